/*
 * Records the comment chosen for reply in the CommentAdapter's replyId and replyPublisher, logs
 * the id, then notifies OnReplyListener.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.utils.Logger;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    ReplyClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The comment is looked up by its stored position when the tap happens, so the list must
        // still hold that index.
        this.adapter.setReplyId(this.adapter.comments.get(this.position).id);
        this.adapter.replyPublisher = this.adapter.comments.get(this.position).publisher;
        Logger.log("回复：pid=" + this.adapter.getReplyId());
        if (this.adapter.listener != null) {
            this.adapter.listener.onReply(this.adapter.getReplyId(), this.adapter.replyPublisher);
        }
    }
}
