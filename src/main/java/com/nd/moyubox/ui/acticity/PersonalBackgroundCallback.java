/*
 * Handles a successful background image upload on the personal page: it stores the returned path
 * in the app's weibo list data, then shows the activity's avatar bitmap as the header background.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.StringUtils;

import org.json.JSONObject;

class PersonalBackgroundCallback extends ResponseCallback2 {
	final WeiboPersonalActivity activity;

	PersonalBackgroundCallback(WeiboPersonalActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// 上传背景图成功
		try {
			// Parsing failures, including a missing path key, are printed and swallowed, so the
			// header still updates below.
			JSONObject result = new JSONObject(response.datasets);
			String bgimg = result.getString("path");
			if (!StringUtils.isBlank(bgimg)) {
				final CommonApplication app = CommonApplication.getInstance();
				app.weiboList.bgimg = bgimg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.headerView.setHeadBackGround(activity.avatarBitmap);
	}
}
