/*
 * Settings screen that links a left menu of six sections to a ViewFlipper content area, stores
 * on/off and font-size choices through the shared PreferenceHelper, and loads a paged list and a
 * version check through request objects with callbacks. The hook methods depend on each other's
 * order: onResumeAction builds the font-size labels, onPauseAction finds views, wires listeners
 * and starts the first list load, and onDestroyAction copies stored values into the check boxes,
 * so onDestroyAction and onStopped only work after the earlier two. Gesture rows go through
 * startPageStatistics, which needs the app-loading mark string. registerMoyuReceiver and
 * endPageStatistics hold the password dialog and the encrypted login request.
 */
package com.nd.moyubox.ui.acticity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.model.BlackNameModelList;
import com.nd.moyubox.request.KeyValueRequest;
import com.nd.moyubox.request.ListRequest;
import com.nd.moyubox.request.LoginRequest2;
import com.nd.moyubox.request.PlainRequest;
import com.nd.moyubox.request.VersionCheckRequest;
import com.nd.moyubox.ui.adapter.BlackNameAdapter;
import com.nd.moyubox.ui.adapter.SettingItemAdapter;
import com.nd.moyubox.ui.adapter.VersionAdapter;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.ui.widget.LeftSliderLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * 系统设置Activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Preference keys. Each check box is stored as a boolean under its key, while fontSizeKey
	 * holds the chosen label string, read back in onDestroyAction with 中 as the default.
	 */
	private static final String messageConfigKey = "messageconfig";
	public static final String vibrateConfigKey = "vibratecfg";
	private static final String photoSoundKey = "psound";
	public static final String soundConfigKey = "soundconfig";
	public static final String fontSizeKey = "fontsize";
	private static final String serverUrl = "http://my.example/box/app/";

	private TextView titleView;

	private ImageView backButton;
	private ImageView shadowView;

	// 面板相关
	LeftSliderLayout slider;
	ViewFlipper contentFlipper;

	// 字体大小
	private LinearLayout fontSizeLayout;
	private CheckBox soundCheckBox;
	private LinearLayout smallFontLayout;
	TextView fontSizeText;

	//设置面板列表
	private ListView menuList;
	SettingItemAdapter menuAdapter;
	/**
	 * Parallel to menuIcons: entry i of each array describes the same menu row, so both must keep
	 * the same length and order (six entries now).
	 */
	private String[] menuTitles = { " 通用", " 消息通知", " 安全", " 并服管理",
			" 黑名单", " 关于版本" };
	private int[] menuIcons = { R.drawable.setting_commomt,
			R.drawable.setting_constract, R.drawable.setting_save,
			R.drawable.setting_bindfollower, R.drawable.setting_black_name,
			R.drawable.setting_version };

	/**
	 * Labels for the font-size drop-down. They are filled in onResumeAction and handed to the
	 * popup when onStopped first creates it.
	 */
	private ArrayList<String> fontSizeNames;
	private DropDownPopupWindow fontSizePopup;

	// 通用(标准)
	private LinearLayout gestureLayout;
	private SeekBar lightSeekBar;

	// 消息通知（fm）
	private CheckBox messageCheckBox;
	private LinearLayout messageLayout;
	private CheckBox vibrateCheckBox;
	private LinearLayout vibrateLayout;
	private CheckBox photoSoundCheckBox;
	private LinearLayout photoSoundLayout;

	// 版本（fm）
	private ListView versionList;
	VersionAdapter versionAdapter;
	/**
	 * Row texts for the version list adapter; clicks on these rows go to SettingMenuClickListener.
	 */
	private String[] versionItems = { "版本更新:", "功能介绍", "去评分" };

	// 共享配置信息
	PreferenceHelper settingsPrefs;

	// 登录验证
	Dialog passwordDialog;
	EditText accountEdit;
	EditText passwordEdit;
	/**
	 * Content of the password dialog, inflated once in onPauseAction; the account, password and
	 * check-code fields are looked up inside this view, not in the activity layout.
	 */
	private View checkView;

	// 黑名单
	XListView blackNameList;
	ArrayList<BlackNameModelList.BlackNameMode> blackNames;
	BlackNameAdapter blackNameAdapter;
	// 点击验证
	ProgressDialog progressDialog;

	/**
	 * Keeps the running list request so reloadBlackNames can cancel it before starting the next
	 * one.
	 */
	private ListRequest blackNameLoader;

	// 验证码相关
	LinearLayout checkCodeLayout;
	private EditText checkCodeEdit;
	ImageView checkCodeImage;
	
	// 登录初始化信息
	AppLoginInit loginInit;
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and settingsPrefs assigned before super.onCreate, so both are ready if
		// the base class runs the setup hooks from there.
		setContentView(R.layout.activity_setting);

		settingsPrefs = PreferenceHelper.getInstance();
		super.onCreate(savedInstanceState);

	}
	@Override
	public void onResumeAction() {
		// A new list is built on each call, but the popup made in onStopped keeps the list it
		// received when it was first created.
		fontSizeNames = new ArrayList<String>();
		fontSizeNames.add("小");
		fontSizeNames.add("中");
		fontSizeNames.add("大");
	}
	
	@Override
	public void onPauseAction() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("设置");
		titleView.setGravity(Gravity.CENTER);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		shadowView = (ImageView) findViewById(R.id.shadow);

		// 左菜单
		contentFlipper = (ViewFlipper) findViewById(R.id.setting_content);

		menuList = (ListView) findViewById(R.id.lv_list);
		menuAdapter = new SettingItemAdapter(this, menuTitles, menuIcons);
		menuList.setAdapter(menuAdapter);

		menuList.setOnItemClickListener(new SettingItemClickListener(this));

		// 右菜单(标准)
		slider = (LeftSliderLayout) findViewById(R.id.setting_slider_layout);

		// 手势
		gestureLayout = (LinearLayout) findViewById(R.id.ly_gesture);
		gestureLayout.setOnClickListener(this);
		// 字号
		fontSizeLayout = (LinearLayout) findViewById(R.id.ly_fontsize);
		fontSizeLayout.setOnClickListener(this);
		// 音效
		soundCheckBox = (CheckBox) findViewById(R.id.cb_sound);
		soundLayout = (LinearLayout) findViewById(R.id.ly_sound);
		soundLayout.setOnClickListener(this);
		// 字号
		fontSizeText = (TextView) findViewById(R.id.tv_fontsize);
		smallFontLayout = (LinearLayout) findViewById(R.id.ly_smfont);
		// 亮度
		lightSeekBar = (SeekBar) findViewById(R.id.sb_light);
		// Progress runs from 0 to 255. The listener is attached before setProgress, so it also
		// receives the value restored by applySavedBrightness whenever that value differs from 0.
		lightSeekBar.setMax(255);
		lightSeekBar.setOnSeekBarChangeListener(new ScreenLightSeekBarListener(
				this));
		lightSeekBar.setProgress(applySavedBrightness());

		// 消息通知
		messageCheckBox = (CheckBox) findViewById(R.id.cb_msg);
		messageLayout = (LinearLayout) findViewById(R.id.ly_photo_msg);
		messageLayout.setOnClickListener(this);

		vibrateCheckBox = (CheckBox) findViewById(R.id.cb_vibrate);
		vibrateLayout = (LinearLayout) findViewById(R.id.ly_photo_vibrate);
		vibrateLayout.setOnClickListener(this);

		photoSoundCheckBox = (CheckBox) findViewById(R.id.cb_photo_sound);
		photoSoundLayout = (LinearLayout) findViewById(R.id.ly_out_cb_photo_sound);
		photoSoundLayout.setOnClickListener(this);

		// 版本
		versionList = (ListView) findViewById(R.id.version_list);
		versionAdapter = new VersionAdapter(this, versionItems);
		versionList.setAdapter(versionAdapter);
		versionList.setOnItemClickListener(new SettingMenuClickListener(this));

		// 布局文件
		checkView = LayoutInflater.from(this).inflate(
				R.layout.other_account_check, null);
		// 设置验证
		accountEdit = (EditText) checkView.findViewById(R.id.etaccount);
		// Prefills the account field with the value stored under recentAccount.
		accountEdit.setText(PreferenceHelper.getInstance().getString(this, "recentAccount"));
		
		passwordEdit = (EditText) checkView.findViewById(R.id.etpwd);

		checkCodeLayout = (LinearLayout) checkView
				.findViewById(R.id.lcheckcode);
		checkCodeEdit = (EditText) checkView.findViewById(R.id.checkcode);
		checkCodeImage = (ImageView) checkView.findViewById(R.id.icheckcode);

		// 黑名单
		blackNameList = (XListView) findViewById(R.id.version_namelist);
		blackNameList.setOnItemClickListener(new LoadMoreItemClickListener(this));
		blackNameList.setXListViewListener(new ListRefreshListener(this));
		blackNameList.setPullLoadEnable(true);
		blackNames = new ArrayList<BlackNameModelList.BlackNameMode>();
		blackNameAdapter = new BlackNameAdapter(this, blackNames);
		blackNameList.setAdapter(blackNameAdapter);
		// The list is still empty here, so this first load passes blackNames.size() = 0.
		reloadBlackNames();

		// 手势开关
		gestureSwitchLayout = (LinearLayout) findViewById(R.id.ly_gesture_switch);
		gestureSwitchLayout.setOnClickListener(this);

		gestureModelLayout = (LinearLayout) findViewById(R.id.ly_gesture_model);
		gestureModelLayout.setOnClickListener(this);

		// onDestroyAction reads these gesture check boxes, and they are only bound at the end of
		// this method, so it must not run before this one.
		gestureSwitchCheckBox = (CheckBox) findViewById(R.id.cb_gesture_switch);
		gestureModelCheckBox = (CheckBox) findViewById(R.id.cb_gesture);
	}

	/**
	 * Gate for the three gesture rows in onClick. While it is false, a click starts
	 * startPageStatistics instead of changing the setting.
	 */
	boolean gestureEnabled = false;

	/**
	 * Copies stored preferences into the controls. Defaults are on for sound, message, vibrate and
	 * photo sound, off for both gesture options, and 中 for font size.
	 */
	@Override
	public void onDestroyAction() {
		// 通用
		soundCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				SettingActivity.soundConfigKey, true));
		fontSizeText.setText(settingsPrefs.getStringOrDefault(this,
				SettingActivity.fontSizeKey, "中"));

		// 消息通知
		messageCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				SettingActivity.messageConfigKey, true));
		vibrateCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				SettingActivity.vibrateConfigKey, true));
		photoSoundCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				SettingActivity.photoSoundKey, true));

		// 安全
		gestureSwitchCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				"gesture_switch", false));
		gestureModelCheckBox.setChecked(settingsPrefs.getBooleanOrDefault(this,
				"gesture_model", false));
		
		findViewById(R.id.ll_start_fm).setOnClickListener(this);

		// Runs a version check with silent set to true and sends the result to AppUpdateCallback.
		requestBlackNames(true);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_start_fm:
			Intent fmIntent = new Intent(SettingActivity.this,
					BindFlowerManageActivity.class);
			startActivity(fmIntent);
			break;
		case R.id.ly_sound:
			// Each toggle row flips its check box first and then stores the box's new state, so
			// the preference matches what the box shows after the click.
			soundCheckBox.setChecked(soundCheckBox.isChecked() ? false : true);
			settingsPrefs.putBoolean(SettingActivity.this,
					SettingActivity.soundConfigKey, soundCheckBox.isChecked());
			break;
		case R.id.ly_fontsize:
			onStopped();
			break;
		case R.id.ly_photo_msg:
			messageCheckBox.setChecked(messageCheckBox.isChecked() ? false
					: true);
			// The server is sent 1 for on or 0 for off before the preference is written. The
			// preference is saved right away, without waiting for that asynchronous request.
			if (messageCheckBox.isChecked()) {
				updateMessageMode("1");
			} else {
				updateMessageMode("0");
			}
			settingsPrefs.putBoolean(SettingActivity.this,
					SettingActivity.messageConfigKey,
					messageCheckBox.isChecked());
			break;
		case R.id.ly_out_cb_photo_sound:
			photoSoundCheckBox.setChecked(photoSoundCheckBox
					.isChecked() ? false : true);
			// JPush silence window: on sets it to 0:00–0:00, off sets it to 0:00–23:59, which
			// covers almost the whole day.
			if(photoSoundCheckBox.isChecked()){
				cn.jpush.android.api.JPushInterface.setSilenceTime(this, 0, 0,0 , 0);
			}else{
				cn.jpush.android.api.JPushInterface.setSilenceTime(this, 0, 0,23, 59);
			}
			settingsPrefs.putBoolean(SettingActivity.this,
					SettingActivity.photoSoundKey,
					photoSoundCheckBox.isChecked());
			break;
		case R.id.ly_photo_vibrate:
			vibrateCheckBox.setChecked(vibrateCheckBox.isChecked() ? false
					: true);
			settingsPrefs.putBoolean(SettingActivity.this,
					SettingActivity.vibrateConfigKey,
					vibrateCheckBox.isChecked());
			break;
		case R.id.ly_gesture_switch:
			// The same gate guards all three gesture rows. Without it the verification flow starts
			// and the method returns, leaving the check box and preference as they were.
			if(!gestureEnabled){
				startPageStatistics();
				return;
			}
			
			gestureSwitchCheckBox.setChecked(gestureSwitchCheckBox.isChecked() ? false : true);		
			settingsPrefs.putBoolean(SettingActivity.this,
					"gesture_switch", gestureSwitchCheckBox.isChecked());
			break;
		case R.id.ly_gesture_model:
			if(!gestureEnabled){
				startPageStatistics();
				return;
			}
			gestureModelCheckBox.setChecked(gestureModelCheckBox.isChecked() ? false : true);	
			settingsPrefs.putBoolean(SettingActivity.this,
					"gesture_model", gestureModelCheckBox.isChecked());
			break;
		case R.id.ly_gesture:
			if(!gestureEnabled){
				startPageStatistics();
				return;
			}
			Intent setting = new Intent(this,GestureActivity.class);
			Bundle data = new Bundle();
			data.putBoolean("reSetting", true);
			setting.putExtras(data);
			startActivity(setting);
			break;
		}
	}

	/**
	 * Creates the font-size popup on first use, sized to smallFontLayout's width at that moment,
	 * and reuses it on later clicks. It needs fontSizeNames from onResumeAction.
	 */
	public void onStopped() {

		if (fontSizePopup == null) {
			fontSizePopup = new DropDownPopupWindow(this, fontSizeNames, false,
					smallFontLayout.getWidth(), 2);

			fontSizePopup
					.setOnDropDownListener(new FontSizeChangeListener(this));
		}
		fontSizePopup.showAsDropDown(smallFontLayout);

	}

	private LinearLayout soundLayout;
	private LinearLayout gestureSwitchLayout;
	private LinearLayout gestureModelLayout;
	private CheckBox gestureSwitchCheckBox;
	private CheckBox gestureModelCheckBox;

	public void registerMoyuReceiver() {
		 // Built only once, so checkView, which is inflated a single time, gets one parent dialog.
		 // Later calls just show the same dialog, with whatever text the fields still hold.
		 if(passwordDialog == null){
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 // Not cancelable, so the back key does not close it; it closes through its buttons.
			 // The button labelled 确定 runs LoginConfirmListener and 取消 runs DialogCancelListener.
			 builder.setCancelable(false);
			 builder.setTitle("密码验证");
			 builder.setView(checkView);
			 builder.setNegativeButton("确定", new LoginConfirmListener(this));
			 builder.setPositiveButton("取消", new   DialogCancelListener(this));
			
			 passwordDialog = builder.create();
		 }
		 passwordDialog.show();
	}

	public void checkSocketConnection() {
		// 进度对话框
		if (progressDialog == null) {
			// Created with an empty title and message, indeterminate and not cancelable. The
			// custom layout then replaces its content, and back-key presses go to
			// DialogBackKeyListener. Later calls reuse the same dialog.
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new DialogBackKeyListener(this));
		}
		progressDialog.show();
	}

	void requestBlackNames(boolean silent) {
		new VersionCheckRequest(this).execute(new AppUpdateCallback(this,this,silent));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// slider is assigned only in onPauseAction, so this relies on that hook having run before
		// onResume.
		slider.requestLayout();
		slider.postInvalidate();
	}

	@Override
	public void onWindowFocusChanged(boolean isFirstFocused) {
		super.onWindowFocusChanged(isFirstFocused);
		// Runs each time the window gains focus. The popup is raised by 40% of the shadow view
		// height; for example, a height of 50 gives a y offset of -20.
		if (isFirstFocused) {
			HelpPopupWindow helpWindow = new HelpPopupWindow(this,
					HelpPopupWindow.HelpPattern.Pattern_Setting);
			
			helpWindow
					.showAsDropDown(
							shadowView,
							0,
							-(int) (shadowView
									.getHeight() * 0.4));
		}
	}

	public void updateMessageMode(String seemsg) {
		// Sends the key @1 with the given value and passes the result to SettingSaveCallback.
		new KeyValueRequest(this, "@1", seemsg).execute(new SettingSaveCallback(this,this));
	}
	
	
	
	/**
	 * 判断坐标是否落在view内
	 */
	private boolean isTouchInView(View v, float x, float y) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int top = location[1];
		int bottom = location[1] + v.getHeight();
		int left = location[0];
		int right = location[0] + v.getWidth();
		// Uses screen coordinates. The top edge is inclusive, the bottom exclusive, and both left
		// and right edges exclusive; for left 100 and width 50, x must lie strictly between 100
		// and 150.
		if (y < top || y >= bottom || x <= left || x >= right) {
			return false;
		}
		return true;
	}

	public void startPageStatistics() {
		// The progress dialog is shown before the check, so it is dismissed again when the early
		// return fires.
		checkSocketConnection();
		// Requires a loaded app-loading object with a non-blank markstr, which endPageStatistics
		// later uses to encrypt the password.
		if (CommonApplication.getInstance().getAppLoading() == null || StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().markstr)) {
			ToastUtils2.showToast(this, "初始化信息已经失效，请退出应用重新进入");
			progressDialog.dismiss();
			return;
		}
		// With the mark string present, a plain request runs with CheckCodeLoadCallback, and the
		// progress dialog stays up here.
		new PlainRequest(this).execute(new CheckCodeLoadCallback(this,this));
	}
	
	/**
	 * Encrypts the typed password with markstr and sends it along with the account, the check code
	 * and loginInit's s91id and keystr. loginInit and the app-loading object must both be non-null
	 * or this throws. The result goes to LoginErrorCallback.
	 */
	public void endPageStatistics(){
		//创建加密后密码
		String pwd = AppLoadingLoader.encryptPassword(this,CommonApplication.getInstance().getAppLoading().markstr,passwordEdit.getText().toString());
		//执行登录操作
		new LoginRequest2(this, accountEdit.getText().toString(),
				pwd,
				checkCodeEdit.getText().toString(),
				loginInit.s91id,
				loginInit.keystr,
				1).execute(new LoginErrorCallback(this,this));
	}

	public void reloadBlackNames() {
		// Cancels the previous load before replacing it, so an older request does not keep running
		// beside the new one.
		if (blackNameLoader != null) {
			blackNameLoader.cancel();
		}
		// Passes 10 and the current item count; with 20 rows loaded, the next request gets 10 and
		// 20.
		blackNameLoader = new ListRequest(this, 10,
				blackNames.size());
		blackNameLoader.execute(new BlackNameListCallback(this,this));
	}
}
