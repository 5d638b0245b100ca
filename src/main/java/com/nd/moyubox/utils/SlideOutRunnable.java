/*
 * Slides IntentUtil.topView up and IntentUtil.bottomView down, each by its own height, as one
 * AnimatorSet stored in IntentUtil.animatorSet, and hands completion to SlideListener. Both views
 * must be set and laid out before run is called, since the offsets come from getHeight().
 */
package com.nd.moyubox.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

class SlideOutRunnable implements Runnable {
    private final TimeInterpolator interpolator;
    private final int duration;
    private final Activity activity;

    SlideOutRunnable(
            final TimeInterpolator interpolator, final int duration, Activity activity) {
        this.interpolator = interpolator;
        this.duration = duration;
        this.activity=activity;
    }

    @Override
    public void run() {
        IntentUtil.animatorSet = new AnimatorSet();
        // Hardware layers let each view be drawn from a cached layer while it moves.
        IntentUtil.topView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        IntentUtil.bottomView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        IntentUtil.animatorSet.addListener(new SlideListener(this,activity));
        // For example, a top view 300 px tall ends at translationY -300, fully above its starting
        // place.
        final Animator top = ObjectAnimator.ofFloat(IntentUtil.topView, "translationY",(IntentUtil.topView.getHeight())*(-1));
        final Animator bot = ObjectAnimator.ofFloat(IntentUtil.bottomView, "translationY", IntentUtil.bottomView.getHeight());
        // When no interpolator is given, each animator keeps its default interpolator.
        if (interpolator != null) {
            top.setInterpolator(interpolator);
            bot.setInterpolator(interpolator);
        }
        IntentUtil.animatorSet.setDuration(duration);
        IntentUtil.animatorSet.playTogether(top, bot);
        IntentUtil.animatorSet.start();
    }
}
