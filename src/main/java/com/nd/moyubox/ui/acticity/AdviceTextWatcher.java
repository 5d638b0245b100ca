/*
 * Keeps the send button in step with the input box: after each edit, the trimmed text decides
 * whether the button is gray and disabled or blue-backed and enabled.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.R;

class AdviceTextWatcher implements TextWatcher {

    final ManagerGroupAdvicePoolActivity activity;

	AdviceTextWatcher(ManagerGroupAdvicePoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The field is read directly rather than through s; because of the trim, input made only
		// of spaces still counts as empty.
		String strInput = activity.inputEdit.getText().toString().trim();
		if (strInput.length() == 0) {
			activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
			activity.sendButton.setEnabled(false);
		} else {
			activity.sendButton.setBackgroundResource(R.drawable.btn_lightblue_n);
			activity.sendButton.setEnabled(true);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
}
