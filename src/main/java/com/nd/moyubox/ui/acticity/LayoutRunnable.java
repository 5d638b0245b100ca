/*
 * Slides MagicBeastActivity's menuGroup in or out over 300 ms with a nineoldandroids animator.
 * targetY becomes 0 to show the menu or the negative menu height to hide it. SlideAnimListener
 * switches visibility around the move.
 */
package com.nd.moyubox.ui.acticity;

class LayoutRunnable implements Runnable {

    final MagicBeastActivity activity;

    private final boolean show;

    LayoutRunnable(final MagicBeastActivity activity1, final boolean show) {
        this.activity = activity1;
        this.show = show;
    }

    @Override
    public void run() {
        // 获取布局高度
        if (activity.slideHeight <= 0) {
            // getHeight is 0 until the view is laid out, so a non-positive slideHeight is measured
            // again on the next run.
            activity.slideHeight = activity.menuGroup.getHeight();
        }
        if (show) {
            // 动画目标Y为0
            activity.targetY = 0;
        } else {
            // 动画目标Y为负的高度
            activity.targetY = -activity.slideHeight;
        }

        // 动画向目标移动
        com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.menuGroup)
                .setDuration(300L)
                .translationY(activity.targetY)
                .setListener(
                        new SlideAnimListener(this, show));

    }

}
