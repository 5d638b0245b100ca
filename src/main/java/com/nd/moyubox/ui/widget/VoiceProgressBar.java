/*
 * Paints `progress` white wedge-shaped bars that climb up and to the right, each a closed
 * four-point path starting at the left edge; setProgress changes the count and asks for a redraw.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VoiceProgressBar extends View {

    int bgColor = Color.parseColor("#99000000");
    int progress = 5;
    float startOffset = 20;
    int stepCount = 10;
    float barSize = 10;

    public VoiceProgressBar(Context context) {
        this(context, null);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        for(int i = 1; i < progress + 1; i++) {

            float left = startOffset + barSize*(i-1);
            float right = left + barSize;
            // Each bar sits 2*barSize higher than the one before. With the defaults, bar 1 spans y
            // 90 to 100 and ends at x 20 to 30 on its slanted side, while bar 5 spans y 10 to 20,
            // the last one that stays below the view's top edge.
            float top = barSize * stepCount - (2 * barSize * (i - 1)) - barSize;
            float bottom = top + barSize;

            Path path = new Path();
            path.moveTo(0, top);
            path.lineTo(0, bottom);
            path.lineTo(left, bottom);
            path.lineTo(right, top);
            path.close();
            canvas.drawPath(path, paint);
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
