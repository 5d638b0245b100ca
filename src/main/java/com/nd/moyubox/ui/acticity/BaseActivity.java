/*
 * Base for the app's activities. It reports page analytics through MobclickAgent, applies a saved
 * window brightness, and hides the keyboard on touch. It also plays slide animations on
 * navigation, turns horizontal flings into back or swipe actions, and sets up social sharing.
 * onCreate builds the gesture detector, applies brightness and registers the screen-state and
 * app-level receivers, and onDestroy unregisters both, so the two must stay paired. isActive is
 * changed by the lifecycle methods and by LevelReceiver. onResume re-applies brightness and
 * restarts the message service when its socket timestamp is too old.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.moyubox.R;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.app.ScreenStateReceiver;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sensor.controller.UMShakeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 魔鱼基类Activity，手势识别，界面切换动画
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		GestureDetector.OnGestureListener, ActivityActionCallbacks {

	/**
	 * True while the activity is in the foreground. onPause, onStop and onDestroy clear it,
	 * onResume and onRestart set it, and LevelReceiver clears it before finishing on level 0.
	 */
	protected boolean isActive = true;
	protected InputMethodManager inputMethodManager;
	protected android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * Null unless a subclass assigns it. LevelReceiver forwards levels 997 to 999 to it only when
	 * it is non-null.
	 */
	protected Handler handler = null;
	/**
	 * Fallback brightness on the 0–255 scale, returned by getSystemBrightness when the system
	 * setting cannot be read.
	 */
	protected static final int DEFAULT_BRIGHTNESS = 10;
	protected static final int MAX_BRIGHTNESS = 255;
	protected GestureDetector gestureDetector;
	/**
	 * Created with the instance, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver moyuReceiver = new LevelReceiver(this);
	private ScreenStateReceiver screenReceiver;

	/**
	 * Listens for screen on and off broadcasts. The receiver is kept in a field so onDestroy can
	 * unregister the same instance.
	 */
	private void registerScreenReceiver() {
		screenReceiver = new ScreenStateReceiver();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		screenFilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(screenReceiver, screenFilter);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off automatic activity duration tracking, so page start and end are reported by
		// startPageStatistics and endPageStatistics instead.
		MobclickAgent.openActivityDurationTrack(false);
		// Creates gestureDetector; this has to happen before any gesture callback can be used.
		onResumeAction();
		applySavedBrightness();
		registerScreenReceiver();
		registerMoyuReceiver();
		// isActive is still its initial true here unless a broadcast has already cleared it. On
		// that path the two hooks run; otherwise the activity backs out at once.
		if (isActive) {
			onPauseAction();
			onDestroyAction();
		} else
			onBackPressed();
	}

	// 检测魔鱼Intent
	private void registerMoyuReceiver() {
		IntentFilter moyuFilter = new IntentFilter();
		moyuFilter.addAction("action_moyu_app");
		// Highest priority, so this receiver gets ordered broadcasts of this action ahead of
		// lower-priority receivers.
		moyuFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(moyuReceiver, moyuFilter);
	}

	/**
	 * 检查消息SOCKET连接
	 */
	private void checkSocketConnection() {
		// Time stamp stored under SOCKET_TIME. A value of 0 means nothing has been written yet.
		long lastWriteTime = PreferenceHelper.getInstance().getLongOrDefault(
				this, "SOCKET_TIME", 0L);
		Logger.log("Socket-Check:最后写入时间" + lastWriteTime);
		Logger.log("Socket-Check:时间差 "
				+ (System.currentTimeMillis() - lastWriteTime));
		// Restarts the service only when a stamp exists, it is over 100000 ms (100 s) old, the
		// network is up and the user is logged in. For example, a stamp 120 s old causes a stop
		// and then a start, while one 90 s old does not.
		if (lastWriteTime != 0
				&& (System.currentTimeMillis() - lastWriteTime > 100000)
				&& NetworkUtils.isNetworkAvailable(this)
				&& NetworkUtils.isLoggedIn(this)) {
			stopService(new Intent(this, ReceiveMsgService.class));
			startService(new Intent(this, ReceiveMsgService.class));
		}
	}

	/**
	 * Subclasses that return true from isPageTracked report their own page start, so only the
	 * activity-level resume is sent for them.
	 */
	private void startPageStatistics() {
		if (!this.isPageTracked()) {
			MobclickAgent.onPageStart(this.getClass().getName());
		}

		MobclickAgent.onResume(this);
	}

	private void endPageStatistics() {
		if (!this.isPageTracked()) {
			MobclickAgent.onPageEnd(this.getClass().getName());
		}

		MobclickAgent.onPause(this);
	}

	public void trackEvent(String type, HashMap<String, String> properties) {
		this.trackEvent(this, type, properties);
	}

	/**
	 * Return true when the subclass reports page start and end itself; the base class then skips
	 * onPageStart and onPageEnd.
	 */
	protected abstract boolean isPageTracked();

	public void trackEvent(Context context, String type,
			HashMap<String, String> properties) {
		MobclickAgent.onEvent(context, type, properties);
	}

	/**
	 * Sends an event carrying num as its numeric value, along with the properties.
	 */
	public void trackEvent(String type, Map<String, String> properties, int num) {
		MobclickAgent.onEventValue(this, type, properties, num);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		this.startPageStatistics();
		applySavedBrightness();
		// Runs on every resume, so a stale message socket is restarted whenever the user returns
		// to any screen built on this class.
		checkSocketConnection();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.endPageStatistics();
		isActive = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isActive = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		// Both receivers were registered in onCreate. Android throws when unregistering a receiver
		// that is not registered, so these calls depend on onCreate having completed.
		unregisterReceiver(moyuReceiver);
		unregisterReceiver(screenReceiver);
	}

	/**
	 * Only touches that no view consumed reach here, so tapping empty space dismisses the
	 * keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideSoftInput();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

	public void onInit() {
	}

	/**
	 * 初始化手势识别
	 */
	@Override
	public void onResumeAction() {
		gestureDetector = new GestureDetector(this, this);
	}

	@Override
	public void onPauseAction() {
	}

	@Override
	public void onDestroyAction() {
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		// The manager is fetched on first use and cached for later calls.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		View focusView = getCurrentFocus();
		// Without a focused view attached to a window there is no token to hide the keyboard from,
		// so the method returns without doing anything.
		if (focusView == null || focusView.getWindowToken() == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示键盘
	 *
	 * @param view
	 *            View
	 */
	public void showSoftInputMethod(View view) {
		if (inputMethodManager == null)
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only serves as a check that a window exists. toggleSoftInput then shows the
		// keyboard if it is hidden, or hides it if it is shown.
		if (view == null || view.getWindowToken() == null) {
			return;
		}
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides in from the left and out to the right, the reverse of the forward transition used
		// by startActivityWithAnim.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * 带动画跳转到下个页面
	 */
	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 带动画跳转到下个页面for result
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		// Passes a null bundle, which the three-argument overload skips.
		startActivityForResultWithAnim(intent, null, requestCode);
	}

	/**
	 * 带动画跳转到下个页面for result
	 */
	public void startActivityForResultWithAnim(Intent intent, Bundle bundle,
			int requestCode) {
		// Extras from the bundle are merged into the extras the intent already has.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * 带动画跳转到下个页面
	 */
	public void startActivityForResultWithAnim(Context context,
			Class<?> targetClass, Bundle bundle, int requestCode) {
		// The called overload already sets this same transition, and it is set again here right
		// after.
		startActivityForResultWithAnim(new Intent(context, targetClass),
				bundle, requestCode);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/*** 手势实现onGesture ***/
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * A fling counts when horizontal travel exceeds 200 px and horizontal speed exceeds 150 px/s.
	 * For example, down at x=50 and up at x=300 at 400 px/s goes back, and x=300 to x=50 calls
	 * onSwipeRight. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Either event may be null, so both are checked before coordinates are read.
		if (e1 == null || e2 == null)
			return false;
		if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 150) {
			onBackPressed();// 从左向右滑动（左进右出）
		}
		if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 150) {
			onSwipeRight();
		}
		return false;
	}

	/*** 手势结束 ***/
	public void onSwipeRight() {
	}

	/**
	 * 包装亮度等设置
	 *
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the screenlight key is handled. A missing value falls back to 100, about 39% of the
		// 255 maximum.
		if (key.equals("screenlight")) {
			setScreenBrightness(sharedPreferences.getInt(
					"screenlight", 100));
		}
	}

	/**
	 *
	 * 应用保存的屏幕亮度值
	 *
	 * @return 亮度值
	 */
	public int applySavedBrightness() {
		// Uses the saved screenlight value, or the current system brightness when none is saved,
		// and applies it to this window only.
		int lightness = PreferenceHelper.getInstance().getIntOrDefault(this,
				"screenlight", getSystemBrightness());
		setScreenBrightness(lightness);
		return lightness;
	}

	/**
	 *
	 * 设置屏幕亮度
	 *
	 * @param lightness
	 *            亮度值
	 */
	public void setScreenBrightness(int lightness) {
		Window window = this.getWindow();
		WindowManager.LayoutParams param = window.getAttributes();
		// Maps the 0–255 setting to the window's 0.0–1.0 range; for example, 100 gives about 0.39
		// and 255 gives 1.0.
		float tmpFloat = (float) lightness / 255;
		param.screenBrightness = tmpFloat;
		window.setAttributes(param);
	}

	/**
	 *
	 * 获取系统当前亮度
	 *
	 * @return 系统亮度值
	 */
	public int getSystemBrightness() {
		int currentBrightness = DEFAULT_BRIGHTNESS;
		try {
			// Reads the global brightness setting. If it is absent, the exception is printed and
			// DEFAULT_BRIGHTNESS is returned.
			currentBrightness = android.provider.Settings.System.getInt(
					getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return currentBrightness;
	}

	/***
	 * 手动设置亮度值
	 *
	 * @param brightness
	 */
	public void setSystemBrightness(int brightness) {
		try {
			// Writes the system-wide brightness, unlike setScreenBrightness, which changes only
			// this window. Any failure, such as a missing write-settings permission, is printed
			// and ignored.
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 操作等待动画
	 */
	public void showProgressBar(boolean showState) {
		// Layouts without a process_bar view are ignored, so any subclass can call this whatever
		// its layout.
		if (this.findViewById(R.id.process_bar) == null) {
			return;
		}
		if (showState) {
			this.findViewById(R.id.process_bar).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.process_bar).setVisibility(View.GONE);
		}
	}

	/**
	 * 友盟分享到其他平台 share to other platform
	 *
	 * @param mController
	 *            UMSocialService 分享控制器
	 * @param text
	 *            要分享的系统关键词内容
	 */
	public void shareToPlatforms(final UMSocialService mController, String text) {
		// 配置需要分享的平台
		mController
				.getConfig()
				.removePlatform(
						SHARE_MEDIA.RENREN,
						SHARE_MEDIA.TENCENT,
						SHARE_MEDIA.EMAIL,
						SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SMS,
						SHARE_MEDIA.DOUBAN);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
		// Platforms passed to removePlatform are removed from the share panel, and those passed to
		// setPlatformOrder set the panel's order. This line sets the panel's text.
		mController.setShareContent(text);
	}

	/**
	 * 友盟分享到微信 share to weixin
	 */
	public void shareToWeixin(final UMSocialService mController, String text) {
		// Registers two handlers with the social SDK: the first for direct chat sharing, and the
		// second marked with setToCircle for the circle feed.
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(
				getBaseContext(), "YOUR_WEIXIN_APP_ID");
		wxHandler.addToSocialSDK();
		com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(
				getBaseContext(), "YOUR_WEIXIN_APP_ID");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 设置摇一摇短信分享 share text by shaking the cell phone, support sina weibo,
	 * weixin, weixin friend
	 *
	 * @param mShakeController
	 *            摇一摇控制器
	 * @param msgText
	 *            短信内容
	 */
	public void shareByShake(UMShakeService mShakeController, String msgText) {
		// Nothing is registered when the controller is null or the text is blank.
		if (mShakeController != null && !StringUtils.isBlank(msgText)) {
			// 设置摇一摇提供选择的平台
			UMAppAdapter appAdapter = new UMAppAdapter(this);
			List<SHARE_MEDIA> shakePlatforms = new ArrayList<>();
			shakePlatforms.add(SHARE_MEDIA.WEIXIN);
			shakePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
			shakePlatforms.add(SHARE_MEDIA.SINA);
			mShakeController.setShareContent(msgText);
			// Registers a shake listener on this activity that offers the three listed platforms
			// and shares msgText.
			mShakeController.registerShakeListender(this, appAdapter, shakePlatforms, null);
		}

	}
}
