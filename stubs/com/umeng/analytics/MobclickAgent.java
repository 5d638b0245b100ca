// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). The statistics server
// cannot be had and the app reads nothing back, so nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> properties) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> properties, int value) {
	}

	public static void onKillProcess(Context context) {
	}
}
