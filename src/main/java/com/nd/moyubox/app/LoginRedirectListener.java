/*
 * Dialog button listener that dismisses the dialog and then opens the login screen, using the
 * application context of the service behind the given SocketHandler.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

import com.nd.moyubox.utils.NetworkUtils;

/**
 * 账号已在其他地方登录（此时已注销）：确认后打开登录页
 */
class LoginRedirectListener implements DialogInterface.OnClickListener {
	final ReceiveMsgService.SocketHandler handler;

	LoginRedirectListener(ReceiveMsgService.SocketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NetworkUtils.gotoLogin(handler.getService().getApplicationContext());
	}
}
