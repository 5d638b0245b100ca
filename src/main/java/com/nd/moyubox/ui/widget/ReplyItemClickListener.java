/*
 * Posts a reply click to the comment adapter's handler. arg1 holds the reply's id, read from the
 * model stored as the view tag. arg2 holds the parent comment's id at the captured position, and
 * obj holds the reply author's name.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

import com.nd.moyubox.model.MGAdviceCommentReplyModel;

class ReplyItemClickListener implements View.OnClickListener {
    private final int position;
    final CommentListAdapter.CommentViewHolder holder;
    ReplyItemClickListener(CommentListAdapter.CommentViewHolder h, int pos) {
        holder = h;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        MGAdviceCommentReplyModel reply = (MGAdviceCommentReplyModel) v.getTag();
        Message msg = holder.outer.handler.obtainMessage();
        msg.arg1 = reply.id;
        msg.arg2 = holder.outer.comments.get(position).id;
        msg.obj = reply.roler;
        holder.outer.handler.sendMessage(msg);
    }
}
