/*
 * Starts a reply from the comment adapter: it focuses the chat input, sets a reply hint with the
 * name, opens the keyboard and stores the position in pageIndex.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.adapter.CommentAdapter;

class ReplyClickListener implements CommentAdapter.OnReplyListener {
	
	final NewsComments comments;

	ReplyClickListener(NewsComments comments){
		this.comments = comments;
	}

	@Override
	public void onReply(int pos, String name) {
		comments.chatBar.getEtInput().requestFocus();
		comments.chatBar.setEtInputHint("回复  " + name);
		comments.showSoftInputMethod(comments.chatBar.getEtInput());
		comments.pageIndex = pos;
	}
}
