package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Back button of the personal weibo page. Calls onBackPressed().
 */
class PersonalBackClickListener implements View.OnClickListener {
	final WeiboPersonalActivity activity;

	PersonalBackClickListener(WeiboPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Same path as the hardware back key, so its handling applies here too.
		activity.onBackPressed();
	}
}
