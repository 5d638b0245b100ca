/*
 * Answers device and package questions through the Context passed in: screen size in pixels,
 * whether any activity resolves an action, the ANDROID_ID, the app's version code and name, and
 * the platform level. getInstance lazily creates one shared instance, which holds no state of its
 * own. Both version lookups go through getPackageInfo, which turns an unreadable package into null
 * so they can fall back to 0 or "".
 */
package com.nd.moyubox.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备相关的常用方法
 */
public class CommonUtil {

	private static CommonUtil instance;

	/**
	 * Created on the first call and then reused by every caller.
	 */
	public static CommonUtil getInstance() {
		if (instance == null) {
			instance = new CommonUtil();
		}
		return instance;
	}

	public int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * Whether some installed app answers the action, e.g. MediaStore.ACTION_IMAGE_CAPTURE.
	 */
	public boolean canHandleIntent(Context context, String action) {
		Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which are
		// the ones a plain startActivity with this intent can reach.
		return !context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/**
	 * The device's ANDROID_ID.
	 */
	public String getUniqueId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 0 when the package cannot be read.
	 */
	public int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * "" when the package cannot be read.
	 */
	public String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// This null is what makes getVersionCode return 0 and getVersionName return "".
			return null;
		}
	}

	public boolean isFroyoOrLater() {
		// FROYO is API level 8 and GINGERBREAD is level 9.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
