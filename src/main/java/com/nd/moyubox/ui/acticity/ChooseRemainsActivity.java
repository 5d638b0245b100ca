/*
 * Lets the user pick friends in one of three modes chosen by the launching intent. Without extras
 * it is a remind picker: selections collect in the names strip, and the OK button returns them to
 * the caller. With extras it works on a group. Model 0 invites the checked friends by sending
 * their keys in one request. Any other model is a single-choice gift picker that asks for
 * confirmation, naming the chosen friend, before the dialog listener acts. onResumeAction fixes
 * the mode, onPauseAction finds the views, and onDestroyAction configures the list and title from
 * them.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.request.IdUserKeysRequest;
import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.HorizontalNames;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import mars.network.StringRequest;

import org.json.JSONObject;

public class ChooseRemainsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backIcon; // 返回图标
	private TextView titleText; // 标题栏
	private Button confirmButton; //确定按钮
	private Button okButton;

	public static final int MAX_SELECT = 300;
	HorizontalNames selectedNames; //已选名字控件
	private ChooseFriend_ExpandList friendList; //好友列表
	private CustomDialog confirmDialog; //确认好友对话框
	private int groupId;// 群ID
	/**
	 * Only onResumeAction changes this, and only from true to false.
	 */
	private boolean remindMode = true; // 是否为提醒模式，默认为提醒模式
	private int model = 0;//邀请模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_chooseremains);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Any extras bundle leaves remind mode, even one without groupid or model; missing
			// ints read as 0, so such a launch becomes an invite for group 0.
			remindMode = false;
			groupId = extras.getInt("groupid");
			model = extras.getInt("model");
		}
	}

	@Override
	public void onPauseAction() {
		this.titleText = (TextView) this.findViewById(R.id.tv_title);

		this.backIcon = (ImageView) this.findViewById(R.id.iv_back);
		this.backIcon.setOnClickListener(this);
		this.okButton = (Button) this.findViewById(R.id.btn_ok);
		this.okButton.setOnClickListener(this);
		this.selectedNames = (HorizontalNames) this.findViewById(R.id.hzon_names);
		this.confirmButton = (Button) this.findViewById(R.id.btn_confrim);
		this.confirmButton.setText("确定");
		this.confirmButton.setOnClickListener(this);

		this.friendList = (ChooseFriend_ExpandList) this.findViewById(R.id.friend_choose);
		this.friendList.notifyDataChanged();
		this.selectedNames = (HorizontalNames) this.findViewById(R.id.hzon_names);
		this.friendList = (ChooseFriend_ExpandList) this.findViewById(R.id.friend_choose);
	}

	@Override
	public void onDestroyAction() {
		this.friendList.reloadGroups();

		if (remindMode) {
			this.titleText.setText("提醒谁看");
			// Only remind mode attaches the selection listener; the group modes read the checked
			// friends straight from the list when confirm is pressed.
			this.friendList.setiSelectedChildByFriend(this.friendSelectListener);
		} else {
			if (model == 0) {
				this.titleText.setText("邀请群成员选择");
				this.friendList.setChoiceMode(true);
			}else{
				this.titleText.setText("选择赠送好友");
				this.friendList.setChoiceMode(true);
				this.friendList.setSingleModel(true);
			}
			// Group modes hide the OK button, so onStopped is reachable only in remind mode.
			this.confirmButton.setVisibility(View.VISIBLE);
			this.selectedNames.setVisibility(View.GONE);
			this.okButton.setVisibility(View.GONE);
			
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_ok:
			onStopped();
			break;
		case R.id.btn_confrim:
			// Checked keys come back joined with ";" and are rewritten with "," for the invite
			// request, so "k1;k2" becomes "k1,k2".
			String keys = friendList.getCheckedString(0);
			if(StringUtils.isBlank(keys)){
				ToastUtils2.showToast(this, "您还未选择任何好友");
				break;
			}
			if(model==0){
				sendRemains(keys.replace(";", ","));
			}else{
				List<FriendChild> friendChilds = friendList.getCheckedFriends();
				if (friendChilds == null || friendChilds.size() == 0) {
					ToastUtils2.showToast(getApplicationContext(), "好友信息获取失败，请退出后重试！");
				} else {
					// The dialog is created once; its listener is set on each open, so a confirm
					// sends to the friends checked now.
					if (confirmDialog == null) {
						confirmDialog = new CustomDialog(this, R.string.account);
					}
					confirmDialog.setListener(new InviteConfirmDialogListener(this, friendChilds));
					SpannableStringBuilder style = new SpannableStringBuilder();
					style.append(Html.fromHtml("确定赠送给您的好友:"+friendChilds.get(0).name+"?"));
					ForegroundColorSpan	fcs = new ForegroundColorSpan(Color.RED);
					UnderlineSpan underlineSpan = new UnderlineSpan();
					// Index 10 is the length of the fixed prefix before the name, and length - 1
					// stops before the trailing "?", so only the name is red and underlined. For
					// the name "Tom" the text is 14 characters long and the span covers 10 to 13.
					style.setSpan(fcs, 10, style.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(underlineSpan, 10, style.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					confirmDialog.setContent(style);
					confirmDialog.show();
				}
			
			
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the progress bar, then posts the group id and the comma-separated keys; InviteCallback
	 * receives the outcome.
	 */
	public void sendRemains(String keys) {
		showProgressBar(true);
		IdUserKeysRequest request = new IdUserKeysRequest(this, groupId, keys);
		request.execute(new InviteCallback(this, this));
	}

	void requestRemains(String layerUserKey) {
		showProgressBar(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("rukey", layerUserKey);
			byte[] requestData = jsonObject.toString().getBytes();
			StringRequest request = new StringRequest(this);
			request.setHeaders(ApiClient.getInstance().buildHeaders(0, ApiConfig.CMD_REMAINS, requestData));
			request.setResult(jsonObject.toString());
			request.send(new RedPacketSendListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remind-mode result. With nothing selected it shows a toast and stays open. Otherwise it
	 * returns the names under "names" with result code 200, which the caller must test for instead
	 * of RESULT_OK.
	 */
	private void onStopped() {
		if (selectedNames.getNames().size() == 0) {
			ToastUtils2.showToast(ChooseRemainsActivity.this, "您还未选择任何好友");
		} else {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("names", (ArrayList) selectedNames.getNames());
			ChooseRemainsActivity.this.setResult(200, intent);
			ChooseRemainsActivity.this.finish();
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	

	/**
	 * A field initializer, so the listener already exists when onDestroyAction hands it to the
	 * list in remind mode.
	 */
	public ChooseFriend_ExpandList.FriendSelectListener friendSelectListener = new FriendSelectHandler(this);

	
}
