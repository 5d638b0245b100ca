package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Activity that is also a click listener; clicks are ignored.
 */
public class RechargeDisabledPayListener extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
