/*
 * Finishes a comment post. On success it starts a list refresh so the new comment is fetched,
 * clears the reply target and the input, and releases submitRequest. On error only submitRequest
 * is released, so the typed text and reply target stay for another try.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

class CommentSentCallback implements Callback {
    final ManageGroupNoticeDetailActivity activity;

    CommentSentCallback(ManageGroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        activity.listView.startRefresh();
        activity.commentOffset = 0;
        activity.chatBar.getEtInput().setHint("");
        activity.chatBar.getEtInput().setText("");
        activity.submitRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        activity.submitRequest = null;
    }
}
