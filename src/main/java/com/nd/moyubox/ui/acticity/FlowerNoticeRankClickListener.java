/*
 * Opens FlowerRankActivity from the bottom of the notice screen on a click, using an explicit
 * intent with no extras.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

/**
 * 点击事件（底部排名监听）
 * 
 */
class FlowerNoticeRankClickListener implements View.OnClickListener {

	final FlowerNoticeActivity activity;

	FlowerNoticeRankClickListener(FlowerNoticeActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, FlowerRankActivity.class);
		activity.startActivity(intent);
	}
}
