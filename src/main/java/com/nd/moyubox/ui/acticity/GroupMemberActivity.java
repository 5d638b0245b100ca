/*
 * Shows the members of one group in a pull-to-refresh list and lets the user open a member's
 * profile or send per-member add and delete requests. The group id and an operation type arrive as
 * intent extras in onResumeAction. onPauseAction binds the views and builds the adapter over the
 * shared members list, which the paging request and getAdminUkey also read. onDestroyAction asks
 * for a page of members. Each request runs with a callback object built from this activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupMemberItem;
import com.nd.moyubox.request.GroupInfoRequest;
import com.nd.moyubox.request.IdPageRequest;
import com.nd.moyubox.request.IdUserKeysRequestV;
import com.nd.moyubox.ui.adapter.GroupMemberAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员
 */
public class GroupMemberActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	// 确定按钮
	private Button confirmButton;

	private TextView titleView;
	private DisplayImageOptions imageOptions;
	// 确认提交dialog
	private CustomDialog confirmDialog;
	// 等待层
	private RelativeLayout waitLayout;
	// 等待提示
	ProgressBar progressBar;
	// 重试
	ImageView retryButton;

	// 群内人员列表
	List<GroupMemberItem> members;

	// 操作类型
	int groupOpType;

	// 群id
	private int groupId;

	// 列表视图
	XListView listView;

	// 适配器
	GroupMemberAdapter adapter;

	/**
	 * The layout and avatar options are set before super.onCreate, so both already exist if the
	 * base class runs the hook methods from there. One placeholder icon covers loading, an empty
	 * URI and a failure, and images are cached in memory and on disk.
	 */
	@Override
	protected void onCreate(Bundle arg0) {

		setContentView(R.layout.activity_search_result);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.friend_follower_icon)
				.showImageForEmptyUri(R.drawable.friend_follower_icon)
				.showImageOnFail(R.drawable.friend_follower_icon).cacheInMemory().cacheOnDisc().build();
		super.onCreate(arg0);

	}

	/**
	 * Hides the whole wait overlay, spinner and retry button included.
	 */
	public void onStopped() {
		// 隐藏等待层

		waitLayout.setVisibility(View.GONE);
	}

	/**
	 * Keeps the wait overlay but swaps the spinner for the retry button, whose click listener is
	 * set in onPauseAction.
	 */
	public void registerMoyuReceiver() {

		progressBar.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);

	}

	/**
	 * If there are no extras, a toast is shown and the activity finishes with groupId and
	 * groupOpType left at 0. A missing key in a bundle that is present also reads as 0.
	 */
	@Override
	public void onResumeAction() {

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			groupId = extras.getInt("groupId");
			groupOpType = extras.getInt("groupOptype");

		} else {
			ToastUtils2.showToast(this, "程序出现了一点点意外,请再次尝试");
			finish();

		}

	}

	/**
	 * The members list and adapter are created fresh here, so paging restarts at offset 0 whenever
	 * this runs.
	 */
	@Override
	public void onPauseAction() {

		waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
		retryButton = (ImageView) findViewById(R.id.iv_retry);
		retryButton.setOnClickListener(new GroupMemberCancelClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_news);
		backButton = (ImageView) findViewById(R.id.iv_back);

		// Type 1 never shows the confirm button, so only other types can reach the submit dialog.
		if (groupOpType != 1) {
			confirmButton = (Button) findViewById(R.id.btn_confrim);
			confirmButton.setText("确定");
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(this);
		}
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("群组成员");
		// Type 3 overwrites the title set just above.
		if (groupOpType == 3)
			titleView.setText("设置管理员");

		listView = (XListView) findViewById(R.id.lv_result);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new GroupMemberRefreshListener(this));
		listView.setOnItemClickListener(new GroupMemberItemClickListener(this));

		// The adapter is handed this same list instance that checkSocketConnection pages through
		// and getAdminUkey scans.
		members = new ArrayList<GroupMemberItem>();
		adapter = new GroupMemberAdapter(members, this, imageOptions,
				groupOpType);
		listView.setAdapter(adapter);

	}

	/**
	 * Scans in list order and checks only members already loaded, so an admin on a page not yet
	 * fetched is not found.
	 */
	final String getAdminUkey() {
		// 返回第一个 role 为 2 的成员的 ukey，没有则为 null
		String key = null;
		for (GroupMemberItem item : members) {
			if (item.role == 2) {
				key = item.ukey;
				break;
			}
		}
		return key;
	}

	@Override
	public void onDestroyAction() {

		checkSocketConnection();
	}

	/**
	 * Indexes are checked against the loaded list first: with 10 members, position 10 or -1 shows
	 * the toast instead of throwing.
	 */
	void openPersonalMessage(int position) {

		// 如果列表过短，则返回提示信息

		if (position < 0 || position >= members.size()) {
			ToastUtils2.showToast(this, "亲请退出重试哦!");

		} else {
			Intent intent = new Intent(this, PersonalMessageActivity.class);

			Bundle bun = new Bundle();
			bun.putString("userkey", members.get(position).ukey);

			intent.putExtras(bun);

			startActivity(intent);
		}

	}

	/**
	 * Sends a GroupInfoRequest for this group with operation code 3 and the given user key, with
	 * the other slots null and -1. GroupAdminSetCallback gets the result.
	 */
	public void addMember(final String userKey) {
		final GroupInfoRequest request = new GroupInfoRequest(this, groupId,
				3, null, -1, -1, userKey);
		request.execute(new GroupAdminSetCallback(this, this));
	}

	/**
	 * Sends one user key for removal from this group, and GroupMemberRemoveCallback handles the
	 * reply.
	 */
	public void deleteMember(final String userKey) {
		final IdUserKeysRequestV request = new IdUserKeysRequestV(this, groupId,
				userKey);
		request.execute(new GroupMemberRemoveCallback(this, this));
	}

	/**
	 * Pages by list length with a page size of 10 and an offset of members.size(), so with 20
	 * members loaded it asks for items 20 to 29. members must already have been created by
	 * onPauseAction.
	 */
	public void checkSocketConnection() {
		showProgressBar(true);
		final IdPageRequest request = new IdPageRequest(this, groupId, 10,
				members.size());
		request.execute(new GroupMemberListCallback(this, this));
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.btn_confrim:
			showConfirmDialog();

			break;
		}
	}

	/**
	 * The dialog is built on the first click and reused on later ones.
	 */
	public void showConfirmDialog() {

		if (confirmDialog == null) {
			confirmDialog = new CustomDialog(this, R.string.submit_confirm);
			confirmDialog.setListener(new GroupMemberSubmitListener(this));
		}
		confirmDialog.show();
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
