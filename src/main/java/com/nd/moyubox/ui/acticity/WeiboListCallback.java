/*
 * Merges one fetched page of the personal weibo list into the activity. canLoadMore tells which
 * gesture started it: true means a refresh, whose result replaces items, and false a load-more,
 * whose result is appended and which sets the flag back to true. Page 0 also updates the header.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.WeiboListInfo;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

class WeiboListCallback extends ResponseCallback2 {
	final WeiboPersonalActivity activity;
	private final int pageIndex;

	WeiboListCallback(WeiboPersonalActivity activity, Context context, int pageIndex) {
		super(context);
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		WeiboListInfo tempInfo = JsonUtils.fromJson(response.datasets, WeiboListInfo.class);
		if (activity.canLoadMore) {
			activity.items.clear();
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
			activity.canLoadMore = true;
		}
		// An empty page shows a no-more-data toast and disables load-more, but the empty list is
		// still added and the adapter still notified.
		if (tempInfo.list.size() == 0) {
			ToastUtils2.showToast(activity.getApplicationContext(), "已无更多数据");
			activity.listView.disableLoadMore();
		}
		activity.items.addAll(tempInfo.list);
		if (pageIndex == 0) {
			activity.headerView.setBackground(tempInfo.bgimg);
			activity.headerView.setSignature(tempInfo.sign);
			// Follow state is shown only in page mode 1.
			if (activity.pageMode == 1) {
				activity.headerView.setEnjoyState(tempInfo.isfollow);
			}
		}
		activity.weiboAdapter.notifyDataSetChanged();
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		if (activity.canLoadMore) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}
		// Errors stop whichever indicator was running and set canLoadMore back to true in both
		// cases.
		activity.canLoadMore = true;
	}
}
