/*
 * Manages the message socket connection. On creation it splits the login host into address and
 * port and registers a connectivity receiver built with them; if no host is set, it stops itself.
 * Its SocketHandler acts on codes: 5 replaces the socket thread, 3 and 4 show an alert and stop
 * the service. While not logged in, 2 resets app state, clears the session, asks for a new login
 * and stops.
 */
package com.nd.moyubox.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.StringUtils;

/**
 * 接受消息服务类
 */
public class ReceiveMsgService extends Service {

	SocketHandler handler;

	SocketConnectThread socketThread = null;

	private BroadcastReceiver connectivityReceiver = null;

	/**
	 * Static flag read by the handler; cleared on each service creation.
	 */
	public static boolean isLoggedIn = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("Socket:Service onCreate");
		isLoggedIn = false;
        handler = new SocketHandler();
        if (!StringUtils.isBlank(CommonApplication.getInstance().getLoginGame().host)) {
        	String host = CommonApplication.getInstance().getLoginGame().host.substring(0, CommonApplication.getInstance().getLoginGame().host.indexOf(":"));
            int port = Integer.parseInt(CommonApplication.getInstance().getLoginGame().host.substring(CommonApplication.getInstance().getLoginGame().host.indexOf(":") + 1));
        	connectivityReceiver = new SocketNetworkReceiver(this, host, port);
        	registerConnectivityReceiver(connectivityReceiver);
        } else {
        	Logger.log("Socket:无法获取Socket 地址！");
        	stopSelf();
        }
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void registerConnectivityReceiver(BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		Logger.log("Socket:Service destroy");
		if (socketThread != null) {
			socketThread.disconnect();
		}
		
		try {
			// When onCreate stopped early, the receiver was never registered, and the
			// IllegalArgumentException Android raises for that is caught and logged.
			unregisterReceiver(connectivityReceiver);
		}catch (IllegalArgumentException e) {
			Logger.log("Socket:广播未注册时关闭广播导致错误");
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Created in onCreate, so it runs on the service's main thread, where alerts and stopSelf are
	 * issued; it is also handed to each SocketConnectThread.
	 */
	class SocketHandler extends Handler {
		private SocketHandler() {
		}

		ReceiveMsgService getService() {
			return ReceiveMsgService.this;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				break;
			case 3:
				AppLoadingLoader.showAlert(ReceiveMsgService.this, R.string.socket_restart, new LogoutConfirmListener(this));
				stopSelf();
				return;
			case 4:
				AppLoadingLoader.showAlert(ReceiveMsgService.this, R.string.socket_timeout, new SimpleLogoutListener(this));
				stopSelf();
				return;
			case 5:
				try {
					// Reconnects only when online; offline it returns with no action. The host is
					// parsed again, and a live thread is disconnected before a new one starts with
					// this handler.
					if (NetworkUtils.isNetworkAvailable(CommonApplication.getInstance())) {
						String host = CommonApplication.getInstance().loginGame.host.substring(0, CommonApplication.getInstance().loginGame.host.indexOf(":"));
						int port = Integer.parseInt(CommonApplication.getInstance().loginGame.host.substring(CommonApplication.getInstance().loginGame.host.indexOf(":") + 1));
						if (ReceiveMsgService.this.socketThread != null && ReceiveMsgService.this.socketThread.isAlive()) {
							ReceiveMsgService.this.socketThread.disconnect();
						}
						Logger.log("Socket: SocketConnectThread  Start");
						ReceiveMsgService.this.socketThread = new SocketConnectThread(ReceiveMsgService.this, handler, host, port);
						ReceiveMsgService.this.socketThread.start();
					} 
					return;
				} catch (Exception e) {
					e.getStackTrace();
				}
				break;
			default:
				return;
			}
			// message 2 and a failed reconnect end up in the logged-in-elsewhere check
			if (!isLoggedIn) {
				// State is cleared before LEVEL 2 is broadcast on "action_moyu_app", then the
				// session is cleared before the alert.
				CommonApplication.getInstance().resetState();
				Intent i = new Intent();
		        i.setAction("action_moyu_app");
		        i.putExtra("LEVEL", 2);
		        sendBroadcast(i);
				NetworkUtils.clearSession(ReceiveMsgService.this);
				AppLoadingLoader.showAlert(ReceiveMsgService.this, R.string.login_other, new LoginRedirectListener(this));
				stopSelf();
			}
		}
	}
}
