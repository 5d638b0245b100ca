/*
 * Retry for the reminder tab: shows the progress bar, then calls stopLoaders and loadMessages in
 * that order.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * 加载我的提醒数据
 *
 */
class ReloadMessagesClickListener implements View.OnClickListener {
	
	final MyConstractsActivity activity;
	
	ReloadMessagesClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressBar(true);
		activity.stopLoaders();
		activity.loadMessages();
	}
}
