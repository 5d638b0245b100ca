/*
 * Dialog button listener that dismisses the dialog, clears the session and then opens the login
 * screen, all through the application context of the SocketHandler's service.
 */
package com.nd.moyubox.app;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.moyubox.utils.NetworkUtils;

/**
 * 与服务器的连接断开：确认后注销并打开登录页
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final ReceiveMsgService.SocketHandler handler;

	LogoutConfirmListener(ReceiveMsgService.SocketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Context context = handler.getService().getApplicationContext();
		NetworkUtils.clearSession(context);
		NetworkUtils.gotoLogin(context);
	}
}
