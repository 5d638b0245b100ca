/*
 * Tapping any comment clears the reply set by ReplyClickListener: it empties the hint, resets
 * pageIndex to 0 and hides the keyboard.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class NewsCommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewsComments comments;

	NewsCommentItemClickListener(NewsComments comments){
		this.comments = comments;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		comments.chatBar.setEtInputHint("");
		comments.pageIndex = 0;
		comments.hideSoftInput();
	}
}
