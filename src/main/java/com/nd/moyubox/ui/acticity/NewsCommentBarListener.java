/*
 * Chat bar callbacks for the news comment screen: sending text posts a comment, resetting the
 * panel hides the keyboard, and the other events do nothing. A post goes through PostReplyRequest,
 * and NewsCommentCallback reloads the comments or reports the failure.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nd.moyubox.request.PostReplyRequest;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.ToastUtils2;

class NewsCommentBarListener implements ChatBarLayout.ChatBarCallback {

	final NewsComments comments;

	NewsCommentBarListener(NewsComments comments) {
		this.comments = comments;
	}

	@Override
	public void onSendText(String text, EditText editText) {
		// Text made only of whitespace is rejected, but text that passes is sent untrimmed.
		if (null == text || text.trim().length() == 0) {
			ToastUtils2.showToast(comments, "评论为空!");
			return;
		}
		// Without a login the user is sent to login, or to the gesture screen when "isNeedLogin"
		// is stored as false; the text is not sent and stays in the box.
		if (!NetworkUtils.isLoggedIn(comments)) {
			Intent mIntent = null;
			boolean isNeedLogin = PreferenceHelper.getInstance()
					.getBooleanOrDefault(comments, "isNeedLogin", true);
			if (isNeedLogin) {
				mIntent = new Intent(comments, LoginActivity.class);
			} else {
				mIntent = new Intent(comments, GestureActivity.class);
			}
			comments.startActivity(mIntent);
		} else {
			// The box is emptied before the request is made, so it is already clear when the
			// callback runs.
			editText.setText("");
			// The post carries newsId and the current pageIndex along with the text.
			new PostReplyRequest(comments, comments.newsId, comments.pageIndex,
					text).execute(new NewsCommentCallback(this, comments));
		}
	}

	@Override
	public void onPanelReset() {
		comments.hideSoftInput();
	}

	/**
	 * These chat bar events need no action on this screen.
	 */
	@Override
	public void onViewClicked(View v) {

	}

	@Override
	public void onViewFocusChanged(View v, boolean hasFocus) {

	}

	@Override
	public void onViewTouched(View v, boolean pressed) {

	}

	@Override
	public void onViewLongPressed(View v, boolean pressed) {

	}

	@Override
	public void onParentSwitched() {

	}

	@Override
	public void onEmojiPageChanged(int page) {

	}

}
