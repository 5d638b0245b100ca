/*
 * Opens FlowerNoticeActivity from the flower details screen when the attached view is clicked,
 * using an explicit intent with no extras.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

/**
 * 点击事件（查看所有通知监听）
 * 
 */
class FlowerDetailsNoticeClickListener implements View.OnClickListener
{
	
	final FlowerDetailsActivity activity;
	
	FlowerDetailsNoticeClickListener(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent=new Intent(activity,FlowerNoticeActivity.class);
		activity.startActivity(intent);
	}
}
