/*
 * Closes the lottery sending screen when the attached view is clicked.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class SendLotteryFinishListener implements View.OnClickListener {
    final QLotteryForSendActivity activity;

    SendLotteryFinishListener(QLotteryForSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
