package com.nd.moyubox.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class MyUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		return NetworkUtils.isWifi(context);
	}
}
