// Stand-in for the JPush push service (cn.jpush.android.service.PushService). The real service
// keeps a connection to the push server, which cannot be had; here a message is handed in
// through deliver() in the same process.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.PushCore;
import cn.jpush.android.model.RichPushMessage;
import cn.jpush.android.notification.NotificationHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class PushService {
	/** The thread the service receives on; NotificationHelper moves the showing off it. The stand-in has none. */
	public static long mainThreadId;
	private static final AtomicInteger lastMessageId = new AtomicInteger();

	/**
	 * Delivers a push message as the server would: NotificationHelper shows it as a notification
	 * (quiet in the silence time) and broadcasts JPushInterface.ACTION_NOTIFICATION_RECEIVED;
	 * opening the notification broadcasts JPushInterface.ACTION_NOTIFICATION_OPENED. Both carry
	 * the title, the alert, the extras and the notification id.
	 *
	 * @param extras JSON text, sent as JPushInterface.EXTRA_EXTRA
	 * @return the notification id
	 */
	public static int deliver(Context context, String title, String alert, String extras) {
		if (PushCore.appContext == null) {
			PushCore.appContext = context.getApplicationContext();
		}
		RichPushMessage msg = new RichPushMessage();
		msg.messageId = String.valueOf(lastMessageId.incrementAndGet());
		msg.title = title;
		msg.alertText = alert;
		msg.extras = extras;
		msg.useChannelModel = true;
		msg.channelEnabled = true;
		msg.flagType = 1;	// cleared when opened
		NotificationHelper.showNotification(context, msg);
		return NotificationHelper.getNotificationId(msg, 0);
	}
}
