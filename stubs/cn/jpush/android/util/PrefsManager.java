// Stand-in for the JPush client SDK's preference store (cn.jpush.android.util.PrefsManager).
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
	static final String PREFS_NAME = "cn.jpush.preferences";
	private static final PrefsManager instance = new PrefsManager();

	public static PrefsManager getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}
}
