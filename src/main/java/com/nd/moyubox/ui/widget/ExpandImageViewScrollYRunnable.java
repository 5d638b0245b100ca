/*
 * Moves an ExpandImageView horizontally at a fixed speed per millisecond. Each run applies only
 * the change since the last run, tracked in scrolledX, and posts itself again until duration
 * elapses.
 */
package com.nd.moyubox.ui.widget;

class ExpandImageViewScrollYRunnable implements Runnable {

    ExpandImageViewScrollYRunnable(ExpandImageView imageView, float f, long l, float f1) {
        view = imageView;
        duration = f;
        startTime = l;
        speed = f1;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float t = Math.min(duration, now - startTime);
        // For example, at speed 3 the totals 30 and then 45 move the view by 15.
        view.translateBy(speed * t - view.scrolledX, 0.0f);
        view.scrolledX = speed * t;
        if (t < duration)
            view.handler.post(this);
    }
    final ExpandImageView view;
    private final float duration;
    private final long startTime;
    private final float speed;
}
