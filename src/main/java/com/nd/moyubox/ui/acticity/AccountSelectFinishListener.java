/*
 * Closes the recharge account selection screen when the attached view is tapped, without setting
 * any result.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class AccountSelectFinishListener implements View.OnClickListener {
    final RechargeAccountSelectActivity activity;

    AccountSelectFinishListener(RechargeAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
