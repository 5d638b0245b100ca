/*
 * Keeps the service's chat connection in step with connectivity. On each broadcast with the
 * network available, it starts a SocketConnectThread to the stored host and port unless one is
 * alive; otherwise it disconnects the current thread and drops it.
 */
package com.nd.moyubox.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.NetworkUtils;

/**
 * 网络状态变化：联网时连接聊天服务器（已连接则不动），断网时断开连接
 */
class SocketNetworkReceiver extends BroadcastReceiver {
	final ReceiveMsgService service;
	private final String host;
	private final int port;

	SocketNetworkReceiver(ReceiveMsgService service, String host, int port) {
		this.service = service;
		this.host = host;
		this.port = port;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			// A thread that has ended, for example after a failed connect, is replaced by a new
			// one.
			if (service.socketThread == null || !service.socketThread.isAlive()) {
				Logger.log("Socket: SocketConnectThread  Start");
				service.socketThread = new SocketConnectThread(service, service.handler, host, port);
				service.socketThread.start();
			}
		} else if (service.socketThread != null) {
			// disconnect() stops the thread without sending any message to the service's handler.
			service.socketThread.disconnect();
			service.socketThread = null;
		}
	}
}
