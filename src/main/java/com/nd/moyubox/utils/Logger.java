/*
 * Offers logging calls whose bodies are empty, so nothing is written; only formatMessage, joining
 * as "tag: msg", and getCurrentTime return values.
 */
package com.nd.moyubox.utils;

/**
 * 日志工具，各输出方法均为空实现
 */
public class Logger {
	private static final String TAG = "MOYU";

	protected static String formatMessage(String tag, String msg) {
		return tag + ": " + msg;
	}

	public static void log(String msg) {
	}

	public static void logTagged(String tag, String msg) {
	}

	public static void logWarning(String msg) {
	}

	public static void logError(String msg, Throwable t) {
	}

	public static void logErrorTagged(String tag, String msg, Throwable t) {
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static void logElapsed(long startTime, String msg) {
		// The clock is read and the value discarded, so no elapsed time is reported.
		System.currentTimeMillis();
	}
}
