/*
 * Applies a page of notice comments from the server to the detail activity. Mode 0 replaces the
 * list and any other mode appends to it; an empty appended page turns off pull-to-load-more. On
 * both success and error, the refresh and load-more indicators stop and commentRequest is cleared.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.model.ManageGroupNoticeComment;
import com.nd.moyubox.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class CommentListLoadCallback implements Callback {
    final ManageGroupNoticeDetailActivity activity;
    private final int loadMode;

    CommentListLoadCallback(ManageGroupNoticeDetailActivity activity, int mode) {
        this.activity = activity;
        this.loadMode = mode;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
        	ResponseData data = (ResponseData) response.getParsed();
        	// The token subclass captures List<ManageGroupNoticeComment> so the JSON parser builds
        	// typed elements rather than generic maps.
        	Type type = new CommentListTypeToken(this).getType();
            List<ManageGroupNoticeComment> list = (ArrayList<ManageGroupNoticeComment>) JsonUtils.fromJson(data.datasets, type);
            if (loadMode == 0) {
                activity.comments = list;
            } else {
                // Example: with 20 comments held, 10 returned gives 30 shown; 0 returned keeps the
                // 20 and stops further load-more pulls until a refresh re-enables them.
                if (list.size() != 0) {
                    activity.comments.addAll(list);
                } else {
                    activity.listView.setPullLoadEnable(false);
                    activity.listView.setCanPull(false);
                }
            }
            activity.commentAdapter.updateComments(activity.comments);
        } catch (Exception ex) {
        }
        // Reached even when parsing threw, because the catch above does nothing.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.commentRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.commentRequest = null;
    }
}
