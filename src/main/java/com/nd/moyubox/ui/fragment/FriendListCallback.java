/*
 * Receives the friend-list response that loadFriends starts. On success it parses the groups into
 * the application-wide friendGroups, caches the raw JSON for the current user under "Friends", and
 * redraws. On failure it hides the list and shows the retry icon. Both paths end the
 * pull-to-refresh.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.utils.JsonUtils;

import java.util.List;

/**
 * 获取好友列表回调
 * 
 */
class FriendListCallback extends com.nd.moyubox.callback.ResponseCallback2 {
	final FriendListFragment fragment;

	FriendListCallback(FriendListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(com.nd.moyubox.callback.ApiResponse apiresponse) {
		// A parse or cache error is printed and skipped, so the refresh below is still finished
		// and loadTask still cleared.
		try {
			List list = JsonUtils.fromJsonWithType(apiresponse.datasets,
					new FriendGroupListType(this).getType());
			// Replaces the shared list that refreshView, sorting and status updates all read.
			CommonApplication.getInstance().friendGroups = list;
			if (fragment.friendCache != null && fragment.activity != null) {
				fragment.friendCache.saveOrUpdate(
						fragment.activity,
						CommonApplication.getInstance().getPersonalMsg(
								fragment.getActivity()).ukey,
						"Friends",
						apiresponse.datasets);
			}
			fragment.refreshView();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (fragment.friendList != null) {
			fragment.friendList.finishRefresh();
		}
		// loadFriends refuses to send while loadTask is non-null, so clearing it here lets the
		// next load start.
		fragment.loadTask = null;
	}

	@Override
	public void onFailure(Exception exception) {
		super.onFailure(exception);
		if (fragment.listLayout != null) {
			fragment.listLayout.setVisibility(View.GONE);
		}
		if (fragment.friendList != null) {
			fragment.friendList.setVisibility(View.GONE);
		}
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.GONE);
		}
		if (fragment.retryIcon != null) {
			fragment.retryIcon.setVisibility(View.VISIBLE);
		}
		// Cleared so the retry icon can send the request again.
		fragment.loadTask = null;
		if (fragment.friendList != null) {
			fragment.friendList.finishRefresh();
		}

	}
}
