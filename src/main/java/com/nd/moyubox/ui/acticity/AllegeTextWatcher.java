/*
 * Passes every finished text edit to the owning AllegeActivity so it can recompute its submit
 * state; the before-change and during-change callbacks are left empty.
 */
package com.nd.moyubox.ui.acticity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 字数监听
 * 
 */
class AllegeTextWatcher implements TextWatcher
{
	final AllegeActivity activity;
	
	AllegeTextWatcher(AllegeActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		activity.updateSubmitState();
	}
}
