/*
 * Connects the notice detail screen's chat bar to its activity, and only two callbacks act. Sent
 * text is posted as a comment on the activity's noticeId, and a panel reset hides the soft
 * keyboard; every other event is ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.EditText;

import com.nd.moyubox.ui.widget.ChatBarLayout;

class ChatBarListener2 implements ChatBarLayout.ChatBarCallback {
    final ManageGroupNoticeDetailActivity activity;

    ChatBarListener2(ManageGroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClicked(View view) {
    }

    @Override
	public void onSendText(final String text, final EditText field) {
		// The comment goes to the notice shown; the reply target is kept by the activity.
		activity.postComment(text, activity.noticeId);
	}

	@Override
	public void onViewFocusChanged(View view, boolean focused) {
	}

	@Override
	public void onParentSwitched() {
	}

	@Override
	public void onViewTouched(View view, boolean touched) {
	}

	@Override
	public void onEmojiPageChanged(final int index) {
	}

	@Override
	public void onViewLongPressed(View view, boolean isVoice) {
	}

	@Override
	public void onPanelReset() {
		// Only the keyboard is hidden; the reply target and the input text stay as they are.
		activity.hideSoftInput();
	}
}
