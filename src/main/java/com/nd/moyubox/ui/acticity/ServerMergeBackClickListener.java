/*
 * Sends a click on its view through ToolServerMergeActivity's onBackPressed, so the click acts the
 * same as the system back key.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Back button click listener. Calls onBackPressed().
 */
class ServerMergeBackClickListener implements View.OnClickListener {

    final ToolServerMergeActivity activity;

    ServerMergeBackClickListener(ToolServerMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
