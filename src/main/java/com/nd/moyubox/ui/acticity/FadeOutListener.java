/*
 * Acts only when the fade-out ends: it moves the pager to the next pending case and slides that
 * page in.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 处理完的案件淡出后，翻到下一个待处理的案件并让它滑入。
 */
class FadeOutListener implements Animation.AnimationListener {

    final ManagerGroupTaskHandActivity activity;

    FadeOutListener(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pager position is unwrapped, so the next pending case is searched from the current
        // position onward.
        int next = activity.findNextPendingCase(activity.taskPager.getCurrentItem());
        // With -1, no page is changed and nothing animates.
        if (next == -1) {
            return;
        }
        // Passing false jumps without a smooth scroll, so slideInAnim is the only motion shown.
        activity.taskPager.setCurrentItem(next, false);
        View nextView = activity.taskPager.findViewWithTag(next);
        // The page view may not exist right after the jump; then nothing animates.
        if (nextView != null) {
            nextView.startAnimation(activity.slideInAnim);
        }
    }
}
