/*
 * Drives a two-step game login screen: an account and password step, then a version, area and
 * server choice, both held in a ViewSwitcher. onResumeAction builds the animations and
 * LoginHandler, loads saved accounts from a private file and sends the init request. onPauseAction
 * binds every view and click listener, and onDestroyAction fills in the account and avatar; clicks
 * and onDestroyAction read views that only onPauseAction assigns. The login button encrypts the
 * password with the loaded markstr and sends LoginRequest2. The three selectors gate each other
 * through selectionLevel, and confirm sends GameServerRequest with the chosen ids while the
 * buttons stay disabled.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.model.AppLoging;
import com.nd.moyubox.request.GameServerRequest;
import com.nd.moyubox.request.LoginRequest2;
import com.nd.moyubox.request.PlainRequest;
import com.nd.moyubox.request.UkeyStatusRequest;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.ui.widget.SmoothProgressBar;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;
import com.nd.moyubox.utils.db.CacheDataDao;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final int ZERO_CODE = 0;
	private static final int ONE_CODE = 1;
	private TextView tv_profession;
	private TextView tv_area;

	TextView tv_checkcode;

	private Button btn_back, btn_confirm;

	ImageButton btn_countselect;
	EditText et_account, et_password;
	EditText et_area, et_service, et_ver;
	boolean gestureCheck;
	private ImageButton ver_select, area_select, service_select;
	private EditText et_checkcode;
	ViewSwitcher switch_view;
	private RoundImageView image_ave2;
	DropDownPopupWindow menuPopupWindow;
	ArrayList<String> list;
	AnimationSet animationSet;
	LinearLayout llout_input, llout_account, ly_check;
	private LinearLayout llout_select;
	String account;
	private Button btnLogin;
	TranslateAnimation transAnimation;

	Handler loginHandler;
	private LinearLayout llout_ver, llout_area, llout_service;
	private DropDownPopupWindow versionPopup;
	private DropDownPopupWindow areaPopup;
	private DropDownPopupWindow servicePopup;
	AppLoging loginInfo;
	SmoothProgressBar spb;

	private DisplayImageOptions options;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and image options are both set before super.onCreate runs, so anything the
		// base class does during creation already finds them.
		setContentView(R.layout.activity_login);
		// The same default icon is shown while an avatar loads, when its URL is empty and when
		// loading fails; results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_public_daf)
				.showImageForEmptyUri(R.drawable.icon_public_daf)
				.showImageOnFail(R.drawable.icon_public_daf)
				.cacheInMemory().cacheOnDisc().build();

		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 0 means nothing chosen, 1 version, 2 area, 3 server; updateSelectionText raises it,
	 * resetSelection lowers it, and showSelector reads it to refuse out-of-order taps.
	 */
	private int selectionLevel = 0;
	private CacheDataOperations imageLoader = new CacheDataDao();

	@Override
	public void onResumeAction() {
		// Defaults to false when the launching intent carries no such extra.
		gestureCheck = getIntent().getBooleanExtra(
				"gesture_check", false);

		animationSet = new AnimationSet(false);
		Animation animation2 = AnimationUtils.loadAnimation(LoginActivity.this,
				R.anim.login_bom_out);

		animationSet.addAnimation(animation2);

		// Moves 0 to 10 pixels on x; with CycleInterpolator(3) over 600 ms it swings back and
		// forth three times, a shake rather than a slide.
		transAnimation = new TranslateAnimation(0, 10, 0, 0);
		transAnimation.setDuration(600);
		transAnimation.setInterpolator(new CycleInterpolator(3));

		// Bound to the main looper so messages such as the 6 sent before each request are handled
		// on the UI thread.
		loginHandler = new LoginHandler(this, getMainLooper());
		// The list is ready before onDestroyAction checks it; a missing or unreadable file gives
		// an empty list, not null.
		list = loadAccounts();
		registerMoyuReceiver();
	}

	@Override
	public void onPauseAction() {
		// Every view field and click listener is assigned here; until this runs, onClick and
		// onDestroyAction would find these fields null.
		spb = (SmoothProgressBar) findViewById(R.id.spb);
		llout_input = (LinearLayout) findViewById(R.id.ly_login_input);
		llout_select = (LinearLayout) findViewById(R.id.ly_login_select);
		image_ave2 = (RoundImageView) findViewById(R.id.image_ave2);
		// A local placeholder is set first so the avatar is never blank before the remote image,
		// if any, arrives.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_public_daf);
		image_ave2.setImageBitmap(bitmap);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_profession = (TextView) findViewById(R.id.tv_professional);
		switch_view = (ViewSwitcher) findViewById(R.id.switch_view);
		llout_account = (LinearLayout) findViewById(R.id.llout_account);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_countselect = (ImageButton) findViewById(R.id.btn_countselect);
		btn_countselect.setOnClickListener(this);
		et_checkcode = (EditText) findViewById(R.id.et_checkcode);
		ly_check = (LinearLayout) findViewById(R.id.ly_check);
		tv_checkcode = (TextView) findViewById(R.id.tv_checkcode);
		btnLogin = (Button) findViewById(R.id.btnlogin);
		btnLogin.setOnClickListener(this);
		llout_ver = (LinearLayout) findViewById(R.id.llout_ver);
		llout_area = (LinearLayout) findViewById(R.id.llout_area);
		llout_service = (LinearLayout) findViewById(R.id.llout_service);
		et_area = (EditText) findViewById(R.id.et_area);
		et_service = (EditText) findViewById(R.id.et_service);
		et_ver = (EditText) findViewById(R.id.et_ver);

		ver_select = (ImageButton) findViewById(R.id.ver_select);
		ver_select.setOnClickListener(this);
		area_select = (ImageButton) findViewById(R.id.area_select);
		area_select.setOnClickListener(this);
		service_select = (ImageButton) findViewById(R.id.service_select);
		service_select.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btnback);
		btn_back.setOnClickListener(this);

		btn_confirm = (Button) findViewById(R.id.btnconfirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onDestroyAction() {
		// No saved accounts hides the account dropdown button; otherwise the last account is
		// filled in and the avatar URL stored under "preLoginMsg" is loaded, an empty default
		// falling back to the placeholder icon.
		if (list == null || list.size() == 0) {
			btn_countselect.setVisibility(View.GONE);
		} else {
			et_account.setText(PreferenceHelper.getInstance()
					.getString(LoginActivity.this, "recentAccount"));
			String url = PreferenceHelper.getInstance().getStringOrDefault(
					getBaseContext(), "preLoginMsg",
					"");
			ImageLoader.getInstance().displayImage(url, image_ave2, options);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_countselect:
			showRecentAccountPopup();
			break;
		case R.id.btnlogin:
			checkSocketConnection();
			break;
		case R.id.ver_select:
			showSelector(1);

			break;
		case R.id.area_select:
			showSelector(2);

			break;
		case R.id.service_select:
			showSelector(3);

			break;
		case R.id.btnback:
			// Back clears both credential fields, refreshes the account popup and returns the
			// switcher to child 0, the account step.
			et_password.setText("");
			et_account.setText("");
			if (menuPopupWindow != null)
				menuPopupWindow.notifyItemsChanged();
			switch_view.setDisplayedChild(0);

			break;
		case R.id.btnconfirm:
			startPageStatistics();
			break;
		default:
			break;
		}
	}

	// 1 = version, 2 = area, 3 = server; each level needs the previous one selected
	public void showSelector(int selectorType) {
		switch (selectorType) {
		case 1:
			showVersionPopup();
			break;
		case 2:
			// Example: tapping the area selector while selectionLevel is 0 only shows a toast and
			// opens nothing.
			if (selectionLevel < 1) {
				ToastUtils.showToast(this, R.string.please_select_version);
				return;
			}
			showAreaPopup();
			break;
		case 3:
			if (selectionLevel < 2) {
				ToastUtils.showToast(this, R.string.please_select_area);
				return;
			}
			showServicePopup();
			break;
		default:
			break;
		}

	}

	/**
	 * checkSocketConnection treats a null value or blank s91id as not yet initialised and re-sends
	 * the init request instead of logging in.
	 */
	AppLoginInit loginInit;

	/**
	 * Built once with the saved account list at the account row's width; this method calls no
	 * showAsDropDown itself, it hides the keyboard and starts a LoginDelayThread through
	 * onStopped.
	 */
	private void showRecentAccountPopup() {
		if (menuPopupWindow == null) {
			menuPopupWindow = new DropDownPopupWindow(LoginActivity.this, list,
					true, llout_account.getWidth(),
					2);
			menuPopupWindow
					.setOnDropDownListener(new AccountSelectListener(this));
		}
		hideSoftInput();
		onStopped();
	}

	public void onStopped() {
		LoginDelayThread thread = new LoginDelayThread(this);
		thread.start();
	}

	private void showVersionPopup() {
		// Created empty if restoreSelection has not filled it yet; the width is set again on every
		// show because getWidth returns 0 before layout, which may be when the popup was built.
		if (versionPopup == null) {
			initVersionPopup(new ArrayList<String>());
		}
		versionPopup.setWidth(llout_ver.getWidth());
		versionPopup.showAsDropDown(llout_ver);

	}

	/**
	 * Each init call replaces the previous popup object, so restoreSelection can rebuild it with
	 * real names.
	 */
	private void initVersionPopup(ArrayList<String> datas) {
		versionPopup = new DropDownPopupWindow(this, datas, false,
				llout_ver.getWidth(), 1);
		versionPopup.setOnDropDownListener(new AreaSelectListener(this));
	}

	private void showAreaPopup() {
		if (areaPopup == null) {
			initAreaPopup(new ArrayList<String>());
		}
		areaPopup.setWidth(llout_area.getWidth());
		areaPopup.showAsDropDown(llout_area);

	}

	void initAreaPopup(ArrayList<String> datas) {
		areaPopup = new DropDownPopupWindow(this, datas, false,
				llout_area.getWidth(), 1);
		areaPopup.setOnDropDownListener(new ServerSelectListener(this));
	}

	private void showServicePopup() {
		if (servicePopup == null) {
			initServicePopup(new ArrayList<String>());
		}
		servicePopup.setWidth(llout_service.getWidth());
		servicePopup.showAsDropDown(llout_service);
	}

	void initServicePopup(ArrayList<String> datas) {
		servicePopup = new DropDownPopupWindow(this, datas, false,
				llout_service.getWidth(), 1);
		servicePopup.setOnDropDownListener(new ChannelSelectListener(this));
	}

	/**
	 * Runs on every resume and again from a login tap made before initialisation succeeded.
	 */
	public void registerMoyuReceiver() {
		PlainRequest request = new PlainRequest(this);
		LoginInitCallback initCallback = new LoginInitCallback(this, this);
		request.send(initCallback);

	}

	public void checkSocketConnection() {
		if (loginInit == null
				|| StringUtils.isBlank(loginInit.s91id)) {
			// The user has to tap login again once the init response arrives; nothing is queued.
			registerMoyuReceiver();
			return;
		}
		AppLoading appLoading = CommonApplication.getInstance()
				.getAppLoading();
		if (appLoading == null
				|| StringUtils.isBlank(appLoading.markstr)) {
			ToastUtils.showToast(this, "初始化信息已经失效，请退出应用重新进入");
			return;
		}
		// Keyboard and button are handled before the request is built, so a second tap cannot send
		// a second login; enableLoginButton is the public way back.
		loginHandler.sendEmptyMessage(6);
		hideSoftInput();
		disableLoginButton();
		String encryptPassword = AppLoadingLoader.encryptPassword(this,
				CommonApplication.getInstance()
						.getAppLoading().markstr,
				et_password.getText().toString());
		// The final argument is always 1 here; check code and init keys are passed exactly as
		// held.
		LoginRequest2 request2 = new LoginRequest2(this,
				et_account.getText().toString(), encryptPassword,
				et_checkcode.getText().toString(), loginInit.s91id,
				loginInit.keystr, 1);
		request2.send(new LoginAccountCallback(this, this));

	}

	/**
	 * -1 means not chosen; startPageStatistics reports only the first missing level in version,
	 * area, server order.
	 */
	int selectedGameId = -1;
	int selectedAreaId = -1;
	int selectedServerId = -1;

	public void startPageStatistics() {
		if (selectedGameId == -1) {
			ToastUtils.showToast(this, "请选择游戏版本");
		} else if (selectedAreaId == -1) {
			ToastUtils.showToast(this, "请选择游戏大区");
		} else if (selectedServerId == -1) {
			ToastUtils.showToast(this, "请选择要登录的游戏区服");
		} else {
			// Example: version name "1.2", SDK 23 and model "X1" give the strings "android-v1.2"
			// and "23-X1".
			String uid = CommonUtil.getInstance().getUniqueId(
					getApplicationContext());

			String model = android.os.Build.MODEL;
			int sdkVersion = android.os.Build.VERSION.SDK_INT;

			loginHandler.sendEmptyMessage(6);
			disableConfirmButtons();
			// loginInfo must be non-null by the time confirm is pressed, or this line throws.
			String tsid = loginInfo.tsid;
			GameServerRequest request = new GameServerRequest(
					LoginActivity.this,
					tsid,
					selectedGameId,
					selectedAreaId,
					selectedServerId,
					"android-v" +
					CommonUtil.getInstance().getVersionName(this),
					sdkVersion + "-" + model, uid);

			request.send(new GameLoginCallback(LoginActivity.this,
					LoginActivity.this));
		}
	}

	public void endPageStatistics() {
		// Sends an empty-string ukey status request whose reply is handled by LoginCallback.
		UkeyStatusRequest request = new UkeyStatusRequest(
				LoginActivity.this, "");
		request.send(new LoginCallback(LoginActivity.this,
				LoginActivity.this));
	}

	public void restoreSelection() {
		AppLoading data = CommonApplication.getInstance().getAppLoading();
		// A stored selection counts only when all three ids are nonzero; otherwise only the
		// version popup is filled.
		if (loginInfo.gameid != 0 && loginInfo.serverid != 0
				&& loginInfo.areaid != 0) {
			// Nested search, first match breaking each loop: a found game fills the version popup,
			// a found area the area popup with that game's areas, a found server the server popup.
			// Example: game 3 found, area 7 absent leaves area and server ids at their previous
			// values (-1 at first), so updateSelectionText sets level 1 only.
			for (int i = 0; i < data.game.size(); i++) {
				if (loginInfo.gameid == data.game.get(i).id) {
					selectedGameId = loginInfo.gameid;
					ArrayList<String> msg = AppLoadingLoader.getItemNames(data.game, -1, -1);
					initVersionPopup(msg);
					for (int j = 0; j < data.area.size(); j++) {
						if (loginInfo.areaid == data.area.get(j).id) {
							selectedAreaId = loginInfo.areaid;
							ArrayList<String> areas = AppLoadingLoader.getItemNames(data.area,
									loginInfo.gameid, -1);
							initAreaPopup(areas);
							for (int k = 0; k < data.server.size(); k++) {
								if (loginInfo.serverid == data.server.get(k).id) {
									selectedServerId = loginInfo.serverid;
									ArrayList<String> servers = AppLoadingLoader.getItemNames(
											data.server, loginInfo.areaid,
											loginInfo.gameid);
									initServicePopup(servers);
									break;
								}
							}
							break;
						}
					}
					break;
				}
			}
			updateSelectionText(selectedGameId, selectedAreaId, selectedServerId);
		} else {
			ArrayList<String> datas = AppLoadingLoader.getItemNames(data.game, -1, -1);
			initVersionPopup(datas);
		}
	}

	public void updateSelectionText(int gameId, int areaId, int serverId) {
		AppLoading data = CommonApplication.getInstance()
				.getAppLoading();
		// Levels build on each other: (3, -1, -1) sets only the version text and level 1; (3, 7,
		// 12) sets all three texts and ends at level 3.
		if (gameId >= 0) {
			et_ver.setText(AppLoadingLoader.getItemName(gameId, -1, -1));
			selectionLevel = 1;
		}
		if(areaId >= 0 && gameId >=0){
			et_area.setText(AppLoadingLoader.getItemName(areaId, gameId, -1));
			selectionLevel = 2;
		}
		if (serverId >= 0 && areaId >= 0 && gameId >=0) {
			et_service.setText(AppLoadingLoader.getItemName(serverId, areaId, gameId));
			selectionLevel = 3;
		}
	}

	/**
	 * Type 1 clears the server text and drops to level 2; type 2 clears area and server and drops
	 * to level 1; other values do nothing. The selected id fields are left unchanged.
	 */
	public void resetSelection(int type) {
		switch (type) {
		case 1:
			et_service.setText("");
			selectionLevel = 2;
			break;
		case 2:
			et_service.setText("");
			et_area.setText("");
			selectionLevel = 1;
			break;
		default:
			break;
		}
	}

	// Stores the current account field (not the argument) in the saved account list
	public void saveAccount(String pendingAccount) {
		// The file is rewritten only when the argument is not already listed; a null argument adds
		// nothing but still rewrites the file with the current list.
		if (!list.contains(pendingAccount)) {
			if (pendingAccount != null) {
				list.add(account);
			}
			try {
				// Mode 0 is Context.MODE_PRIVATE; the whole list is serialised each time,
				// replacing the file.
				FileOutputStream fis = this.openFileOutput(
						"accounts.dat", 0);
				ObjectOutputStream is = new ObjectOutputStream(fis);
				is.writeObject(list);
				is.flush();
				is.close();
				fis.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> loadAccounts() {
		ArrayList<String> tempList;
		try {
			FileInputStream fos = this
					.openFileInput("accounts.dat");
			ObjectInputStream os = new ObjectInputStream(fos);
			tempList = (ArrayList<String>) os.readObject();
		} catch (Exception e) {
			tempList = new ArrayList<String>();
		}
		return tempList;
	}

	public void disableLoginButton() {
		btnLogin.setEnabled(false);
		// Red text marks the disabled state and white the enabled one; the confirm pair below
		// follows the same scheme.
		btnLogin.setTextColor(getResources().getColor(R.color.red));
	}

	public void enableLoginButton() {
		btnLogin.setEnabled(true);
		btnLogin.setTextColor(getResources().getColor(R.color.white));
	}

	public void disableConfirmButtons() {
		btn_back.setEnabled(false);
		btn_confirm.setEnabled(false);
		btn_back.setTextColor(getResources().getColor(R.color.red));
		btn_confirm.setTextColor(getResources().getColor(R.color.red));
	}

	public void enableConfirmButtons() {
		btn_back.setEnabled(true);
		btn_confirm.setEnabled(true);
		btn_back.setTextColor(getResources().getColor(R.color.white));
		btn_confirm.setTextColor(getResources().getColor(R.color.white));
	}
}
