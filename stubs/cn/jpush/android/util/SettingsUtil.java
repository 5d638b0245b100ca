// Stand-in for the JPush client SDK's settings (cn.jpush.android.util.SettingsUtil): what the app
// sets through JPushInterface, read back when a notification is shown.
package cn.jpush.android.util;

import android.content.Context;

public class SettingsUtil {
	public static final String LATEST_NOTIFICATION_NUMBER = "latest_notification_number";
	/** Minutes of the day. */
	public static final String SILENCE_START = "silence_start";
	public static final String SILENCE_END = "silence_end";

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
