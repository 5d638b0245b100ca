/*
 * Back-button listener for the gift screen that hands off to the activity's onBackPressed.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class PullDownGiftBackClickListener implements View.OnClickListener {
    final ToolPullDownGiftActivity activity;

    PullDownGiftBackClickListener(ToolPullDownGiftActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
