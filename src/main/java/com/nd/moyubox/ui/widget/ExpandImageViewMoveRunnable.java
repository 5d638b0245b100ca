/*
 * One frame of a timed zoomTo on an ExpandImageView. Each run passes startX + speedX × elapsed
 * milliseconds, with startY and speedY unchanged, then posts itself again on the view's handler
 * until duration has passed.
 */
package com.nd.moyubox.ui.widget;

class ExpandImageViewMoveRunnable implements Runnable {

    ExpandImageViewMoveRunnable(ExpandImageView imageView, float f, long l, float f1, float f2, float f3, float f4) {
        view = imageView;
        duration = f;
        startTime = l;
        startX = f1;
        speedX = f2;
        startY = f3;
        speedY = f4;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // The clamp makes the last run land exactly on startX + speedX × duration; for example
        // duration 200, speedX 0.002 and startX 1 end at 1.4.
        float t = Math.min(duration, now - startTime);
        float dX = startX + speedX * t;
        view.zoomTo(dX, startY, speedY);
        if (t < duration)
            view.handler.post(this);
    }

    final ExpandImageView view;
    private final float duration;
    private final long startTime;
    private final float startX;
    private final float speedX;
    private final float startY;
    private final float speedY;
}
