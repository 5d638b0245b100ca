/*
 * Handles taps in MyConstractsActivity's like list, where list position p maps to upItems index
 * p-1.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 我被点赞-列表项点击监听
 * 
 */
class MyUpmeItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyConstractsActivity activity;
	
	MyUpmeItemClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 and an empty list are ignored. With 5 items, position 6 is one past the end
		// and calls endPageStatistics.
		if (activity.upItems.size() == 0 || position - 1 < 0)
			return;

		if (position - 1 == activity.upItems.size()) {
			activity.endPageStatistics();
			return;
		} else {
			
			
			
			// Other rows log a mynews event and open WeiboDetialActivity with the item's tid.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("7", "点赞详情点击");
			activity.trackEvent("mynews", map);

			
			
			//点击展示微博详情页面
			Intent in = new Intent(activity, WeiboDetialActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("id",activity.upItems.get(position - 1).tid);
			in.putExtras(mBundle);
			activity.startActivity(in);
		}
	}
}
