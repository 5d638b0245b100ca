/*
 * Opens FlowerRankActivity from the flower details screen on a click, using an explicit intent
 * with no extras.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.view.View;

/**
 * 点击事件（排名点击监听）
 * 
 */
class FlowerDetailsRankClickListener implements View.OnClickListener
{

	final FlowerDetailsActivity activity;
	
	FlowerDetailsRankClickListener(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}


	@Override
	public void onClick(View view)
	{
		Intent intent=new Intent(activity,FlowerRankActivity.class);
		activity.startActivity(intent);
	}
}
