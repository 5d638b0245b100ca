// Stand-in for the JPush client API (cn.jpush.android.api.JPushInterface). The push server cannot be
// had: a message reaches the device through cn.jpush.android.service.PushService.deliver in the
// same process, and is shown by cn.jpush.android.notification.NotificationHelper.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.PushCore;
import cn.jpush.android.notification.NotificationHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.SettingsUtil;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	public static void init(Context context) {
		PushCore.appContext = context.getApplicationContext();
	}

	public static void setDebugMode(boolean debug) {
		Logger.debugMode = debug;
	}

	/** Keeps at most this many notifications; NotificationHelper cancels the oldest beyond it. */
	public static void setLatestNotificationNumber(Context context, int number) {
		SettingsUtil.putInt(context, SettingsUtil.LATEST_NOTIFICATION_NUMBER, number);
	}

	/** Notifications shown from the start time to the end time (inclusive) make no sound, vibration or light. */
	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		SettingsUtil.putInt(context, SettingsUtil.SILENCE_START, startHour * 60 + startMinute);
		SettingsUtil.putInt(context, SettingsUtil.SILENCE_END, endHour * 60 + endMinute);
	}

	/** The stand-in service sends to this device whatever its alias, so the alias is taken as set (code 0). */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		// Calls back at once on the caller's thread, unlike the SDK, which calls back later once
		// the push server answers.
		callback.gotResult(0, alias, null);
	}

	public static void clearNotificationById(Context context, int notificationId) {
		NotificationHelper.cancelNotification(context, notificationId);
	}

	public static void clearAllNotifications(Context context) {
		NotificationHelper.cancelQueuedNotifications(context);
	}
}
