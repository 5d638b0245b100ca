/*
 * Writes debug and info lines under the tag "Mars"; a null message is logged as the text "null".
 */
package mars.log;

import android.util.Log;

/**
 * 网络框架日志，输出到 android.util.Log
 */
public class MarsLog {

	private static final String TAG = "Mars";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
