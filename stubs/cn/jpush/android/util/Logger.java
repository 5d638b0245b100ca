// Stand-in for the JPush client SDK's logger (cn.jpush.android.util.Logger). The calls without
// arguments log where they were made from.
package cn.jpush.android.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "JPush";
	/** Set by JPushInterface.setDebugMode: debug, verbose and info lines are written only then. */
	public static boolean debugMode = false;

	public static void verbose() {
		if (debugMode) Log.v(TAG, where());
	}

	public static void debug() {
		if (debugMode) Log.d(TAG, where());
	}

	public static void debug(String tag, String message) {
		if (debugMode) Log.d(TAG, tag + " " + message);
	}

	public static void info() {
		if (debugMode) Log.i(TAG, where());
	}

	public static void warn() {
		Log.w(TAG, where());
	}

	public static void warn(String tag, String message) {
		Log.w(TAG, tag + " " + message);
	}

	public static void warnException() {
		Log.w(TAG, "exception at " + where());
	}

	public static void error() {
		Log.e(TAG, where());
	}

	public static void error(String tag, String message) {
		Log.e(TAG, tag + " " + message);
	}

	public static void errorException() {
		Log.e(TAG, "exception at " + where());
	}

	public static void logError() {
		Log.e(TAG, where());
	}

	private static String where() {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
	}
}
