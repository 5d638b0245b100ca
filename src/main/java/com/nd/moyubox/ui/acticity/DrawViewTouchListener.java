/*
 * Resets the bitmap refresh timer around each stroke. A stroke start cancels the pending delayed
 * task and a stroke end posts it again, so the task runs only after maxSize milliseconds pass with
 * no new stroke.
 */
package com.nd.moyubox.ui.acticity;

import mars.talktools.paint.view.ADrawView;

/**
 * 画笔事件监听器
 * 
 */

class DrawViewTouchListener implements ADrawView.DrawTouchListener
{
	
	final DrawActivity activity;
	
	DrawViewTouchListener(DrawActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onDrawStart()
	{
		/**
		 * 移除bitmap增长定时器
		 */
		if(activity.delayedTask!=null)
		{
			activity.bitmapRefreshHandler.removeCallbacks(activity.delayedTask);
		}
	}

	@Override
	public void onDrawMove()
	{
	}

	@Override
	public void onDrawEnd()
	{
		/**
		 * 移除未执行的任务后重新延时投递，实现定时器重置
		 */
		if(activity.delayedTask!=null)
		{
			activity.bitmapRefreshHandler.removeCallbacks(activity.delayedTask);
		}
		activity.bitmapRefreshHandler.postDelayed(activity.delayedTask,activity.maxSize);
	}
}
