package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;

/**
 * 从没有 Activity 的地方打开页面。
 */
public class UIProxy {

	/**
	 * Opens the personal weibo page of the user; name may be null when it is not known.
	 */
	public static void openPersionalUI(String ukey, String name) {
		// The application context lets callers without an Activity open the page. This is why the
		// new-task flag below is needed.
		Context context = CommonApplication.getInstance();
		WeiboTopInfo info = new WeiboTopInfo();
		info.ukey = ukey;
		info.name = name;
		Bundle bundle = new Bundle();
		// WeiboPersonalActivity reads the user under the key "info".
		bundle.putSerializable("info", info);
		Intent intent = new Intent(context, WeiboPersonalActivity.class);
		intent.putExtras(bundle);
		// Started from the application context, so it needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
