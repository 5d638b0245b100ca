/*
 * A click listener for one reply row. At tap time it reads the parent comment id from the
 * component and the sender's key and name from the reply, then posts them in a CommentMsg to the
 * component's handler.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

import com.nd.moyubox.model.CommentMsg;
import com.nd.moyubox.model.WeiboCommenModel;

/**
 * Tapping a reply makes its sender the reply target, under the same parent comment (handler
 * message 1).
 */
class ChildCommentClickListener implements View.OnClickListener {
	final WeiboCommentComponent component;
	private final WeiboCommenModel.WeiboCommentChild child;

	ChildCommentClickListener(WeiboCommentComponent component, WeiboCommenModel.WeiboCommentChild child) {
		this.component = component;
		this.child = child;
	}

	@Override
	public void onClick(View v) {
		// With no handler set, the tap does nothing.
		if (component.handler == null) {
			return;
		}
		CommentMsg msg = new CommentMsg();
		msg.pid = component.comment.id;
		msg.ukey = child.fromukey;
		msg.toName = child.fromname;
		Message message = component.handler.obtainMessage(1, msg);
		component.handler.sendMessage(message);
	}
}
