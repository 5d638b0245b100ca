/*
 * Posts the clicked comment to the adapter's handler, reading the comment at the position captured
 * when the row was bound. arg1 carries the comment's id, arg2 is 0, and obj holds the author name.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    private final int position;
    CommentReplyClickListener(CommentListAdapter.CommentViewHolder h, int pos) {
        holder = h;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        Message msg = holder.outer.handler.obtainMessage();
        msg.arg1 = holder.outer.comments.get(position).id;
        msg.arg2 = 0;
        msg.obj = holder.outer.comments.get(position).roler;
        holder.outer.handler.sendMessage(msg);
    }
}
