/*
 * Drives the stamp animation from the list's scroll state. Touch scrolling or flinging starts it
 * with a 2000 ms duration, and going idle clears it. The activity's loading flag records that the
 * animation is running, so repeated scroll states do not restart it.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.AbsListView;

/** 图片滚动效果 */
class FlowerNoticeScrollListener implements AbsListView.OnScrollListener
{
	
	final FlowerNoticeActivity activity;
	
	FlowerNoticeScrollListener(FlowerNoticeActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 停止滑动时,停止动画
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			activity.stampView.clearAnimation();
			// Clearing loading here lets the next scroll start the animation again.
			activity.loading=false;
		}
		// 当滑动时,持续运动
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			// The duration is set on every touch-scroll event, even when the animation is already
			// running.
			activity.stampAnimation.setDuration(2000);
			if(!activity.loading)
			{
				activity.stampView.startAnimation(activity.stampAnimation);
				activity.loading=true;
			}
		}
		// 当UI惯性变化时,持续运动
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
		{
			activity.stampAnimation.setDuration(2000);
			if(!activity.loading)
			{
				activity.stampView.startAnimation(activity.stampAnimation);
				activity.loading=true;
			}
		}
	}
}
