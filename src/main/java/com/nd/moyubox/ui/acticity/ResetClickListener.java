/*
 * Forwards each click on its view to registerMoyuReceiver on the ToolPullDownGiftActivity passed
 * in at construction, keeping no other state.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Click listener that calls registerMoyuReceiver() on the activity.
 */
class ResetClickListener implements View.OnClickListener {

    final ToolPullDownGiftActivity activity;

    ResetClickListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerMoyuReceiver();
    }
}
