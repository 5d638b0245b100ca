/*
 * Keeps one comment from construction and, on click, hands it to the adapter's listener, so each
 * reply button reports its own row.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ManageGroupNoticeComment;

class NoticeClickListener implements View.OnClickListener {
	final ManageGroupNoticeAdapter adapter;
	private final ManageGroupNoticeComment comment;

	NoticeClickListener(ManageGroupNoticeAdapter adapter, ManageGroupNoticeComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

    @Override
    public void onClick(View v) {
    	adapter.listener.onCommentClick(comment);
    }
}
