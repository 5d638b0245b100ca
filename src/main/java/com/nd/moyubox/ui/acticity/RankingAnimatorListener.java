/*
 * Sets rootLayout visibility around the slide started by LoadingRunnable. When showing, the layout
 * becomes visible at the start so the slide-in can be seen. When hiding, it becomes gone only at
 * the end, after sliding out. Cancel and repeat do nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class RankingAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final LoadingRunnable runnable;
    private final boolean show;

    RankingAnimatorListener(LoadingRunnable runnable, boolean show) {
        this.runnable = runnable;
        this.show = show;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        if (show) {
            runnable.activity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        if (!show) {
            runnable.activity.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

    }
}
