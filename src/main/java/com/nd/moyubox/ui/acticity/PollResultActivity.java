/*
 * Shows one poll, identified by the "poll_id" Intent extra, and lets the user vote on it. onCreate
 * sends the poll-result request through loadPollResult. onPauseAction looks up the views and
 * attaches a PollResultAdapter that reads from the shared pollItems list. Each request goes out
 * through the single requestTask field while the shared progressDialog is on screen. The adapter
 * switches each row between a vote count and a selection box. Leaving by the back icon or the back
 * key returns RESULT_OK only when isPollResultChanged is true.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.PollItemBean;
import com.nd.moyubox.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import mars.network.StringRequest;

/**
 * 投票结果页面
 */
public class PollResultActivity extends BaseActivity implements
		View.OnClickListener, NoticeListener {

	private ImageView iv_back;
	private TextView tv_title;
	TextView tv_action;
	private ListView pollresultlv;
	PollResultAdapter adapter;
	private LinearLayout focal_layout;
	View headerView;
	View footerView;
	TextView roler;
	TextView dateView;
	TextView pollTypeView;
	TextView statusView;
	ImageView pollresult_y;
	TextView pollresult_talk;
	TextView mButtonLinear;
	/**
	 * The adapter is given this same list object, so rows reflect whatever is placed in it.
	 */
	List<PollItemBean> pollItems = new ArrayList<PollItemBean>();
	/**
	 * Holds only the latest request: loadPollResult and submitVote each replace it.
	 */
	StringRequest requestTask;
	ProgressDialog progressDialog;
	/** 投票id */
	int pollId = -1;

	int noneState = 0;
	int firstState = 1;
	int resetState = 0;

	/**
	 * When true, both back paths (onClick on iv_back and onKeyDown) report RESULT_OK to the caller
	 * before finishing.
	 */
	boolean isPollResultChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that findViewById calls made after it resolve
		// against pollresult_activity.
		setContentView(R.layout.pollresult_activity);
		super.onCreate(savedInstanceState);
		// -1 is both the default here and the field's initial value, so a missing extra and an
		// explicit -1 are treated alike.
		pollId = getIntent().getIntExtra("poll_id", -1);
		if (pollId == -1) {
			// 没有传入投票id 直接结束
			finish();
			return;
		}
		// 加载投票结果
		loadPollResult(pollId);
		// mButtonLinear is assigned only in onPauseAction, so these lines rely on it having run
		// before this point. The submit button starts disabled and greyed with poll_not_submit.
		mButtonLinear.setEnabled(false);
		mButtonLinear.setBackgroundColor(getResources().getColor(
				R.color.poll_not_submit));
		mButtonLinear.setOnClickListener(new PollResultVoteListener(this));
	}

	/**
	 * Rows show either vote totals or a tappable selection box, chosen by showResult for the whole
	 * list.
	 */
	class PollResultAdapter extends BaseAdapter {

		List<PollItemBean> items = null;
		PollResultActivity activity;
		private LayoutInflater inflater;
		/** 已经投票 */
		private boolean showResult = false;

		public PollResultAdapter(PollResultActivity context, List<PollItemBean> items) {
			this.activity = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		public boolean isShowResult() {
			return showResult;
		}

		public void setShowResult(boolean showResult) {
			this.showResult = showResult;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return getBean(position);
		}

		public PollItemBean getBean(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (v == null) {
				// A new row's ViewHolder constructor stores itself as the view's tag, so the
				// getTag read below works for both new and recycled rows.
				v = inflater.inflate(R.layout.pollresult_listview_item, null);
				viewHolder = new ViewHolder(v);
			}
			viewHolder = (ViewHolder) v.getTag();
			final PollItemBean item = getBean(position);
			viewHolder.option.setText(item.option);
			if (isShowResult()) {
				// 已经投票 显示投票结果
				viewHolder.value.setVisibility(View.VISIBLE);
				// Html.fromHtml colours only the count. For a value of 12 the text reads "( 12票 )"
				// with 12 in orange.
				viewHolder.value
						.setText(Html
								.fromHtml("( <font color='#FFA307'>" + item.value
										+ "</font>票  )"));
				viewHolder.poll_n.setVisibility(View.GONE);
			} else {
				// 没有投票显示选择框
				viewHolder.poll_n.setVisibility(View.VISIBLE);
				viewHolder.value.setVisibility(View.GONE);
				// The background reflects the bean's isSelected flag. Tapping is handled by a new
				// PollItemClickListener bound to this row's bean.
				if (getBean(position).isSelected) {
					viewHolder.poll_n
							.setBackgroundResource(R.drawable.poll_selected);
				} else {
					viewHolder.poll_n
							.setBackgroundResource(R.drawable.poll_noselected);
				}
				viewHolder.poll_n.setOnClickListener(new PollItemClickListener(
						this, item));
			}

			return v;
		}

		class ViewHolder {
			private TextView poll_n;
			private TextView option;
			private TextView value;

			ViewHolder(View v) {
				this.poll_n = (TextView) v
						.findViewById(R.id.poll_result_tag);
				this.option = (TextView) v
						.findViewById(R.id.poll_result_option);
				this.value = (TextView) v
						.findViewById(R.id.poll_result_value);
				v.setTag(this);
			}
		}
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
		// All header and list views are looked up here. onCreate and the adapter depend on these
		// fields being set.
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.poll));

		tv_action = (TextView) findViewById(R.id.tv_action);
		tv_action.setBackgroundResource(R.drawable.icon_mg_num);
		tv_action.setOnClickListener(new PollResultManageListener(
				PollResultActivity.this));
		tv_action.setVisibility(View.VISIBLE);
		focal_layout = (LinearLayout) findViewById(R.id.focal_point);

		pollresultlv = (ListView) findViewById(R.id.pollresult_lv);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.pollresult_listview_head, null);
		/** 描述信息页面上的TextView */
		roler = (TextView) headerView.findViewById(R.id.poll_roler);
		pollresult_talk = (TextView) headerView.findViewById(R.id.poll_msg);
		statusView = (TextView) headerView.findViewById(R.id.poll_status);
		pollresult_y = (ImageView) headerView.findViewById(R.id.pollresult_y);
		dateView = (TextView) headerView.findViewById(R.id.poll_date);
		pollTypeView = (TextView) headerView.findViewById(R.id.poll_type);
		// The header is added before setAdapter, which older ListView versions require. ListView
		// positions are then one higher than adapter positions.
		pollresultlv.addHeaderView(headerView);
		adapter = new PollResultAdapter(this, pollItems);
		pollresultlv.setAdapter(adapter);
		mButtonLinear = (TextView) findViewById(R.id.pollresult_commit);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if (isPollResultChanged) {
				setResult(Activity.RESULT_OK, new Intent());
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	void loadPollResult(int id) {
		// Shows the progress dialog before the request is sent.
		onStopped();
		requestTask = new StringRequest(this);
		// The request body is a JSON object carrying only the poll id. The same bytes feed the
		// type-417 headers and the request result.
		String postContent = ApiClient.buildIdOnlyJson(id);
		Logger.log("postContent==" + postContent);
		requestTask.setHeaders(ApiClient
				.sendRequestType417(postContent.getBytes()));
		requestTask.setResult(postContent);
		requestTask.send(new PollResultLoadCallback(this));
	}

	/**
	 * 提交投票
	 */
	void submitVote(int itemIds, String moyuid) {
		onStopped();
		requestTask = new StringRequest(this);
		// The vote body carries the chosen item ids and the moyuid and is sent with type-4117
		// headers. PollResultCallback handles the reply.
		String postContent = ApiClient.buildOptionsJson(itemIds, moyuid);
		requestTask.setHeaders(ApiClient
				.sendRequestType4117(postContent.getBytes()));
		requestTask.setResult(postContent);
		requestTask.send(new PollResultCallback(this));
	}

	/**
	 * Creates the progress dialog on first use and reuses it on later calls; it cannot be
	 * cancelled by a touch outside it, and its keys go to BackKeyListener3.
	 */
	public void onStopped() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new BackKeyListener3(this));
		}
		// show() runs on every call, so a dialog that was dismissed after an earlier request
		// appears again.
		progressDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the iv_back click: it reports RESULT_OK only when the poll result
		// changed, then finishes. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isPollResultChanged) {
				setResult(Activity.RESULT_OK, new Intent());
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
