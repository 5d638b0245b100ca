/*
 * Fills the weibo detail page from a fetched item: the parsed WeiboListItem replaces
 * activity.weiboItem, then the current tab is reselected and the list view shows the item with the
 * activity's display options.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.utils.JsonUtils;

/**
 * 获取微博详情
 * 
 */
class WeiboDetailCallback extends ResponseCallback2 {
	final WeiboDetialActivity activity;

	WeiboDetailCallback(WeiboDetialActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.weiboItem = JsonUtils.fromJson(response.datasets, WeiboListItem.class);
		activity.switchTab(activity.type);
		activity.weiboListView.showWeibo(activity.weiboItem, activity.displayOptions);

	}
}
