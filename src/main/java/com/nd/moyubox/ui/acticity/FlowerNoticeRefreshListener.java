/*
 * Turns the list's refresh and load-more events into a single activity call, onStopped, with
 * firstPage set to true for a refresh and false for loading more.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.XListView;

/**
 * 通知列表刷新与加载更多事件监听
 * 
 */
class FlowerNoticeRefreshListener implements XListView.XListViewListener
{
	final FlowerNoticeActivity activity;
	
	FlowerNoticeRefreshListener(FlowerNoticeActivity activity)
	{
		super();
		this.activity=activity;
	}

	/** 刷新事件 */
	@Override
	public void onRefresh() 
	{
		activity.firstPage=true;
		activity.onStopped();
	}

	/** 更新事件 */
	@Override
	public void onLoadMore() 
	{
		activity.firstPage=false;
		activity.onStopped();
	}
}
