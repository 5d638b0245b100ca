package com.nd.moyubox.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.utils.db.CacheDataDao;

/**
 * 网络状态与登录状态。
 * <p>
 * The login is the 1-3 answer stored under "singnature" (CommonApplication.getSignature reads it),
 * the profile the 2-1 answer stored under "personalMsg".
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network (null) counts as offline, and so does one that is still connecting.
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Mobile data and every other type give false, even when connected.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Signed in: a login signature is held or stored.
	 */
	public static boolean isLoggedIn(Context context) {
		// Only the signature decides; a stored profile without a signature is not signed in.
		return !StringUtils.isBlank(CommonApplication.getInstance().getSignature());
	}

	/**
	 * A profile with a ukey is held or stored.
	 */
	public static boolean hasCachedProfile(Context context) {
		// The application's profile is empty rather than null when none exists, so the ukey is the
		// test.
		return !StringUtils.isBlank(CommonApplication.getInstance().getPersonalMsg(context).ukey);
	}

	/**
	 * The stored profile, or null when none is stored.
	 */
	public static PersonalMsg getPersonalMsg(Context context) {
		String json = PreferenceHelper.getInstance().getString(context, "personalMsg");
		if (StringUtils.isBlank(json)) {
			return null;
		}
		// Unlike getUserInfo, this reads storage only and can return null.
		return (PersonalMsg) JsonUtils.fromJson(json, PersonalMsg.class);
	}

	/**
	 * The signed-in user's profile; an empty one when there is none.
	 */
	public static PersonalMsg getUserInfo(Context context) {
		return CommonApplication.getInstance().getPersonalMsg(context);
	}

	/**
	 * After a login: the next start does not ask for it again, the chat connection starts and the
	 * friend groups (2-3) are loaded and cached.
	 */
	public static void onLogin(Context context) {
		// The next start reads this flag; clearSession sets it back to true.
		PreferenceHelper.getInstance().putBoolean(context, "isNeedLogin", false);
		context.startService(new Intent(context, ReceiveMsgService.class));
		new EmptyRequestX(context).execute(new FriendGroupLoader(context, new CacheDataDao(), context));
	}

	public static void gotoLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Drops the stored login and profile and the ones in memory.
	 */
	public static void clearUserInfo(Context context) {
		// "" counts as removed, because blank values read as nothing stored.
		PreferenceHelper.getInstance().putString(context, "singnature", "");
		PreferenceHelper.getInstance().putString(context, "personalMsg", "");
		// Blanks the stored copies and resets the ones in memory. isLoggedIn checks what is held
		// or stored, so both must go.
		CommonApplication.getInstance().resetState();
	}

	/**
	 * Signs out on this device: chat connection closed, login and profile dropped, and the next
	 * start asks for the login again.
	 */
	public static void clearSession(Context context) {
		closeConnection(context);
		clearUserInfo(context);
		PreferenceHelper.getInstance().putBoolean(context, "isNeedLogin", true);
	}

	/**
	 * Removes the signed-in user's gesture pattern.
	 */
	public static void clearGesture(Context context) {
		// Only the current user's entry is blanked; other users' patterns stay.
		GestureStorage.getInstance().saveValue(context, CommonApplication.getInstance().getLoginGame().ukey, "");
	}

	public static void closeConnection(Context context) {
		context.stopService(new Intent(context, ReceiveMsgService.class));
	}

	/**
	 * Whether the chat service runs.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lists all running services. Since Android 8 only the caller's own
		// services are returned, and this service is one of them.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (ReceiveMsgService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
