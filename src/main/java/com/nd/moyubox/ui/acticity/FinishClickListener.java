/*
 * Closes the lottery screen when the attached view is clicked.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final QLotteryActivity activity;

    FinishClickListener(QLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
