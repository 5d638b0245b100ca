/*
 * Connects the XListView's pull gestures to NewsComments: refresh loads from offset 0, load-more
 * from the current list size, and resumed records which was asked for.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

class CommentListRefreshListener2 implements XListView.XListViewListener {
	
	final NewsComments comments;

	CommentListRefreshListener2(NewsComments comments){
		this.comments = comments;
	}

	@Override
	public void onRefresh() {
		comments.resumed = true;
		comments.loadComments(0);
	}

	@Override
	public void onLoadMore() {
		comments.resumed = false;
		comments.loadComments(comments.comments.size());
	}
}
