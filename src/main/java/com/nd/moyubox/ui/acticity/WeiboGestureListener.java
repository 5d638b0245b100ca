/*
 * Turns horizontal flings on WeiboDetialActivity into tab changes: a right swipe moves one tab
 * back and a left swipe one tab forward, within tabs 0 to 2. Swipes that start near the bottom
 * input are ignored, as are left swipes that start where container.onTouchRemain reports true.
 * Every callback returns false, so the gesture is never consumed here.
 */
package com.nd.moyubox.ui.acticity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WeiboGestureListener implements GestureDetector.OnGestureListener {
    final WeiboDetialActivity activity;

    WeiboGestureListener(WeiboDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // 向右滑动
        if (e2.getX() - e1.getX() > activity.touchSlop * 2.0F && velocityX > 300) {
            if (!activity.bottomInput.isPointNearView(e1.getRawX(),
                    e1.getRawY())) {
                switchTab(-1);
            } else {
                // Returning here skips the left-swipe test, which a rightward fling cannot match
                // anyway.
                return false;
            }
        }

        // 向左滑动
        if (e2.getX() - e1.getX() < -activity.touchSlop * 2.0F && velocityX < -300) {
            if (!activity.container.onTouchRemain(e1.getRawX(), e1.getRawY())
                    && !activity.bottomInput.isPointNearView(e1.getRawX(),
                            e1.getRawY())) {
                switchTab(1);
            }
        }
        return false;
    }

    /**
     * type is advanced here and then set again by the function-bar handler, which also shows the
     * page; setSelect marks the matching function-bar button.
     */
    public void switchTab(int x) {
        // Out-of-range moves are dropped: from tab 2 a step of +1 gives 3 and leaves type
        // unchanged, and the same happens for 0 - 1.
        if (activity.type + x > 2 || activity.type + x < 0) {
            return;
        } else {
            activity.type += x;
        }
        switch (activity.type) {
            case 0 :
                activity.functionBarListener.onRemainSelected();
                activity.functionBar.setSelect(2);
                break;
            case 1 :
                activity.functionBarListener.onCommentSelected();
                activity.functionBar.setSelect(3);
                break;
            case 2 :
                activity.functionBarListener.onUpSelected();
                activity.functionBar.setSelect(1);
                break;
            default :
                break;
        }
    }
}
