package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.nd.moyubox.ui.acticity.EditSignatureActivity;
import com.nd.moyubox.ui.widget.ReportView;

/**
 * Messages from the friend-circle header and the function bars of the list: -98 shows the report
 * overlay for an item, -99 removes it, 2 opens the signature editor.
 */
class FriendCircleHandler extends Handler {
	final FriendCircleFragment owner;

	FriendCircleHandler(FriendCircleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -98:// 显示举报浮层
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// The window is laid out over the whole screen, ignoring the status bar area.
			lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			// A translucent format lets the overlay show the list beneath it.
			lp.format = PixelFormat.TRANSLUCENT;
			lp.windowAnimations = 0;
			lp.x = 0;
			lp.y = 0;
			lp.gravity = Gravity.CENTER;
			// Full display size, so the overlay covers and blocks the whole screen.
			lp.width = owner.activity.getWindowManager().getDefaultDisplay().getWidth();
			lp.height = owner.activity.getWindowManager().getDefaultDisplay().getHeight();
			// arg1 is the report type and obj the reported item id.
			owner.reportView.setReport(msg.arg1, (String) msg.obj);
			// Adding the view while it is still attached throws, so -98 must not arrive again
			// before MSG_DISMISS.
			owner.activity.getWindowManager().addView(owner.reportView, lp);
			break;
		case ReportView.MSG_DISMISS:
			// The view is removed synchronously. This throws if the view is not attached, so it is
			// only valid after -98.
			owner.activity.getWindowManager().removeViewImmediate(owner.reportView);
			break;
		case 2:// 写心情：编辑签名，保存后签名存入 CommonApplication.weiboList.sign
			owner.startActivityWithTransition(new Intent(owner.activity,
					EditSignatureActivity.class));
			break;
		default:
			break;
		}
	}
}
