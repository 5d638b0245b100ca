package com.nd.moyubox.ui.acticity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A typed number no longer belongs to the picked contact, so its name and the last result are hidden. */
class NumberTextWatcher implements TextWatcher {

	private final RechargeChannelDxActivity activity;

	NumberTextWatcher(RechargeChannelDxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs on every change, including text set by code, so code filling in a contact must
		// set the number before showing the name.
		activity.nameText.setText("");
		activity.nameText.setVisibility(View.GONE);
		activity.infoLayout.setVisibility(View.GONE);
	}
}
