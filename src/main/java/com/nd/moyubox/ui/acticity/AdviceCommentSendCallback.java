/*
 * Handles the server's answer to a send from the advice pool screen and turns the returned id into
 * either a top-level comment or a reply in the activity's adapter. A commentId of -1 selects a new
 * comment. Any other value builds a reply, whose parent is the comment itself when replyId is 0
 * and the reply being answered otherwise. Both outcomes then clear the input, hide the progress
 * bar, stop the load-more footer and clear the activity's sendRequest.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.MGAdviceCommentModel;
import com.nd.moyubox.model.MGAdviceCommentReplyModel;
import com.nd.moyubox.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

class AdviceCommentSendCallback implements Callback {
    final ManagerGroupAdvicePoolActivity activity;
    private final int commentId;
    private final String content;
    private final int replyId;
    private final String replyerName;

    AdviceCommentSendCallback(ManagerGroupAdvicePoolActivity activity, int commentId, String content, int replyId, String replyerName) {
        this.activity = activity;
        this.commentId = commentId;
        this.content = content;
        this.replyId = replyId;
        this.replyerName = replyerName;
    }

    @Override
    public void onSuccess(Context context, Request<?> request, Response<?> response) {
        try {
            ResponseData data = (ResponseData) response.getParsed();
            JSONObject json = new JSONObject(data.datasets);
            // getInt throws JSONException when "id" is missing or not numeric; that skips adding
            // an item, but the reset steps after the catch still run.
            int id = json.getInt("id");

            if (commentId != -1) {
                MGAdviceCommentReplyModel reply = new MGAdviceCommentReplyModel();
                reply.content = content;
                reply.id = id;
                // Example: commentId 12 and replyId 0 give pid 12; commentId 12 and replyId 30
                // give pid 30 and also record replyerName.
                if (replyId == 0) {
                    reply.pid = commentId;
                } else {
                    reply.replyer = replyerName;
                    reply.pid = replyId;
                }
                // roler is the current user's name, read from the application's personal data
                // through the activity's application context.
                reply.roler = CommonApplication.getInstance().getPersonalMsg(activity.getApplicationContext()).name;
                activity.adviceAdapter.addReply(reply);
            } else {
                MGAdviceCommentModel comment = new MGAdviceCommentModel();
                comment.content = content;
                comment.id = id;
                comment.roler = CommonApplication.getInstance().getPersonalMsg(activity.getApplicationContext()).name;
                // stime is in seconds since the epoch: the milliseconds are divided by 1000 and
                // narrowed to int.
                comment.stime = (int) (System.currentTimeMillis() / 1000);
                activity.adviceAdapter.addComment(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These steps run whether or not parsing succeeded; the activity's replyId goes back to -1
        // and the input is emptied, so the next send starts with no reply target.
        activity.replyId = -1;
        activity.inputEdit.setText("");
        activity.inputEdit.setHint("");
        activity.hideSoftInput();
        activity.showProgressBar(false);
        activity.detailList.stopLoadMore();
        activity.sendRequest = null;
    }

    @Override
    public void onError(Context context, Request<?> request, Exception exception) {
        try {
            // The try keeps any failure while showing the toast from skipping the cleanup below.
            ToastUtils2.showToast(activity.getApplicationContext(), exception.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showProgressBar(false);
        activity.detailList.stopLoadMore();
        activity.sendRequest = null;
    }
}
