/*
 * Click handler for PollPostActivity whose only action is to call the activity's
 * registerMoyuReceiver.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class PollCancelListener implements View.OnClickListener {
    private final PollPostActivity owner;

    PollCancelListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.registerMoyuReceiver();
    }
}
