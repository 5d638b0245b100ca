/*
 * Sets menuGroup's visibility around LayoutRunnable's slide. When showing, the view becomes
 * visible as the animation starts so the slide-in can be seen. When hiding, it turns GONE only
 * after the slide-out ends. Cancel and repeat do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class SlideAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    private final boolean show;
    final LayoutRunnable runnable;

    SlideAnimListener(LayoutRunnable runnable, boolean show) {
        this.runnable = runnable;
        this.show = show;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        if (show) {
            runnable.activity.menuGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (!show) {
            runnable.activity.menuGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
