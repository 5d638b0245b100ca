/*
 * Turns a tap on a notice comment or on a child reply into a reply target. Both handlers store the
 * tapped item's id in commentOffset, put the author's name in the input hint, show the soft
 * keyboard and focus the input. CommentSentCallback and ReplyResetItemClickListener set
 * commentOffset back to 0.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.model.ManageGroupNoticeComment;
import com.nd.moyubox.ui.adapter.ManageGroupNoticeAdapter;

class CommentReplyListener implements ManageGroupNoticeAdapter.OnNoticeActionListener {
    final ManageGroupNoticeDetailActivity activity;

    CommentReplyListener(ManageGroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick(ManageGroupNoticeComment comment) {
        activity.commentOffset = comment.id;
        activity.chatBar.getEtInput().setHint("回复:" + comment.roler);
        activity.showSoftInputMethod(activity.chatBar.getEtInput());
        activity.chatBar.getEtInput().requestFocus();
    }

    @Override
    public void onChildClick(ManageGroupNoticeComment.ManageGroupNoticeCommentChild comment) {
        activity.commentOffset = comment.id;
        activity.chatBar.getEtInput().setHint("回复:" + comment.roler);
        activity.showSoftInputMethod(activity.chatBar.getEtInput());
        activity.chatBar.getEtInput().requestFocus();
    }
}
