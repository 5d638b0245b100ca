/*
 * A tap on any row of the notice detail list cancels a pending reply: the hint and text are
 * cleared and the keyboard hidden, whichever row was tapped.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class ReplyResetItemClickListener implements AdapterView.OnItemClickListener {
    final ManageGroupNoticeDetailActivity activity;

    ReplyResetItemClickListener(ManageGroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// A commentOffset of 0 means the next comment is not a reply.
		activity.commentOffset = 0;
		activity.chatBar.getEtInput().setHint("");
		activity.chatBar.getEtInput().setText("");
		activity.hideSoftInput();
	}
}
