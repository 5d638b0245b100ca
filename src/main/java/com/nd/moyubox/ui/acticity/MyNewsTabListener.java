/*
 * Handles the three tabs of MyConstractsActivity's function bar. Each logs a mynews event, clears
 * that tab's red point and flips contentFlipper to child 0, 1 or 2 for reminders, comments and
 * likes. A tab requests data only while its list is empty. For comments and likes that request is
 * preceded by stopLoaders and checkSocketConnection, and the likes tab's request is
 * endPageStatistics.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.ui.widget.WeiboFunctionBar;

import java.util.HashMap;

/**
 * 我的提醒-顶部tab点击监听
 * 
 */
class MyNewsTabListener implements WeiboFunctionBar.FunctionClickListener {
	
	final MyConstractsActivity activity;
	
	MyNewsTabListener(MyConstractsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRemainSelected() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("2", "提醒");
		activity.trackEvent("mynews", map);
		
		
		
		// Unlike the other tabs, the reminder tab calls stopLoaders even when its list is already
		// filled.
		activity.stopLoaders();
		if (activity.messageItems.size() == 0)
			activity.loadMessages();
		activity.functionBar.setunRedPoint(1);
		activity.contentFlipper.setDisplayedChild(0);
		
	}
	
	@Override
	public void onCommentSelected() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("2", "评论");
		activity.trackEvent("mynews", map);
		
		
		
		if (activity.commentItems.size() == 0) {
			activity.stopLoaders();
			activity.checkSocketConnection();
			activity.loadComments();
		}
		
		activity.functionBar.setunRedPoint(2);
		activity.contentFlipper.setDisplayedChild(1);
		
	}
	
	@Override
	public void onUpSelected() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("4", "点赞");
		activity.trackEvent("mynews", map);
		
		
		
		if (activity.upItems.size() == 0) {
			activity.stopLoaders();
			activity.checkSocketConnection();
			activity.endPageStatistics();
		}
		activity.functionBar.setunRedPoint(3);
		activity.contentFlipper.setDisplayedChild(2);
	}
}
