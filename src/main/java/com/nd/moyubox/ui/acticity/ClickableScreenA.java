/*
 * Activity whose click handler does nothing and whose isPageTracked returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

public class ClickableScreenA extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {
	@Override
	public void onClick(View view) {

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
