package com.nd.moyubox.ui.acticity;

import android.view.View;

class LotteryCloseClickListener implements View.OnClickListener {
    final QLotteryActivity activity;

    LotteryCloseClickListener(QLotteryActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns from the result view to the shake view and stops the frame animation on its first
     * frame.
     */
    @Override
    public void onClick(View v) {
        activity.resultLayout.setVisibility(View.GONE);
        activity.resultLayout.startAnimation(activity.fadeOutAnim);
        activity.showLayout.setVisibility(View.VISIBLE);
        activity.showLayout.startAnimation(activity.fadeInAnim);
        if (activity.lotteryDrawable.isRunning()) {
            activity.lotteryDrawable.stop();
            activity.lotteryDrawable.selectDrawable(0);
        }
        // The controller may be absent, so it is resumed only when set.
        if (activity.lotteryController != null)
            activity.lotteryController.resume();
    }
}
