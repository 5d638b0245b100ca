/*
 * Reacts only to the screen-on broadcast. It starts ReceiveMsgService when the user is logged in,
 * the network is up and the service is not already running.
 */
package com.nd.moyubox.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.utils.NetworkUtils;

/**
 * 屏幕亮起时，已登录且联网则确保聊天服务在运行（关屏期间系统可能已停止它；已在运行时不受影响）。
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
				&& NetworkUtils.isLoggedIn(context)
				&& NetworkUtils.isNetworkAvailable(context)
				&& !NetworkUtils.isServiceRunning(context)) {
			context.startService(new Intent(context, ReceiveMsgService.class));
		}
	}
}
