package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.utils.CommonUtil;

/**
 * 好友在线状态的结果回调
 * 
 */
class GroupUpdateCallback extends com.nd.moyubox.callback.ResponseCallback2 {
	final FriendListFragment fragment;

	GroupUpdateCallback(FriendListFragment friendlistfragment, Context context) {
		super(context);
		fragment = friendlistfragment;
		setShowProgress(false);
	}

	@Override
	public void onSuccess(com.nd.moyubox.callback.ApiResponse apiresponse) {
		// A reply without datasets leaves the statuses as they were and skips the redraw.
		if (apiresponse == null || apiresponse.datasets == null) {
			return;
		}
		// The request used 5-6 (list of {ukey, isol}) on version codes above 15, else 5-4 (list of
		// online ukeys); the answer is read the same way.
		if (CommonUtil.getInstance().getVersionCode(context) > 15) {
			fragment.updateOnlineStatus(apiresponse.datasets);
		} else {
			fragment.markOnline(apiresponse.datasets);
		}
		// Redraws once, after either update path.
		fragment.friendList.notifyDataChanged();
	}
}
