/*
 * Shows and removes the report overlay of the profile screen. Message -98 adds requestHelper as a
 * full-screen, centered, translucent window, and -99 removes it at once.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

class PersonalMessageHandler extends Handler {

	final PersonalMessageActivity activity;

	/**
	 * Created without a looper, so it binds to the looper of the creating thread.
	 */
	PersonalMessageHandler(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -98:
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			lp.format = PixelFormat.TRANSLUCENT;
			lp.windowAnimations = 0;
			lp.x = 0;
			lp.y = 0;
			lp.gravity = Gravity.CENTER;
			// The window takes the full display size, e.g. 1080 x 1920 px.
			int w = activity.getWindowManager().getDefaultDisplay().getWidth();
			lp.width = w;
			int h = activity.getWindowManager().getDefaultDisplay().getHeight();
			lp.height = h;
			// The overlay is set up with the profile's ukey before it is attached.
			activity.requestHelper.setReport(2, activity.personalMsg.ukey);
			// Each -98 must be followed by exactly one -99, because adding the view twice throws,
			// and so does removing it when it is not attached.
			activity.getWindowManager().addView(activity.requestHelper, lp);
			break;
		case -99:
			activity.getWindowManager().removeViewImmediate(
					activity.requestHelper);
			break;
		default:
			break;
		}
	}

}
