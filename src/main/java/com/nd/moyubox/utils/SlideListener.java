/*
 * Watches the slide-out AnimatorSet that SlideOutRunnable starts, and calls
 * IntentUtil.onSlideFinished for the activity when the set ends or is cancelled.
 */
package com.nd.moyubox.utils;

import android.animation.Animator;
import android.app.Activity;

class SlideListener implements Animator.AnimatorListener {
    final SlideOutRunnable slideRunnable;
    private final Activity activity;

    SlideListener(SlideOutRunnable slideRunnable,Activity activity) {
        this.slideRunnable = slideRunnable;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IntentUtil.onSlideFinished(activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator.cancel() also calls onAnimationEnd after this, so a cancelled slide reaches
        // onSlideFinished from both callbacks.
        IntentUtil.onSlideFinished(activity);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
