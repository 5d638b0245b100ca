// Stand-in for the JPush client SDK's helpers (cn.jpush.android.util.SdkUtils) that the
// notification code calls.
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.jpush.android.model.PushMessage;
import cn.jpush.android.model.RichPushMessage;

import java.math.BigInteger;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
	private static final String TAG = "SdkUtils";

	/** Whether now lies in the silence time set by JPushInterface.setSilenceTime (equal ends: none). */
	public static boolean isSilentPeriod(Context context) {
		int start = SettingsUtil.getInt(context, SettingsUtil.SILENCE_START, -1);
		int end = SettingsUtil.getInt(context, SettingsUtil.SILENCE_END, -1);
		if (start < 0 || end < 0 || start == end) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		return start < end ? minute >= start && minute <= end : minute >= start || minute <= end;
	}

	public static boolean isReceiverDeclared(Context context, String className) {
		try {
			context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The activity that opening the message starts: its intent URI if it has one, else the app's
	 * launcher activity.
	 *
	 * @param debug log the intent
	 */
	public static Intent buildActivityIntent(Context context, PushMessage msg, boolean debug) {
		Intent intent = null;
		if (msg instanceof RichPushMessage && !StringUtils.isEmpty(((RichPushMessage) msg).intentUri)) {
			try {
				intent = Intent.parseUri(((RichPushMessage) msg).intentUri, 0);
			} catch (URISyntaxException e) {
				Logger.warn(TAG, "bad intent uri " + ((RichPushMessage) msg).intentUri);
			}
		}
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (debug) {
			Logger.debug(TAG, intent.toUri(0));
		}
		return intent;
	}

	/** Records the state of an activity in the JSON object stored under storeKey. */
	public static void saveActivityState(Context context, String storeKey, String activityName, int state) {
		JSONObject states = CacheStore.loadJson(context, storeKey);
		if (states == null) {
			states = new JSONObject();
		}
		try {
			states.put(activityName, state);
		} catch (JSONException e) {
			Logger.warnException();
		}
		CacheStore.saveJson(context, storeKey, states);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	/** MD5 of the text, in hex. */
	public static String digest(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			Logger.errorException();
			return text;
		}
	}
}
