/*
 * Appeal form: the user enters an account, picks a game version, region and server from drop-down
 * lists, and writes a description. The three ids start at -1, which the click checks treat as not
 * chosen. Region and server pickers refuse to open until the earlier choices exist.
 * updateSubmitState enables the submit button only when every field is filled. Submitting shows a
 * blocking progress dialog and sends one StringRequest carrying the form as JSON, with the reply
 * handled by AllegeSubmitCallback.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

import mars.network.StringRequest;

public class AllegeActivity extends BaseActivity implements View.OnClickListener {

	TextView versionText, areaText, serverText;
	EditText accountEdit, inputEdit;
	private LinearLayout areaContainer, serverContainer, versionContainer;
	private Button submitButton;
	private ImageView backView;
	private DropDownPopupWindow versionPopup, areaPopup;
	DropDownPopupWindow serverPopup;
	/**
	 * -1 means "not yet chosen" for each id; the click guards and updateSubmitState test for it.
	 */
	int versionId = -1, serverId = -1, areaId = -1;
	ProgressDialog loadingDialog;
	/**
	 * One watcher is shared by both text fields, so edits to either field are reported to the same
	 * AllegeTextWatcher.
	 */
	private TextWatcher inputWatcher = new AllegeTextWatcher(this);
	/**
	 * Holds the most recent submit request; each submit replaces it.
	 */
	public StringRequest request= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_allege);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();

	}

	@Override
	public void onPauseAction() {
		// Views are bound here and then the base action runs, so listeners are attached before
		// super.onPauseAction.
		submitButton = (Button) findViewById(R.id.linearLayout0);
		submitButton.setOnClickListener(this);
		areaContainer = (LinearLayout) findViewById(R.id.out_tv_area);
		areaContainer.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.tv_area);
		serverContainer = (LinearLayout) findViewById(R.id.out_tv_server);
		serverContainer.setOnClickListener(this);
		serverText = (TextView) findViewById(R.id.tv_area1);
		accountEdit = (EditText) findViewById(R.id.et_acount);
		accountEdit.addTextChangedListener(inputWatcher);
		inputEdit = (EditText) findViewById(R.id.et_input);
		inputEdit.addTextChangedListener(inputWatcher);
		versionContainer = (LinearLayout) findViewById(R.id.out_tv_version);
		versionContainer.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_version);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		super.onPauseAction();
	}
	
	@Override
	public void onDestroyAction(){
		// Recomputes the submit button state from the current fields before the base destroy
		// action runs.
		updateSubmitState();
		super.onDestroyAction();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearLayout0:
			// show loading view and submit
			registerMoyuReceiver();
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.out_tv_version:
			// show popup
			showVersionPopup();
			break;
		case R.id.out_tv_area:
			// Region needs a version first; on refusal the method returns without showing
			// anything.
			if (versionId == -1) {
				ToastUtils2.showToast(getApplicationContext(), "请先选择游戏版本");
				return;
			}
			endPageStatistics();
			break;
		case R.id.out_tv_server:
			if (versionId == -1) {
				ToastUtils2.showToast(getApplicationContext(), "请先选择游戏版本");
				return;
			}
			if (areaId == -1) {
				ToastUtils2.showToast(getApplicationContext(), "请先选择游戏大区");
				return;
			}
			showServerPopup();
			break;
		}
	}

	public void showVersionPopup() {
		if (versionPopup == null) {
			// Built once and reused, so the version list reflects the app-loading data at first
			// open.
			new ArrayList<>();
			versionPopup = new DropDownPopupWindow(getApplicationContext(),
					AppLoadingLoader.getItemNames(CommonApplication
							.getInstance().getAppLoading().game, -1, -1),
					false, versionContainer.getWidth(), 2);
			versionPopup
					.setOnDropDownListener(new AllegeVersionCallback(this));
		}
		versionPopup.showAsDropDown(versionContainer);
	}

	/**
	 * 根据所选版本重建大区列表
	 */
	final void startPageStatistics() {

		// Rebuilds the region popup filtered by the current versionId but does not show it;
		// endPageStatistics then shows this instance because it is no longer null.
		areaPopup = new DropDownPopupWindow(getApplicationContext(),
				AppLoadingLoader.getItemNames(CommonApplication.getInstance()
						.getAppLoading().area, versionId, -1),
				false, areaContainer.getWidth(), 2);
		areaPopup.setOnDropDownListener(new AllegeSelectListener2(this));
	}

	/**
	 * 公布大区列表
	 */
	private void endPageStatistics() {
		// Only when no popup exists yet is one built here, filtered by a fixed 1 rather than
		// versionId and using a different listener.
		if (areaPopup == null) {
			areaPopup = new DropDownPopupWindow(getApplicationContext(),
					AppLoadingLoader.getItemNames(CommonApplication
							.getInstance().getAppLoading().area, 1, -1),
					false, areaContainer.getWidth(), 2);
			areaPopup.setOnDropDownListener(new AllegeInputCallback(this));
		}
		areaPopup.showAsDropDown(areaContainer);
	}

	/**
	 * 公布服务器列表
	 */
	private void showServerPopup() {
		// Built once from the areaId and versionId current at first open; later changes to either
		// do not rebuild it here.
		if (serverPopup == null) {
			serverPopup = new DropDownPopupWindow(getApplicationContext(),
					AppLoadingLoader.getItemNames(CommonApplication
							.getInstance().getAppLoading().server, areaId, versionId),
					false, serverContainer.getWidth(), 2);
			serverPopup
					.setOnDropDownListener(new AllegeSelectListener(this));
		}
		serverPopup.showAsDropDown(serverContainer);
	}

	/**
	 * update submit state
	 */
	final void updateSubmitState() {
		// Checks run in order: account, version, region, server, then trimmed description; the
		// first one missing leaves the button gray and disabled.
		if (StringUtils.isBlank(accountEdit.getText().toString())) {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.gray));
			submitButton.setEnabled(false);
		} else if (versionId == -1) {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.gray));
			submitButton.setEnabled(false);
		} else if (areaId == -1) {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.gray));
			submitButton.setEnabled(false);
		} else if (serverId == -1) {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.gray));
			submitButton.setEnabled(false);
		} else if (StringUtils.isBlank(inputEdit.getText().toString().trim())) {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.gray));
			submitButton.setEnabled(false);
		} else {
			// Reached only when all five checks pass.
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.mg_allege_p_color));
			submitButton.setEnabled(true);
		}
	}

	public void registerMoyuReceiver() {
		// Shows the blocking dialog before building and sending the request.
		checkSocketConnection();
		request = new StringRequest(getApplicationContext());
		// The same JSON string is passed as bytes to buildHeaders and also set as the request result.
		String string=ApiClient.buildAccountJson(accountEdit.getText().toString(), 1, areaId,
				serverId, inputEdit.getText().toString());

		// The header uses a fixed 0 and "4-1-19". The body bytes come from the platform default
		// charset.
		request.setHeaders(ApiClient.getInstance().buildHeaders(0,
				"4-1-19", string.getBytes()));
		request.setResult(string);
		// Note that the JSON receives a fixed 1 in the second slot, with areaId and serverId;
		// versionId is not passed.
		request.send(new AllegeSubmitCallback(this));
	}

	// 顯示加載進度框
	public void checkSocketConnection() {
		// The dialog is created once with empty text, no cancel, a custom layout and a back-key
		// listener, then shown again on each submit.
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this, "", "", true, false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setContentView(R.layout.progress);
			loadingDialog.setOnKeyListener(new BackKeyListener2(this));
		}
		loadingDialog.show();
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
