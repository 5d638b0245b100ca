/*
 * Passes pull-to-refresh from the XListView on to the list's pullListener when one is set;
 * load-more is ignored.
 */
package com.nd.moyubox.ui.widget;

class ChooseFriendRefreshListener implements XListView.XListViewListener
{
	final ChooseFriend_ExpandList list;
	
	ChooseFriendRefreshListener(ChooseFriend_ExpandList list)
	{
		this.list = list;
	}
	
	@Override
	public void onRefresh()
	{
		if (list.pullListener != null)
		{
			list.pullListener.onRefresh();
		}
	}
	
	@Override
	public void onLoadMore()
	{
	
	}
}
