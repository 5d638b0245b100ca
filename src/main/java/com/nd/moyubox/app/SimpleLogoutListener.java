/*
 * Dialog button listener that dismisses the dialog and clears the session through the service's
 * application context, without opening the login screen.
 */
package com.nd.moyubox.app;

import android.content.DialogInterface;

import com.nd.moyubox.utils.NetworkUtils;

/**
 * 连接超时：确认后注销，下次进入时重新登录
 */
class SimpleLogoutListener implements DialogInterface.OnClickListener {
	final ReceiveMsgService.SocketHandler handler;

	SimpleLogoutListener(ReceiveMsgService.SocketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NetworkUtils.clearSession(handler.getService().getApplicationContext());
	}
}
