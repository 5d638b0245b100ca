/*
 * Moves an ExpandImageView vertically at a fixed speed per millisecond. Each run applies only the
 * change since the last run, tracked in scrolledY, and posts itself again until duration elapses.
 */
package com.nd.moyubox.ui.widget;

class ExpandImageViewScrollXRunnable implements Runnable {

    ExpandImageViewScrollXRunnable(ExpandImageView imageView, float f, long l, float f1) {
        view = imageView;
        duration = f;
        startTime = l;
        speed = f1;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float t = Math.min(duration, now - startTime);
        // For example, at speed 2 the totals 20 and then 50 move the view by 30.
        view.translateBy(0.0f, speed * t - view.scrolledY);
        view.scrolledY = speed * t;
        if (t < duration)
            view.handler.post(this);
    }

    final ExpandImageView view;
    private final float duration;
    private final long startTime;
    private final float speed;
}
