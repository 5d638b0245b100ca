/*
 * Runs the startup checks before the main screen. onCreate notes whether the network is down, then
 * starts analytics online config and push. onResumeAction records any change of app version code
 * under the "nativeFlag" preference. Then it either opens MainActivity from a cached loading
 * config, shows a no-network dialog, or starts a version check. Later steps go through callback
 * classes that are given this activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.UkeyStatusRequest;
import com.nd.moyubox.request.VersionCheckRequest;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * 应用程序首次加载得页面
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * With nothing stored, the default 0 is read, so any other version code sets this flag and is
	 * saved.
	 */
	boolean nativeFlagChanged = false;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
		// 检查网络连接
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils2.showToast(this, "网络连接不可用!");
			// Recorded before super.onCreate and read by onResumeAction.
			networkUnavailable = true;
		}
		super.onCreate(savedInstanceState);
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
		cn.jpush.android.api.JPushInterface.init(this);
		cn.jpush.android.api.JPushInterface.setLatestNotificationNumber(this, 9999);
		cn.jpush.android.api.JPushInterface.setDebugMode(false);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
		final int lastFlag = PreferenceHelper.getInstance().getIntOrDefault(this, "nativeFlag", 0);
		final int currentFlag = CommonUtil.getInstance().getVersionCode(this);
		if (lastFlag != currentFlag) {
			nativeFlagChanged = true;
			PreferenceHelper.getInstance().putInt(this, "nativeFlag", currentFlag);
		}
		if (networkUnavailable) {
			// When offline, a cached config leads straight to MainActivity and closes this page;
			// otherwise the no-network dialog appears.
			if (null != AppLoadingLoader.getCachedConfig(this)) {
				AppLoadingLoader.getCachedConfig(this);
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else {
				checkSocketConnection();
			}
		} else {
			// 正常逻辑
			onStopped();
		}
	}

	@Override
	public void onPauseAction() {
		// 空实现
	}

	/**
	 * Sends versionCode in a VersionRequest; WelcomeLoginCallback handles the reply.
	 */
	public void checkVersion(final int versionCode) {
		final ResponseCallback2 negri = new WelcomeLoginCallback(this, this);
		final VersionRequest request = new VersionRequest(this, versionCode);
		request.execute(negri);
	}

	/**
	 * Starts the online path with a version check; UpdateCheckCallback handles the reply.
	 */
	public void onStopped() {
		final ResponseCallback2 negri = new UpdateCheckCallback(this, this);
		final VersionCheckRequest request = new VersionCheckRequest(this);
		request.execute(negri);
	}

	/**
	 * Checks ukey status with an empty key; PersonalMsgCallback3 handles the reply.
	 */
	public void registerMoyuReceiver() {
		final ResponseCallback2 negri = new PersonalMsgCallback3(this, this);
		final UkeyStatusRequest request = new UkeyStatusRequest(this, "");
		request.execute(negri);
	}

	/**
	 * 无网络连接，提示用户选择
	 */
	private CustomDialog networkDialog;
	private boolean networkUnavailable = false;

	/**
	 * The dialog is built once and reused.
	 */
	public void checkSocketConnection() {
		if (null == networkDialog) {
			networkDialog = new CustomDialog(this, R.string.not_intetnet);
			networkDialog.setListener(new WelcomeBackListener(this));
		}
		networkDialog.show();
	}

	/**
	 * create device info
	 */
	public static String buildDeviceInfo(final Context context) {
		try {
			final JSONObject object = new JSONObject();
			final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			final WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 获取WifiManager
			final WifiInfo connectionInfo = wifimanage.getConnectionInfo();
			final String mac = connectionInfo.getMacAddress();
			object.put("mac", mac);
			object.put("device_id", TextUtils.isEmpty(deviceId) ? TextUtils.isEmpty(mac) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : mac : deviceId);
			return object.toString();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
