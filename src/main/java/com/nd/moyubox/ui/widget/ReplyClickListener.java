package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

import com.nd.moyubox.model.CommentMsg;

/**
 * Reply button: makes the comment's author the reply target (handler message 1).
 */
class ReplyClickListener implements View.OnClickListener {
	final WeiboCommentComponent component;

	ReplyClickListener(WeiboCommentComponent component) {
		this.component = component;
	}

	@Override
	public void onClick(View v) {
		// Without a handler or before bind there is nothing to reply to.
		if (component.handler == null || component.comment == null) {
			return;
		}
		// pid, ukey and toName identify the comment and author being replied to.
		CommentMsg msg = new CommentMsg();
		msg.pid = component.comment.id;
		msg.ukey = component.comment.ukey;
		msg.toName = component.comment.name;
		// The reply target travels as the message's obj under what 1.
		Message message = component.handler.obtainMessage(1, msg);
		component.handler.sendMessage(message);
	}
}
