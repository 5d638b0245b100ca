/*
 * Lets the user pick a recharge account from a friend list. onCreate sets up the title bar: the
 * back icon, the title, and an action that opens the bill list. onPauseAction looks up the
 * ChooseFriend_ExpandList, and onDestroyAction reloads its groups. setAdapters needs friendList
 * from findViews, so onPauseAction must run before onDestroyAction. On the first load the list
 * reports picks to FriendChosenListener, and otherwise it only enters choice mode.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;

/**
 * 充值账号选择页面
 */
public class RechargeAccountSelectActivity extends BaseActivity implements
		View.OnClickListener {

	/** 左上角返回按钮 */
	private ImageView iv_back;

	/** 顶部标题 */
	private TextView tv_title;

	/** 好友列表 */
	private ChooseFriend_ExpandList friendList;

	private TextView tv_action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FEATURE_NO_TITLE must be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_account);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new AccountSelectFinishListener(this));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.recharge_title));
		tv_action = (TextView) findViewById(R.id.tv_action);
		tv_action.setText(getResources().getString(R.string.recharge_order));
		tv_action.setOnClickListener(new BillNavigateClickListener(this));
		// super.onCreate runs only after the title-bar views have been found and wired.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResumeAction() {
	}

	@Override
	public void onPauseAction() {
		// 加载控件
		findViews();
	}

	@Override
	public void onDestroyAction() {
		// 加载Adapter
		setAdapters();
	}

	/**
	 * Chooses in setAdapters between registering friendSelectListener and setChoiceMode(true).
	 */
	private boolean isFirstLoad = true;

	/**
	 * [intro]：初始化页面上的控件
	 * 
	 */
	private void findViews() {
		friendList = (ChooseFriend_ExpandList) findViewById(R.id.friend_choose);
		// Notifies the list of data changes right after lookup, before setAdapters reloads the
		// groups.
		friendList.notifyDataChanged();
	}

	/**
	 * [intro]：设置适配器
	 * 
	 */
	private void setAdapters() {
		// Dereferences friendList, which findViews sets, so this throws if findViews has not run.
		friendList.reloadGroups();
		if (isFirstLoad) {
			friendList.setiSelectedChildByFriend(friendSelectListener);
		} else {
			friendList.setChoiceMode(true);
		}
	}

	/**
	 * Built during field initialisation, before onCreate, and bound to this activity instance.
	 */
	public ChooseFriend_ExpandList.FriendSelectListener friendSelectListener = new FriendChosenListener(
			RechargeAccountSelectActivity.this);

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
