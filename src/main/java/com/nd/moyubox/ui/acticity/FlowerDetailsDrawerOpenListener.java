/*
 * Sets drawerOpenFlag when the flower details drawer opens, and gives the handle the same drawable
 * the close listener uses.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.SlidingDrawer;

import com.nd.moyubox.R;

/**
 * 鲜花详情抽屉打开监听
 * 
 */
class FlowerDetailsDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
	final FlowerDetailsActivity activity;
	
	FlowerDetailsDrawerOpenListener(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onDrawerOpened()
	{
		activity.drawerOpenFlag=true;
		activity.handleButton.setBackgroundResource(R.drawable.flower_drawer);
	}
}
