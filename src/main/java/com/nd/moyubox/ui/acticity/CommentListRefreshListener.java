/*
 * Drives paging of the notice comment list. Refresh re-enables load-more and reloads with offset
 * 0. Load-more passes the id of the last comment held as the offset for the next page.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.model.ManageGroupNoticeComment;
import com.nd.moyubox.ui.widget.XListView;

class CommentListRefreshListener implements XListView.XListViewListener {
    final ManageGroupNoticeDetailActivity activity;

    CommentListRefreshListener(ManageGroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.setPullLoadEnable(true);
        activity.listView.setCanPull(true);
        activity.loadComments(0);
    }

    @Override
    public void onLoadMore() {
        // With no comments held there is no last id, so load-more does nothing.
        if (activity.comments != null && activity.comments.size() > 0) {
            int id = ((ManageGroupNoticeComment) activity.comments.get(activity.comments.size() - 1)).id;
            activity.loadComments(id);
        }
    }
}
