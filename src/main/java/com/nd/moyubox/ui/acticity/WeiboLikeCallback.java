/*
 * On a successful like of the current weibo, toasts, tells the container via requestUp, marks
 * weiboItem.support as 1 and hides the like button.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class WeiboLikeCallback extends ResponseCallback2 {
	final WeiboDetialActivity activity;

	WeiboLikeCallback(WeiboDetialActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ToastUtils2.showToast(activity, "您已成功赞了这条微博");
		activity.container.requestUp();
		activity.weiboItem.support = 1;
		activity.supportButton.setVisibility(View.GONE);
	}
}
