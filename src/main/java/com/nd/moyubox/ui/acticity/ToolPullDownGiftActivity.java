/*
 * Drives a gift-claim screen where the user picks a version, area and server from three cascading
 * dropdowns and an account from a fourth. The selection is restored from the personal message's
 * ukey, and a check-code request is sent as soon as the views are bound. The indices versionIndex,
 * areaIndex and serverIndex and the counter selectedLevel are shared state. The dropdown methods
 * read selectedLevel to allow a level only after its parent, and resetSelection lowers it again.
 * Login runs in order: registerMoyuReceiver sends the init request behind a progress dialog,
 * startPageStatistics shows the account dialog, and endPageStatistics sends the login using
 * loginInit. requestGift sends the final verification.
 */
package com.nd.moyubox.ui.acticity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.model.AppLoging;
import com.nd.moyubox.model.ToolPullDownGiftAcount;
import com.nd.moyubox.request.CommandRequest20_10;
import com.nd.moyubox.request.LoginRequest2;
import com.nd.moyubox.request.PlainRequest;
import com.nd.moyubox.request.VerifyRequest;
import com.nd.moyubox.ui.widget.AccountPopup;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

public class ToolPullDownGiftActivity extends BaseActivity implements
		OnClickListener, OnTouchListener,ActivityActionCallbacks {

	private ImageView backButton;
	private TextView titleText;
	private TextView actionText;
	
	EditText serialCodeEdit;
	EditText verificationEdit;
	
	ImageView verificationImage;
	private Button pullGiftButton;
	
	Dialog accountDialog;

	private View accountView;

	EditText accountEdit;
	EditText pwdEdit;
	private EditText checkCodeEdit;
	LinearLayout checkCodeLayout;
	ImageView checkCodeIcon;
	
	ProgressDialog progressDialog;
	
	AppLoginInit loginInit;
	AppLoging loginInfo;
	
	/**
	 * A value of -1 means no index is set yet; onPauseAction replaces these with parsed values or
	 * with 1.
	 */
	int versionIndex = -1;
	int areaIndex = -1;
	int serverIndex = -1;
	
	private DropDownPopupWindow versionPopup;
	private DropDownPopupWindow areaPopup;
	private DropDownPopupWindow serverPopup;
	private AccountPopup   accountPopup;
	/**
	 * Holds the deepest level chosen (0 none, 1 version, 2 area, 3 server), and showDropdown reads
	 * it to decide which dropdowns may open.
	 */
	private int selectedLevel = 0;
	
	 TextView accountText;
	 TextView versionText;
	 TextView areaText;
	 TextView serverText;
	 
	 private LinearLayout versionLayout;
	 private LinearLayout areaLayout;
	 private LinearLayout serverLayout;
	 private LinearLayout accountLayout;
	
	String pendingAccount = "";
	String tsid = "";
	
	/**
	 * Starts empty and gets at most one entry in onPauseAction, built from the stored account and
	 * the current indices; this list feeds the account popup.
	 */
	ArrayList<ToolPullDownGiftAcount> accountList = new ArrayList<ToolPullDownGiftAcount>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires the window feature to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.tool_pulldown_gift);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResumeAction() {
		super.onResumeAction();
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new PullDownGiftBackClickListener(this));

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.pullgift_title));
		actionText = (TextView) findViewById(R.id.tv_action);

		actionText.setOnClickListener(new ResetClickListener(this));

		serialCodeEdit = (EditText) findViewById(R.id.et_serial_code);
		verificationEdit = (EditText) findViewById(R.id.et_verification_code);

		verificationImage = (ImageView) findViewById(R.id.iv_verification_code);
		verificationImage
				.setOnClickListener(new RefreshClickListener(this));

		pullGiftButton = (Button) findViewById(R.id.btn_pulldown_gift);
		
		pullGiftButton.setText(getString(R.string.pullgift_title));

		pullGiftButton.setOnClickListener(new SubmitGiftClickListener(this));

		// The view is inflated without a parent and is not shown here; startPageStatistics later
		// uses it as the account dialog's body, and endPageStatistics reads its fields.
		LayoutInflater linflater = LayoutInflater.from(ToolPullDownGiftActivity.this);
		accountView = linflater.inflate(R.layout.other_account_check_editable, null);
		accountEdit = (EditText) accountView.findViewById(R.id.etaccount);
		pwdEdit = (EditText) accountView.findViewById(R.id.etpwd);
		checkCodeLayout = (LinearLayout) accountView.findViewById(R.id.lcheckcode);
		checkCodeEdit =  (EditText) accountView.findViewById(R.id.checkcode);
		checkCodeIcon = (ImageView) accountView.findViewById(R.id.icheckcode);
		
		// ukey holds the "version-area-server" indices separated by '-'
		if ((CommonApplication.getInstance().getPersonalMsg(this)
				.ukey == null)
				|| (CommonApplication.getInstance().getPersonalMsg(this)
						.ukey.length() < 3)) {
			versionIndex = 1;
			areaIndex = 1;
			serverIndex = 1;
		} else {
			// Expects at least three '-' separated integers. Fewer parts or a non-numeric part
			// falls back to index 1 for every level.
			String keys[] = CommonApplication.getInstance().getPersonalMsg(this)
					.ukey.split("-");
			try {
				versionIndex = Integer.parseInt(keys[0]);
				areaIndex = Integer.parseInt(keys[1]);
				serverIndex = Integer.parseInt(keys[2]);
			} catch (RuntimeException e) {
				versionIndex = 1;
				areaIndex = 1;
				serverIndex = 1;
			}

			if (versionIndex == -1)
				versionIndex = 1;
			if (areaIndex == -1)
				areaIndex = 1;
			if (serverIndex == -1)
				serverIndex = 1;
		}

		accountText = (TextView) findViewById(R.id.et_acount);
		versionText = (TextView) findViewById(R.id.et_common_version);
		areaText = (TextView) findViewById(R.id.et_common_area);
		serverText = (TextView) findViewById(R.id.et_common_server);

		accountText.setText(CommonApplication.getInstance().getPersonalMsg(this)
				.account );
		
		accountText.setOnClickListener(new ReloadClickListener(this));
		// Each name is looked up together with its parent indices: the area under the version, the
		// server under the area and version, with -1 where there is no parent.
		versionText.setText(AppLoadingLoader.getItemName(versionIndex, -1, -1));
		areaText.setText(AppLoadingLoader.getItemName(areaIndex, versionIndex, -1));
		serverText
				.setText(AppLoadingLoader.getItemName(serverIndex, areaIndex, versionIndex));

		versionLayout = (LinearLayout) findViewById(R.id.ll_common_version);
		areaLayout = (LinearLayout) findViewById(R.id.ll_common_area);
		serverLayout = (LinearLayout) findViewById(R.id.ll_common_server);
		accountLayout = (LinearLayout) findViewById(R.id.ll_acount);
		
		versionLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		serverLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		
		AppLoading loading = CommonApplication.getInstance().getAppLoading();

		// Each list is filtered by the parent indices, in the same way as the text lookups above.
		// The widths passed at setup may still be zero before layout, so the show methods set the
		// width again when the popup opens.
		setupVersionPopup(AppLoadingLoader.getItemNames(loading.game, -1, -1));
		setupAreaPopup(AppLoadingLoader.getItemNames(loading.area, versionIndex, -1));
		setupServerPopup(AppLoadingLoader.getItemNames(loading.server, areaIndex, versionIndex));
		// After the defaults above all three indices are at least 0, so this sets selectedLevel to
		// 3 and all dropdowns are enabled.
		restoreSelection(versionIndex, areaIndex, serverIndex);
		
		onStopped();

		// The account entry is added only when the stored account is non-empty. If anything throws
		// here, for example a null account, setupAccountPopup is skipped and showAccountDropdown
		// later builds an empty popup.
		try
		{
		 if( ! CommonApplication.getInstance().getPersonalMsg(this)
					.account.equals("")){
			 ToolPullDownGiftAcount newAccount = new ToolPullDownGiftAcount();
			 newAccount.acount = (CommonApplication.getInstance().getPersonalMsg(this).account);
			 newAccount.gameIndex = versionIndex;
			 newAccount.areaIndex = areaIndex;
			 newAccount.serIndex = serverIndex;
			 newAccount.tsid = (tsid);
			 
			 accountList.add(newAccount);
		 }
		 
		 setupAccountPopup(accountList);
		
		}
		catch(Exception e){
			// getStackTrace only returns the frames, so the exception is dropped without being
			// logged.
			e.getStackTrace();
		}
    }

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		default:
			break;
		}
		// Returning false leaves every touch unconsumed, so normal handling goes on.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	public void onStopped() {
		// Sends the check-code command; the callback gets this activity as both the context and
		// the action target.
		CommandRequest20_10 commReq = new CommandRequest20_10(this);
		commReq.send(new CheckCodeResponseCallback(this, this));

	}
	
	public void requestGift(String verify,int game,int aera,int server,String s,String code,String cookie){
		// All arguments go unchanged to VerifyRequest, and the outcome is handled by
		// GiftSubmitCallback.
		VerifyRequest commReq = new VerifyRequest(this,verify,game,aera,server,s, code, cookie);
		commReq.send(new GiftSubmitCallback(this, this));
	}
	
	public void registerMoyuReceiver() {
		// The progress dialog is shown first, which is why the early return below has to dismiss
		// it.
		checkSocketConnection();
		// The init request goes out only when markstr is present, because endPageStatistics
		// encrypts the password with it.
		if( CommonApplication.getInstance().getAppLoading() == null ||  StringUtils.isBlank(CommonApplication.getInstance().getAppLoading().markstr))
		{
			ToastUtils2.showToast(this, "初始化信息已经失效，请退出应用重新进入");
			progressDialog.dismiss();
			return;
	    }

		PlainRequest plainRequest = new PlainRequest(this);
		plainRequest.send(new LoginInitCallback2(this, this));
	}

	public void checkSocketConnection() {
		// The dialog is created once and reused after that. It cannot be cancelled by an outside
		// touch, and BackKeyBlockListener gets its key events.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new BackKeyBlockListener(this));
		}
		progressDialog.show();

	}

	public void startPageStatistics() {

		// The dialog is built only once, so accountView is attached to a single dialog. Later
		// calls just show that same instance again.
		if (accountDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("账号登录验证");
			builder.setView(accountView);
			// The login listener is set on the negative-button slot and the cancel listener on the
			// positive slot.
			builder.setNegativeButton("确定", new PullDownGiftLoginDialogListener(this));
			builder.setPositiveButton("取消", new PullDownGiftCancelDialogListener(this));
			accountDialog = builder.create();
		}
		accountDialog.show();

	}

	/**
	 * Sends the password encrypted with markstr and the typed check code. loginInit must
	 * already be set by the login-init response, or this throws NullPointerException.
	 */
	public void endPageStatistics(){
		String orgpwd = AppLoadingLoader.encryptPassword(this,CommonApplication.getInstance().getAppLoading().markstr, pwdEdit
				.getText().toString());
		LoginRequest2 loginRequest = new LoginRequest2(
				this,
				accountEdit.getText().toString(),
				orgpwd,
				checkCodeEdit.getText().toString(), 
				loginInit.s91id,
				loginInit.keystr,
				1);
		loginRequest.send(new PullDownGiftLoginCallback(this, this));
	}
	
	private void showAccountDropdown() {

		// When the account popup was never built, for example after the exception path in
		// onPauseAction, an empty one is created so the dropdown still opens.
		if (accountPopup == null) {
			setupAccountPopup(new ArrayList<ToolPullDownGiftAcount>());
		}
		accountPopup.setWidth(accountLayout.getWidth());
		accountPopup.showAsDropDown(accountLayout);
	}
	
	void setupAccountPopup(ArrayList<ToolPullDownGiftAcount> strings) {
		// Each call replaces the popup with a new one built over the given list; a pick is passed
		// to PullDownGiftAccountSelectListener.
		accountPopup = null;
		accountPopup = new AccountPopup(this,strings, false,
				accountLayout.getWidth(), 2);
		accountPopup
				.setOnAccountSelectListener(new PullDownGiftAccountSelectListener(ToolPullDownGiftActivity.this));
		
	}

	private void showVersionDropdown() {

		if (versionPopup == null) {
			setupVersionPopup(new ArrayList<String>());
		}
		versionPopup.setWidth(versionLayout.getWidth());
		versionPopup.showAsDropDown(versionLayout);
	}

	private void setupVersionPopup(ArrayList<String> strings) {
		versionPopup = new DropDownPopupWindow(this, strings, false,
				versionLayout.getWidth(), 2);
		versionPopup
				.setOnDropDownListener(new GameSelectListener(ToolPullDownGiftActivity.this));
		
	}

	private void showAreaDropdown() {

		if (areaPopup == null) {
			setupAreaPopup(new ArrayList<String>());
		}
		areaPopup.setWidth(areaLayout.getWidth());
		areaPopup.showAsDropDown(areaLayout);
	}

	void setupAreaPopup(ArrayList<String> strings) {
		// The starting width comes from areaText, not areaLayout; showAreaDropdown then sets the
		// width to areaLayout's before showing.
		areaPopup = new DropDownPopupWindow(this, strings, false,
				areaText.getWidth(), 2);
		areaPopup
				.setOnDropDownListener(new AreaSelectListener2(ToolPullDownGiftActivity.this));
	}

	private void showServerDropdown() {

		if (serverPopup == null) {
			setupServerPopup(new ArrayList<String>());
		}
		serverPopup.setWidth(serverLayout.getWidth());
		serverPopup.showAsDropDown(serverLayout);
	}

	void setupServerPopup(ArrayList<String> strings) {
		serverPopup = new DropDownPopupWindow(this, strings, false,
				serverLayout.getWidth(), 2);
		serverPopup
				.setOnDropDownListener(new ServerSelectListener2(ToolPullDownGiftActivity.this));
	}

	/**
	 * The parameter picks which dropdown to open, while the field this.selectedLevel gates it. For
	 * example, after resetSelection(2) the field is 1, so the area opens but a server click shows
	 * the "select area" toast.
	 */
	public void showDropdown(int selectedLevel) {
		switch (selectedLevel) {
		case 1:
			showVersionDropdown();
			break;

		case 2:
			if (this.selectedLevel < 1) {
				ToastUtils2.showToastRes(this,R.string.please_select_version);
				break;
			} else {
				showAreaDropdown();
				break;
			}

		case 3:
			if (this.selectedLevel < 2) {
				ToastUtils2.showToastRes(this,R.string.please_select_area);
				break;
			} else {
				showServerDropdown();
				break;
			}

		default:
			break;
		}

	}

	/**
	 * Level 1 clears only the server and sets the level to 2, so the area stays usable. Level 2
	 * clears area and server and sets the level to 1. Any other value changes nothing.
	 */
	public void resetSelection(int selectedLevel) {
		switch (selectedLevel) {
		case 1:
			serverText.setText("");
			this.selectedLevel = 2;
			break;
		case 2:
			serverText.setText("");
			areaText.setText("");
			this.selectedLevel = 1;
			break;
		default:
			break;
		}
	}

	public void restoreSelection(int gameIndex, int areaIndex, int serverIndex) {
		// Each level is applied only when it and all its parents are non-negative, so
		// selectedLevel ends at the deepest valid level. If gameIndex is negative, selectedLevel
		// keeps its old value.
		if (gameIndex >= 0) {
			versionText.setText(AppLoadingLoader.getItemName(gameIndex, -1, -1));
			this.selectedLevel = 1;
		}

		if (areaIndex >= 0 && gameIndex >= 0) {
			areaText.setText(AppLoadingLoader.getItemName(areaIndex, gameIndex, -1));
			this.selectedLevel = 2;
		}

		if (serverIndex >= 0 && areaIndex >= 0 && gameIndex >= 0) {
			serverText.setText(AppLoadingLoader.getItemName(serverIndex, areaIndex, gameIndex));
			this.selectedLevel = 3;
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view id are ignored.
		switch (v.getId()) {
		case R.id.ll_common_version:
			showDropdown(1);
			break;
		case R.id.ll_common_area:
			showDropdown(2);
			break;
		case R.id.ll_common_server:
			showDropdown(3);
			break;
		case R.id.ll_acount:
			showAccountDropdown();
			break;
		}

	}

}
