package com.nd.moyubox.ui.acticity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class NoticeTitleWatcher implements TextWatcher {
    final ManageGroupNoticeAddActivity activity;

    NoticeTitleWatcher(ManageGroupNoticeAddActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Submit turns on only at 7 or more characters, e.g. 6 characters keeps it gray and
		// unclickable.
		if (cs.length() >= 7) {
			activity.submitButton.setTextColor(Color.WHITE);
			activity.submitButton.setClickable(true);
		} else {
			activity.submitButton.setTextColor(Color.GRAY);
			activity.submitButton.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
