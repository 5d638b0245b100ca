/*
 * Lets the submit action work only once the field holds at least seven characters, spaces
 * included. Example: six characters make the action gray and not clickable; seven make it white
 * and clickable.
 */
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
		if (cs.length() >= 7) {
			activity.actionView.setTextColor(Color.WHITE);
			activity.actionView.setClickable(true);
		} else {
			activity.actionView.setTextColor(Color.GRAY);
			activity.actionView.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
