// Stand-in for the JPush client SDK's receiver (cn.jpush.android.service.PushReceiver). When it is
// declared, a notification's opening comes here and is passed on to the app as
// JPushInterface.ACTION_NOTIFICATION_OPENED.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtras(intent);
		opened.addCategory(context.getPackageName());
		context.sendBroadcast(opened);
	}
}
