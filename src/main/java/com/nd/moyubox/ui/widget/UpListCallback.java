package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.WeiboUpModel;
import com.nd.moyubox.utils.JsonUtils;

/**
 * Users who liked the post (14-16): shown in the like list; message 4 hides the progress that
 * setItem showed with message 3.
 */
class UpListCallback extends ResponseCallback2 {
	final WeiboContainer3Page page;

	UpListCallback(WeiboContainer3Page page, Context context) {
		super(context);
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		page.upModel = JsonUtils.fromJson(response.datasets, WeiboUpModel.class);
		// The list only changes when the parsed model and its list are present; otherwise the old
		// rows stay.
		if (page.upModel != null && page.upModel.list != null) {
			page.upList.setItems(page.upModel.list);
		}
		page.handler.sendEmptyMessage(4);
	}

	@Override
	public void onFailure(Exception exception) {
		super.onFailure(exception);
		// Failure also sends message 4, so the progress shown by setItem is always hidden.
		page.handler.sendEmptyMessage(4);
	}
}
