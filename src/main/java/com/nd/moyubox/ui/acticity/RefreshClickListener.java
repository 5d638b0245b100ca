package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Click listener that calls onStopped() on the activity.
 */
class RefreshClickListener implements View.OnClickListener {

    final ToolPullDownGiftActivity activity;

    RefreshClickListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Here the refresh button calls onStopped() and does not reload data.
        activity.onStopped();
    }
}
