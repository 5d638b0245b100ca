/*
 * Keeps the ToolPullDownGiftActivity it was built with and, on every click of its view, hands
 * control straight to that activity's registerMoyuReceiver method.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Click listener that calls registerMoyuReceiver() on the activity.
 */
class ReloadClickListener implements View.OnClickListener {

    final ToolPullDownGiftActivity activity;

    ReloadClickListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerMoyuReceiver();
    }
}
