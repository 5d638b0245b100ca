/*
 * On click, starts a reply to one forum reply by calling BBSDetialActivity.prepareReply with true
 * and the reply bound at construction. ReplyViewClickListener passes false for the same call.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.ui.acticity.BBSDetialActivity;
import com.nd.moyubox.ui.acticity.BaseActivity;

class ReplyEditClickListener implements View.OnClickListener {
    final BBSItemMessage.ReplyAdapter.ReplyViewHolder holder;
    /**
     * This must be a BBSDetialActivity when clicked, or the cast in onClick throws
     * ClassCastException.
     */
    private final BaseActivity activity;
    private final BBSItemDetial.TheBBSReplyList reply;

    ReplyEditClickListener(
            BBSItemMessage.ReplyAdapter.ReplyViewHolder replyviewholder,
            BaseActivity baseactivity, BBSItemDetial.TheBBSReplyList thebbsreplylist) {
        super();
        holder = replyviewholder;
        activity = baseactivity;
        reply = thebbsreplylist;
    }

    @Override
    public void onClick(View view) {
        ((BBSDetialActivity) activity).prepareReply(true, reply);
    }
}
