/*
 * Receives scroll start and scroll end events from the flower details drawer and ignores both; it
 * only holds the owning activity.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.SlidingDrawer;

/**
 * 鲜花详情抽屉滚动监听
 * 
 */
class FlowerDetailsDrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener
{
	
	final FlowerDetailsActivity activity;
	
	FlowerDetailsDrawerScrollListener(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onScrollStarted()
	{
	}

	@Override
	public void onScrollEnded()
	{
	}
}
