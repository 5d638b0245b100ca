// Stand-in for the JPush client SDK's cache (cn.jpush.android.util.CacheStore): JSON objects kept
// as files in the app's files folder. The report server cannot be had.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheStore {
	private static final String TAG = "CacheStore";
	private static final String CACHE_SIZE = "cache_size";

	private static File file(Context context, String name) {
		return new File(context.getFilesDir(), "jpush_" + name + ".json");
	}

	public static JSONObject loadJson(Context context, String name) {
		File f = file(context, name);
		if (!f.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new JSONObject(new String(data, 0, read, "UTF-8"));
		} catch (Exception e) {
			Logger.warnException();
			return null;
		}
	}

	/** Saves the object, or removes the file when it is null. */
	public static void saveJson(Context context, String name, JSONObject json) {
		File f = file(context, name);
		if (json == null) {
			f.delete();
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			Logger.warnException();
		}
	}

	public static void updateCacheSize(Context context, int size) {
		PrefsManager.getInstance().putLong(context, CACHE_SIZE, size);
	}

	/** The stand-in has no report server: the sessions are logged and the listener told they were not sent. */
	public static void reportSessions(Context context, JSONArray sessions, ResultListener listener) {
		Logger.debug(TAG, "sessions not reported: " + sessions);
		if (listener != null) {
			listener.onResult(false, "no report server");
		}
	}
}
