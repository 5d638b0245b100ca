/*
 * Hides the lottery result panel and brings back the shake panel with fade animations. It also
 * resets the shake frame animation to its first frame and turns shake detection back on.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class LotteryCloseClickListener implements View.OnClickListener {
    final QLotteryActivity activity;

    LotteryCloseClickListener(QLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lottery_result.setVisibility(View.GONE);
        activity.lottery_result.startAnimation(activity.alphaGone);
        activity.lottery_show.setVisibility(View.VISIBLE);
        activity.lottery_show.startAnimation(activity.alphaAnim);
        if (activity.drawableLottery.isRunning()) {
            activity.drawableLottery.stop();
            activity.drawableLottery.selectDrawable(0);
        }
        // The controller can be null, so shake listening resumes only when one exists.
        if (activity.lotteryController != null)
            activity.lotteryController.register();
    }
}
