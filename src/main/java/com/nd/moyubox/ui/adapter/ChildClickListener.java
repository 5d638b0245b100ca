/*
 * On click, passes the reply stored in the clicked view's tag to the adapter's listener;
 * ManageGroupNoticeAdapter sets that tag on each reply line.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ManageGroupNoticeComment.ManageGroupNoticeCommentChild;

class ChildClickListener implements View.OnClickListener {
	final ManageGroupNoticeAdapter adapter; 
	ChildClickListener(ManageGroupNoticeAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onClick(View v) {
    	adapter.listener.onChildClick((ManageGroupNoticeCommentChild)v.getTag());
    }
}
