/*
 * Handles taps in MyConstractsActivity's reminder list, where list position p maps to messageItems
 * index p-1.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.utils.ToastUtils2;

import java.util.HashMap;

/**
 * 我的提醒-列表项点击监听
 * 
 */
class MyMessageItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyConstractsActivity activity;
	
	MyMessageItemClickListener(MyConstractsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 and an empty list are ignored. Position size+1 is the row past the last item
		// and calls loadMessages instead of opening anything.
		if (activity.messageItems.size() == 0 || position - 1 < 0)
			return;

		if (position - 1 == activity.messageItems.size()) {
			activity.loadMessages();
			return;
		} else {
			// Entries with status 2 only show a deleted toast. Others log a mynews event and open
			// WeiboDetialActivity with the item's tid, not an id field.
			if(activity.messageItems.get(position-1).status!=2){
				
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("5", "提醒详情点击");
				activity.trackEvent("mynews", map);
				
				
				//点击展示微博详情页面
				Intent in = new Intent(activity, WeiboDetialActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putInt("id",activity.messageItems.get(position - 1).tid);
				in.putExtras(mBundle);
				activity.startActivity(in);
			}else{
				ToastUtils2.showToast(activity, "该微博已经删除！");
			}
		}
	}
}
