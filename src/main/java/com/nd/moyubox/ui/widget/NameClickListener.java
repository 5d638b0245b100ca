/*
 * Click listener bound to one comment: a tap passes that comment's ukey and name to
 * UIProxy.openPersionalUI, which starts the personal page from the application context.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.model.WeiboCommenModel;

/**
 * Tapping the author's name opens the author's personal page.
 */
class NameClickListener implements View.OnClickListener {
	final WeiboCommentComponent component;
	private final WeiboCommenModel.WeiboCommentParent comment;

	NameClickListener(WeiboCommentComponent component, WeiboCommenModel.WeiboCommentParent comment) {
		this.component = component;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		UIProxy.openPersionalUI(comment.ukey, comment.name);
	}
}
