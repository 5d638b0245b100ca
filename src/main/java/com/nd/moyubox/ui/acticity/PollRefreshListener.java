/*
 * Click handler for PollPostActivity whose only action is to call the activity's
 * checkSocketConnection.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class PollRefreshListener implements View.OnClickListener {

    private final PollPostActivity owner;

    PollRefreshListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.checkSocketConnection();
    }
}
