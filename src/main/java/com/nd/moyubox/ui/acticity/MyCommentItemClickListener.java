/*
 * Handles taps in MyConstractsActivity's comment list, where list position p maps to commentItems
 * index p-1.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 每个列表项的事件监听
 * 
 */
class MyCommentItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyConstractsActivity activity;
	
	MyCommentItemClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 and an empty list are ignored. With 10 comments, position 11 is one past the
		// end and calls loadComments, while position 3 opens commentItems[2].
		if (activity.commentItems.size() == 0 || position - 1 < 0)
			return;

		if (position - 1 == activity.commentItems.size()) {
			activity.loadComments();
			return;
		} else {
			
			
			
			// Logs the click as a mynews event before opening WeiboDetialActivity with the item's
			// id.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("6", "评论详情点击");
			activity.trackEvent("mynews", map);
			
			
			//点击展示微博详情页面
			Intent in = new Intent(activity, WeiboDetialActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("id",activity.commentItems.get(position - 1).id);
			in.putExtras(mBundle);
			activity.startActivity(in);
		}
	}
}
