/*
 * Click handler on PollResultActivity that opens ManagerGroupPeopleActivity. It passes the poll id
 * as "cid", resetState as "num" and a fixed type of 1.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

class PollResultManageListener implements View.OnClickListener {
    private final PollResultActivity owner;

    PollResultManageListener(PollResultActivity pollResultActivity) {
        this.owner = pollResultActivity;
    }

    @Override
    public void onClick(View v) {
        Intent manage = new Intent(owner, ManagerGroupPeopleActivity.class);
        manage.putExtra("cid", owner.pollId);
        // resetState holds the ustat value parsed by PollResultLoadCallback, so it reflects the
        // last successful load.
        manage.putExtra("num", owner.resetState);
        manage.putExtra("num", owner.resetState);
        manage.putExtra("type", 1);
        owner.startActivity(manage);
    }
}
