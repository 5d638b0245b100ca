package com.nd.moyubox.utils;

/**
 * 日志
 */
public class LogUtils {

	public static void error(String tag, String msg, Exception e) {
		Logger.logErrorTagged(tag, msg, e);
	}
}
