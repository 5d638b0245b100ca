/*
 * Scroll view that lets mostly horizontal gestures pass to its children. It sums the absolute x
 * and y movement since the last down event and stops intercepting once the horizontal total
 * exceeds the vertical one. Otherwise ScrollView decides.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX(), y = event.getY();
                // Totals cover the whole gesture, so a brief sideways jitter after a long vertical
                // drag does not change the decision.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                if (totalDx > totalDy) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
