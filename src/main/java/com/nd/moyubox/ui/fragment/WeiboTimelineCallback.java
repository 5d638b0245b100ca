/*
 * Handles the answer to a page request made by FriendCircleFragment.loadPage. It parses datasets
 * into a WeiboListInfo and either replaces or extends owner.items. It then stops the pull
 * indicator that matches the request and redraws the header and the list.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.WeiboListInfo;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Friend-circle page result: fills the list and keeps the result app-wide in
 * CommonApplication.weiboList.
 */
class WeiboTimelineCallback extends ResponseCallback2 {
	final FriendCircleFragment owner;
	private final boolean refresh;

	WeiboTimelineCallback(FriendCircleFragment owner, Context context, boolean refresh) {
		super(context);
		this.owner = owner;
		this.refresh = refresh;
		// No dialog is shown, because the list's pull indicators and loadingBar already show the
		// progress.
		setShowProgress(false);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		WeiboListInfo info = JsonUtils.fromJson(response.datasets, WeiboListInfo.class);
		// A refresh drops the old items before appending; load more appends.
		if (refresh) {
			owner.items.clear();
			owner.listView.stopRefresh();
		} else {
			owner.listView.stopLoadMore();
		}
		// An empty page turns load more off. On a refresh, it also leaves the list empty.
		if (info.list.size() == 0) {
			ToastUtils2.showToast(owner.activity, "已无更多数据");
			owner.listView.disableLoadMore();
		}
		owner.items.addAll(info.list);
		CommonApplication app = CommonApplication.getInstance();
		app.weiboList.bgimg = info.bgimg;
		app.weiboList.sign = info.sign;
		app.weiboList.isfollow = info.isfollow;
		// The list object itself is stored, not a copy, so app.weiboList.list and the adapter's
		// data stay one list.
		app.weiboList.list = owner.items;
		owner.showHeaderInfo(app.weiboList);
		owner.adapter.notifyDataSetChanged();
		owner.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Exception e) {
		// The base class handles the error first. Then the pull indicator that started this
		// request is stopped, and the loading bar is hidden.
		super.onFailure(e);
		if (refresh) {
			owner.listView.stopRefresh();
		} else {
			owner.listView.stopLoadMore();
		}
		owner.loadingBar.setVisibility(View.GONE);
	}
}
