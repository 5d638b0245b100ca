/*
 * Lists flower notifications from the local chat store under the "flower-0" pair. onPauseAction
 * binds the header, list and stamp animation, then loads the first page at once; refresh and
 * load-more go through FlowerNoticeRefreshListener, which holds this activity. Each page turns
 * chat items of mtype 100 (flower notice) or 101 (rank change notice) into FlowerNoticeModel rows
 * by filling a JSON message's template. firstPage, loading and the notices list that backs the
 * adapter are shared by the loader and the listeners. A result for request 8048 with a positive
 * num sends flowers through SnumSukeyRequest, and each pause calls markFlowerRead.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.SnumSukeyRequest;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.FlowerNoticeModel;
import com.nd.moyubox.model.FlowerReceiveNotice;
import com.nd.moyubox.model.FlowerSurpassNotice;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.adapter.FlowerNoticeAdapter;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.database.dao.ChatStore;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;
import java.util.List;

public class FlowerNoticeActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {

	private TextView titleView;
	private ImageView backView;
	private TextView actionView;
	private XListView noticeListView;
	FlowerNoticeAdapter noticeAdapter;
	/**
	 * Backs the adapter: cleared and refilled on a first page, appended to otherwise, and its size
	 * is the offset for the next page.
	 */
	List<FlowerNoticeModel> notices = new ArrayList<FlowerNoticeModel>();

	/**
	 * Chooses between replacing and appending in onStopped.
	 */
	boolean firstPage = true;
	/**
	 * This class only clears it, at the end of each load.
	 */
	boolean loading = false;
	RotateAnimation stampAnimation;
	ImageView stampView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_flower_notice);
		super.onCreate(savedInstanceState);

		this.registerUpdateReceiver(updateReceiver);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public void onResumeAction() {
	}

	@Override
	public void onPauseAction() {
		backView = (ImageView) this.findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView
				.setText(getResources().getString(R.string.flower_title_notice));
		actionView = (TextView) this.findViewById(R.id.tv_action);
		actionView.setText(this.getString(R.string.flower_btn_rank));
		actionView.setOnClickListener(new FlowerNoticeRankClickListener(this));

		stampView = (ImageView) this
				.findViewById(R.id.flower_stamp_turn);
		// Full turn about the view centre that repeats forever and reverses each cycle; fillAfter
		// keeps the last angle. onStopped clears it once a load finishes.
		stampAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		stampAnimation.setFillBefore(false);    
		stampAnimation.setFillAfter(true);   
		stampAnimation.setRepeatCount(RotateAnimation.INFINITE);
		stampAnimation.setRepeatMode(Animation.REVERSE);

		noticeListView = (XListView) this.findViewById(R.id.lv_result);
		noticeListView.setPullLoadEnable(true);
		noticeListView.setPullRefreshEnable(true);
		noticeListView.setCanPull(true);
		View headView = LayoutInflater.from(this).inflate(R.layout.flower_notice_head, null);
		noticeListView.addHeaderView(headView);	
		
		noticeAdapter = new FlowerNoticeAdapter(notices, this);
		noticeListView.setAdapter(noticeAdapter);
		noticeListView.setOnScrollListener(new FlowerNoticeScrollListener(
				this));

		// Register the pull refresh listener
		noticeListView.setXListViewListener(new FlowerNoticeRefreshListener(this));

		// Runs only after the list and adapter exist, since onStopped uses both.
		this.onStopped();
	}

	// Loads a page of flower notices from the local chat store
	protected void onStopped() {
		List<FlowerNoticeModel> models = new ArrayList<FlowerNoticeModel>();
		FlowerNoticeModel model = null;
		ChatStore chatHander = new ChatRecordDao();
		List<ChatItem> itemList;
		// The last argument is the offset: 0 for a first page, otherwise the count already shown,
		// so with 20 notices shown the next page starts at item 20.
		if (firstPage) {
			itemList = chatHander.getFlowerChatPage(this, "flower-0",
					"flower-0", 0);
		} else {
			itemList = chatHander.getFlowerChatPage(this, "flower-0",
					"flower-0", notices.size());
		}
		if (itemList.size() > 0) {
			for (int i = 0; i < itemList.size(); i++) {
				model = null;
				ChatItem item = itemList.get(i);
				// 花朵通知
				if (item.mtype == 100) {
					// Passing true asks for highlighted HTML. Time, id and read flag come from the
					// chat row, not from the JSON message.
					model = this.buildSendNotice(item.msg, true);
					model.setTime(CalendarUtils.formatRelativeTime(item.stime));
					model.setId(item.id);
					model.setIscheck(item.ischeck);
				}

				// 花朵排名变化通知
				if (item.mtype == 101) {
					model = this.buildSurpassNotice(item.msg, true);
					model.setTime(CalendarUtils.formatRelativeTime(item.stime));
					model.setId(item.id);
					model.setIscheck(item.ischeck);
				}

				models.add(model);
			}
		} else {
			// An empty first page says there is no data; an empty later page says there is no
			// more.
			if (firstPage) {
				ToastUtils2.showToast(this, this.getString(R.string.tip_no_data));
			} else {
				ToastUtils2.showToast(this,
						this.getString(R.string.tip_no_more_data));
			}
		}

		if (firstPage) {
			// A first page with fewer than 10 items, for example 7, turns off load-more.
			if (itemList.size() < 10) {
				noticeListView.disableLoadMore();
			}
			// On a first page, whether initial or a refresh, old rows are dropped before the new
			// ones are appended below.
			notices.clear();
			noticeListView.stopRefresh();
		} else {
			noticeListView.stopLoadMore();
		}

		notices.addAll(models);
		noticeAdapter.notifyDataSetChanged();
		// Stops the stamp spinning, whether or not the page had items.
		stampView.clearAnimation();
		loading = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		new ChatRecordDao().markFlowerRead(this, "flower-0", "flower-0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(updateReceiver);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	protected void sendFlowerForNotice(int num, String ukey, String id,
			int position) {
		SnumSukeyRequest req = new SnumSukeyRequest(this, num, ukey, id);
		// The request carries the notice id, and the callback also gets the row position, which is
		// -1 when the result had none.
		ResponseCallback2 rhc = new FlowerSendCallback2(this, this, id, position);
		rhc.setShowProgress(false);
		req.execute(rhc);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 8048 is the request code whose result carries num, ukey, notice_id and notice_position;
		// a missing num reads as 0 and nothing is sent.
		case 8048:
			if (resultCode == Activity.RESULT_OK) {
				int num = data.getIntExtra("num", 0);
				if (num > 0) {
					String ukey = data.getStringExtra("ukey");
					String id = data.getStringExtra("notice_id");
					int position = data.getIntExtra("notice_position", -1);
					this.sendFlowerForNotice(num, ukey, id, position);
				}
			}
			break;
		}
	}

	/**
	 * 注册刷新接收器
	 */
	private void registerUpdateReceiver(BroadcastReceiver updateReceiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_UPDATE_VIEW");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * Parses a FlowerReceiveNotice and fills its template. Every {U} becomes the role name and
	 * every {N} the count; with highlighting both go in #cdd311 font tags, and the count is also
	 * wrapped in big tags. For example, "{U} sent {N}" with role A and num 3 shows A and a large 3
	 * in the highlight colour. Any exception is swallowed and a model without a message is
	 * returned, so the result is never null.
	 */
	public static FlowerNoticeModel buildSendNotice(String message,
			boolean isHeightlight) {
		FlowerNoticeModel notice = new FlowerNoticeModel();
		try {
			FlowerReceiveNotice snotice = (FlowerReceiveNotice) JsonUtils.fromJson(message,
					FlowerReceiveNotice.class);
			if (isHeightlight) {
				notice.setMsg(Html.fromHtml(snotice
						.getTemplate()
						.replace(
								"{U}",
								"<font color='#cdd311'>" + snotice.getRolename()
										+ "</font>")
						.replace(
								"{N}",
								"<font color='#cdd311'><big>"
										+ snotice.getNum() + "</big></font>")));
			} else {
				// Even without highlighting the text is parsed as HTML, so markup in the template
				// or the name is still rendered.
				notice.setMsg(Html
						.fromHtml(snotice.getTemplate()
								.replace("{U}", snotice.getRolename())
								.replace("{N}", snotice.getNum() + "")));
			}
			notice.setAvtar(snotice.getAvtar());
			notice.setUkey(snotice.getUkey());
		} catch (Exception ex) {
			ex.getStackTrace();
		}
		return notice;
	}

	/**
	 * Same as buildSendNotice, but for a FlowerSurpassNotice, where {R} takes the rank in place of
	 * {N}.
	 */
	public static FlowerNoticeModel buildSurpassNotice(String message,
			boolean isHeightlight) {
		FlowerNoticeModel notice = new FlowerNoticeModel();
		try {
			FlowerSurpassNotice snotice = (FlowerSurpassNotice) JsonUtils.fromJson(message,
					FlowerSurpassNotice.class);
			if (isHeightlight) {
				notice.setMsg(Html.fromHtml(snotice
						.getTemplate()
						.replace(
								"{U}",
								"<font color='#cdd311'>" + snotice.getRolename()
										+ "</font>")
						.replace(
								"{R}",
								"<font color='#cdd311'><big>"
										+ snotice.getRank() + "</big></font>")));
			} else {
				notice.setMsg(Html
						.fromHtml(snotice.getTemplate()
								.replace("{U}", snotice.getRolename())
								.replace("{R}", snotice.getRank() + "")));
			}

			notice.setAvtar(snotice.getAvtar());
			notice.setUkey(snotice.getUkey());
		} catch (Exception e) {
			e.getStackTrace();
		}
		return notice;
	}

	/**
	 * The field initialiser runs before onCreate, so the receiver already exists when it is
	 * registered there.
	 */
	private BroadcastReceiver updateReceiver = new FlowerNoticeReceiver(this);
}
