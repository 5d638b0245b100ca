/*
 * Lists notices read from the local chat record store and lets the user clear them or answer
 * single ones through network requests. onResumeAction fills the list, onPauseAction finds the
 * list view and turns off pulling, and onDestroyAction wires the header and attaches the adapter.
 * The list view must therefore be found before the adapter is set. Delete and reply use separate
 * request types, and their callbacks receive this activity and the notice key.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.request.MessageStatusRequest;
import com.nd.moyubox.request.MessageUpdateRequest;
import com.nd.moyubox.ui.adapter.NoticeAdapter2;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NoticeActivity
 * 
 * @Description: 通知
 */

public class NoticeActivity extends BaseActivity implements View.OnClickListener,
		NoticeListener {
	/**
	 * onResumeAction replaces this list, and the adapter gets whichever list the field holds when
	 * onDestroyAction runs.
	 */
	List<ChatItem> notices = new ArrayList<ChatItem>();
	NoticeAdapter2 noticeAdapter;
	private XListView listView;
	ChatRecordDao noticeStore = new ChatRecordDao();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notice_activity);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		CustomDialog dialog;
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_action:
			dialog = new CustomDialog(NoticeActivity.this,
					R.string.confirm_clear_notices);
			// The dialog asks the user to confirm clearing the notices, and
			// NoticeItemClickListener handles the answer.
			dialog.setListener(new NoticeItemClickListener(this));
			dialog.show();
			break;
		default:

			break;
		}
	}

	@Override
	public void onResumeAction() {
		// Replaces the list with the store's result for empty strings, 3 and 0.
		notices = noticeStore.queryChats(this, "", "", 3, 0);
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		listView = (XListView) findViewById(R.id.lv_content);
		// Pulling to load and to refresh are both off, so the list shows only what the store
		// returned.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		((TextView) findViewById(R.id.tv_title)).setText(R.string.notice);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_action))
				.setText(R.string.delete);
		findViewById(R.id.tv_action).setOnClickListener(this);

		noticeAdapter = new NoticeAdapter2(this, notices,
				new NoticeNavigationListener(this));
		// listView is assigned only in onPauseAction, so that must run before this.
		listView.setAdapter(noticeAdapter);

	}

	void deleteNotice(String ukey, String cid, String remark) {
		// Sends a status request for one notice, and the callback receives its ukey and remark.
		MessageStatusRequest msgReq = new MessageStatusRequest(this, ukey, cid,
				remark);
		msgReq.send(new NoticeFriendRefreshCallback(this, this, ukey, remark));
	}

	void replyNotice(String ukey, String cid, String type, String result) {
		// Sends an update with the notice's type and result, and the callback receives its ukey
		// and the result.
		MessageUpdateRequest msgReq = new MessageUpdateRequest(this, ukey, cid,
				type, result);
		msgReq.send(new NoticeRefreshCallback(this, this, ukey, result));

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
