/*
 * Click handler on PollPostActivity that starts PollResultActivity with a plain intent carrying no
 * extras. PollPostActivity is not finished, so it stays open beneath the new activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

class PollResultOpenListener implements View.OnClickListener {
    private final PollPostActivity owner;

    PollResultOpenListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent(owner, PollResultActivity.class);
        owner.startActivity(result);
    }
}
