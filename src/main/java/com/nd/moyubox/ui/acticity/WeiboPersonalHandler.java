/*
 * Dispatches UI messages for the personal weibo page: -98 and -99 add and remove the avatar upload
 * overlay window, 1 opens the flower sending screen for the page's user, and 2 and 3 open and
 * close signature editing.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

class WeiboPersonalHandler extends Handler {
	final WeiboPersonalActivity activity;

	/**
	 * No Looper is passed, so the handler binds to the looper of the thread that constructs it.
	 */
	WeiboPersonalHandler(WeiboPersonalActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case -98:// 显示浮层视图
			// The overlay fills the whole display, centred and without window animation, and
			// receives msg.arg1 and the string obj as its report before being added.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			lp.format = PixelFormat.TRANSLUCENT;
			lp.windowAnimations = 0;
			lp.x = 0;
			lp.y = 0;
			lp.gravity = Gravity.CENTER;
			lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
			lp.height = activity.getWindowManager().getDefaultDisplay().getHeight();
			activity.avatarUploader.setReport(msg.arg1, (String) msg.obj);
			activity.getWindowManager().addView(activity.avatarUploader, lp);
			break;
		case -99:
			// -99 expects the overlay added by -98; removeViewImmediate detaches it synchronously.
			activity.getWindowManager().removeViewImmediate(activity.avatarUploader);
			break;
		case 1:// 发送鲜花
			Intent flowerSend = new Intent(activity, FlowerSendActivity.class);
			Bundle tempBundle = new Bundle();
			tempBundle.putString("ukey", activity.topInfo.ukey);
			tempBundle.putString("head", activity.topInfo.avtar);
			flowerSend.putExtras(tempBundle);
			activity.startActivityForResult(flowerSend, 8048);
			break;
		case 2:// 签名编辑模式
			// obj must be the TextView whose text seeds the editor; the soft keyboard is then
			// shown on the edit field.
			TextView tempView = (TextView) msg.obj;
			activity.signatureLayout.setVisibility(View.VISIBLE);
			activity.signatureLayout.setContent(tempView.getText().toString());
			activity.showSoftInputMethod(activity.signatureLayout.getEditText());
			break;
		case 3:// 签名提交完成
			activity.headerView.updateSignature((String) msg.obj);
			activity.signatureLayout.setVisibility(View.GONE);
			activity.hideSoftInput();
			break;

		default:
			break;
		}
	};

}
