/*
 * Lets the user choose a game version, then an area, then a server from three drop-down popups,
 * and returns the three indices to the caller. onCreate reads the previous indices from the
 * intent, falling back to 1. It builds each popup from the shared AppLoading lists and calls
 * restoreSelection to fill the disabled edits and set selectedStep. Taps on the three rows go
 * through showPopupForStep, which uses selectedStep to refuse a later step until the earlier one
 * is done. Picks are handled by separate listener classes that are given this activity, and the
 * sure button returns the indices with RESULT_OK.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

public class RechargeAreaSelectActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView actionView;
	
	private RelativeLayout versionLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout serverLayout;
	private Button sureButton;
	
	EditText versionEdit;
	EditText areaEdit;
	EditText serverEdit;
	
	
	/**
	 * -1 marks an index as unset; onCreate replaces a -1 from the intent with 1, and onClick sends
	 * these three values back to the caller.
	 */
	int gameIndex = -1;
	int areaIndex = -1;
	int serIndex = -1;
	/**
	 * 还未选择。
	 */
	private final static int STEP_NONE = 0;
	/**
	 * 已经选择了版本。
	 */
	private final static int STEP_VERSION = 1;
	/**
	 * 已经选择了区域。
	 */
	private final static int STEP_AREA = 2;
	/**
	 * 已经选择了游戏服务器。
	 */
	private final static int STEP_SERVER = 3;
	/**
	 * The highest step counted as done. showPopupForStep compares against it with <, and
	 * restoreSelection and resetFromStep are the methods here that move it.
	 */
	private int selectedStep = STEP_NONE;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, so this call stays first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题
		setContentView(R.layout.activity_recharge_area);
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new RechargeAreaCloseListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.recharge_title));
		actionView = (TextView) findViewById(R.id.tv_action);
		actionView.setText(getResources().getString(R.string.recharge_order));
		actionView.setOnClickListener(new RechargeAreaBillClickListener(this));
		
		versionEdit = (EditText) findViewById(R.id.recharge_version_et);
		// The three edits are disabled, so they only display names; their enclosing layouts take
		// the clicks instead.
		versionEdit.setEnabled(false);
		areaEdit = (EditText) findViewById(R.id.recharge_area_et);
		areaEdit.setEnabled(false);
		serverEdit = (EditText) findViewById(R.id.recharge_server_et);
		serverEdit.setEnabled(false);
		
		// An absent extra reads as -1 and is then replaced by 1, so after these checks none of the
		// three indices is -1.
		gameIndex = getIntent().getIntExtra("gameIndex", -1);
		areaIndex = getIntent().getIntExtra("areaIndex", -1);
		serIndex = getIntent().getIntExtra("serIndex", -1);
		
		if(gameIndex==-1)
			gameIndex = 1;
		if(areaIndex==-1)
			areaIndex = 1;
		if(serIndex==-1)
			serIndex = 1;
		
		versionLayout = (RelativeLayout) findViewById(R.id.recharge_version);
		versionLayout.setOnClickListener(this);
		areaLayout = (RelativeLayout) findViewById(R.id.recharge_area);
		areaLayout.setOnClickListener(this);
		serverLayout = (RelativeLayout) findViewById(R.id.recharge_server);
		serverLayout.setOnClickListener(this);
	
		sureButton = (Button) findViewById(R.id.recharge_sure);
		sureButton.setOnClickListener(this);
		
		AppLoading ap = CommonApplication.getInstance().getAppLoading();
		
		// The lists are fetched with the restored indices: areas with the game index, and servers
		// with area then game, the same order restoreSelection passes to getItemName.
		ArrayList<String> glist = AppLoadingLoader.getItemNames(ap.game, -1, -1);
		createVersionPopup(glist);
		ArrayList<String> alist = AppLoadingLoader.getItemNames(ap.area, gameIndex, -1);
		createAreaPopup(alist);
		ArrayList<String> slist = AppLoadingLoader.getItemNames(ap.server, areaIndex, gameIndex);
		createServerPopup(slist);
		// Runs after all popups exist. With the defaults (1, 1, 1) it fills all three edits and
		// leaves selectedStep at STEP_SERVER.
		restoreSelection(gameIndex, areaIndex, serIndex);
	}
	
	private DropDownPopupWindow versionPopup;
	
	/**
	 * Opens the version popup below versionEdit, building an empty popup first if none exists, so
	 * showAsDropDown always has a window.
	 */
	private void onStopped() {
		if (null == versionPopup) {
			createVersionPopup(new ArrayList<String>());
		}
		// The width is set again here because a view's getWidth() is still 0 during onCreate,
		// before layout, when the popups were first built.
		versionPopup.setWidth(versionEdit.getWidth());
		versionPopup.showAsDropDown(versionEdit);		
	}
	
	/**
	 * Replaces any earlier version popup; picks go to RechargeAreaGamePickListener, which is given
	 * this activity.
	 */
	private void createVersionPopup(ArrayList<String> gameNames) {
		versionPopup = new DropDownPopupWindow(this, gameNames, false,
				versionEdit.getWidth(), 1);
		versionPopup.setOnDropDownListener(new RechargeAreaGamePickListener(this));
	}
	
	private DropDownPopupWindow areaPopup;

	private void registerMoyuReceiver() {
		if (null == areaPopup) {
			createAreaPopup(new ArrayList<String>());
		}
		areaPopup.setWidth(areaEdit.getWidth());
		areaPopup.showAsDropDown(areaEdit);
	}
	
	/**
	 * Package-visible, unlike the version builder, so other classes in this package can rebuild
	 * the area popup from a new list.
	 */
	void createAreaPopup(ArrayList<String> areaNames) {
		areaPopup = new DropDownPopupWindow(this, areaNames, false,
				areaEdit.getWidth(), 1);
		areaPopup.setOnDropDownListener(new RechargeAreaServerPickListener(this));
	}
	
	private DropDownPopupWindow serverPopup;

	private void checkSocketConnection() {
		if (null == serverPopup) {
			createServerPopup(new ArrayList<String>());
		}
		serverPopup.setWidth(serverEdit.getWidth());
		serverPopup.showAsDropDown(serverEdit);
	}
	
	void createServerPopup(ArrayList<String> serverNames) {
		serverPopup = new DropDownPopupWindow(this, serverNames, false,
				                              serverEdit.getWidth(), 1);
		serverPopup.setOnDropDownListener(new RechargeAreaSeriesPickListener(this));
	}
	
	/**
	 * 点击指定的步骤
	 */
	public void showPopupForStep(int step) {
		// The version popup always opens. The area popup needs selectedStep ≥ STEP_VERSION and the
		// server popup needs ≥ STEP_AREA; otherwise a toast names the missing step. Example: with
		// selectedStep == STEP_VERSION, a server tap fails 1 < 2 and shows please_select_area.
		switch (step) {
		case STEP_VERSION:
			onStopped();
			break;
		case STEP_AREA:
			if (selectedStep < STEP_VERSION) {
				// 还没有选择版本。
				ToastUtils2.showToastRes(this, R.string.please_select_version);
			} else {
				registerMoyuReceiver();
			}
			break;
		case STEP_SERVER:
			if (selectedStep < STEP_AREA) {
				// 还没有选择区域。
				ToastUtils2.showToastRes(this, R.string.please_select_area);
			} else {
				checkSocketConnection();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 清空指定步骤之后的输入，并回退已选择的步骤。
	 * @param step 重新选择的步骤
	 */
	public void resetFromStep(int step) {
		// STEP_VERSION clears only the server text and sets selectedStep to STEP_AREA. STEP_AREA
		// clears the server and area text and sets STEP_VERSION. The indices are not touched, and
		// any other step value changes nothing.
		switch (step) {
		case STEP_VERSION:
			serverEdit.setText("");
			selectedStep = STEP_AREA;
			break;
		case STEP_AREA:
			serverEdit.setText("");
			areaEdit.setText("");
			selectedStep = STEP_VERSION;
			break;
		}
	}
	/**
	 * 恢复上次充值界面选择。
	 */
	public void restoreSelection(int game, int area, int server) {
		// Each later field needs every earlier index ≥ 0, so selectedStep ends at the last step
		// restored without a gap. Example: (2, -1, 5) fills only the version text and stays at
		// STEP_VERSION, because the server check also requires area ≥ 0.
		if (game >= 0) {
			versionEdit.setText(AppLoadingLoader.getItemName(game, -1, -1));
			selectedStep = STEP_VERSION;
		}
		if (area >= 0 && game >= 0) {
			areaEdit.setText(AppLoadingLoader.getItemName(area, game, -1));
			selectedStep = STEP_AREA;
		}
		if (server >= 0 && area >= 0 && game >= 0) {
			serverEdit.setText(AppLoadingLoader.getItemName(server, area, game));
			selectedStep = STEP_SERVER;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_sure:
			{
				// The checks run in version, area, server order and leave the switch at the first
				// -1, so at most one toast shows per tap.
				if (gameIndex == -1) {
					Toast.makeText(RechargeAreaSelectActivity.this, "请选择版本", Toast.LENGTH_SHORT).show();
					break;
				}
				else if (areaIndex == -1) {
					Toast.makeText(RechargeAreaSelectActivity.this, "请选择区域", Toast.LENGTH_SHORT).show();
					break;
				}
				else if (serIndex == -1) {
					Toast.makeText(RechargeAreaSelectActivity.this, "请选择服务器", Toast.LENGTH_SHORT).show();
					break;
				}
	
				// The result uses the same extra keys that onCreate reads, so passing it in on the
				// next launch restores this selection.
				Intent intent = new Intent();
				intent.putExtra("gameIndex", gameIndex);
				intent.putExtra("areaIndex", areaIndex);
				intent.putExtra("serIndex", serIndex);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.recharge_version:
			showPopupForStep(STEP_VERSION);
			break;
		case R.id.recharge_area:
			showPopupForStep(STEP_AREA);
			break;
		case R.id.recharge_server:
			showPopupForStep(STEP_SERVER);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int key_code, KeyEvent event) {
		boolean prevent = false;
		switch (key_code) {
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and no indices.
		case KeyEvent.KEYCODE_BACK:
			finish();
			prevent = true;
			break;
		}
		// Only the back key is consumed; every other key goes to the default handling.
		return prevent?true:super.onKeyDown(key_code, event);
	}
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
