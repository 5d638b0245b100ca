package com.nd.moyubox.utils;

/**
 * 时间显示
 */
public class TimeUtils {

	/**
	 * time in seconds, shown as CalendarUtils.formatRelativeTime does ("3分钟前", "05-12 10:20" …).
	 */
	public static String formatTime(long time) {
		return CalendarUtils.formatRelativeTime(time);
	}
}
