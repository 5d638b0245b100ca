/*
 * Reports navigateForum code 4 after every change to the search text, swallowing any exception;
 * the other two callbacks do nothing.
 */
package com.nd.moyubox.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.PageRouter;

class SearchTextWatcher implements TextWatcher {
	final BbsListFragment owner;


SearchTextWatcher(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Fires once per edit, so typing "abc" reports three times.
			PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 4);
		}catch (Exception e){
			e.getStackTrace();
		}

	}
}
