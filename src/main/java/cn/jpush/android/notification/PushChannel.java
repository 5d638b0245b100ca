package cn.jpush.android.notification;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.PushCore;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.StringUtils;

import java.util.Map;

/**
 * Builds the notification of a message shown on a channel: the app's icon, the message title
 * (or the app's name) and the alert text.
 */
class PushChannel {

	/** The category sent with the message's broadcasts; the default channel has none. */
	String getCategory() {
		return null;
	}

	/**
	 * extras must not be null; the alert serves as both the ticker and the content text.
	 */
	Notification build(String alert, Map<String, String> extras) {
		Context context = PushCore.appContext;
		String title = extras.get(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		// A missing or empty title falls back to the app's label.
		if (StringUtils.isEmpty(title)) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		// An app without an icon resource (id 0) gets the system mail icon, since a notification
		// needs a small icon.
		int icon = context.getApplicationInfo().icon;
		return new Notification.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_email)
				.setWhen(System.currentTimeMillis())
				.setTicker(alert)
				.setContentTitle(title)
				.setContentText(alert)
				.build();
	}
}
