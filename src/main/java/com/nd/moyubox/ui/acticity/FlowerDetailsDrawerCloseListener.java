/*
 * Marks the flower details drawer as closed by clearing drawerOpenFlag, and resets the handle
 * button's background.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.SlidingDrawer;

import com.nd.moyubox.R;

/**
 * 鲜花详情抽屉关闭监听
 * 
 */
class FlowerDetailsDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
	final FlowerDetailsActivity activity;
	
	FlowerDetailsDrawerCloseListener(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onDrawerClosed()
	{
		activity.drawerOpenFlag=false;
		activity.handleButton.setBackgroundResource(R.drawable.flower_drawer);
	}
}
