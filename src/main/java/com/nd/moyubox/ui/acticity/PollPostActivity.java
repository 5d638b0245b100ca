/*
 * Builds and submits a poll. A swipe-menu list holds a header with the topic input, deadline and
 * poll type, editable option rows, and a footer with an add button. onResumeAction sets a default
 * deadline one week and one hour ahead. onPauseAction builds the header, footer and three empty
 * options, wires the listeners, and leaves submit grey and disabled. The date and type dialogs are
 * made once and reused. submitPoll shows a modal progress dialog, builds a JSON body and headers
 * through ApiClient and sends them, and PollPostCallback handles the reply.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.PollItemBean;
import com.nd.moyubox.ui.widget.DateSelectDialog;
import com.nd.moyubox.ui.widget.TypeSelectDialog;
import com.nd.moyubox.ui.widget.swipemenu.SwipeMenuListView;
import com.nd.moyubox.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mars.network.StringRequest;

/**
 * 投票发布界面
 */
public class PollPostActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {
	private ImageView		backButton;
	private TextView		titleView;
	/** 提交按钮 */
	TextView		submitView;
	/** 投票日期 */
	TextView		dateView;
	/** 投票类型 */
	TextView		typeView;
	/** 投票项列表 */
	SwipeMenuListView	pollListView;
	/** 焦点 */
	LinearLayout	focalPoint;
	/** 头部 */
	View	headerView;
	/** 尾部 */
	View	footerView;
	/**
	 * Reads the same list object as pollItems, so options added to or removed from pollItems
	 * appear in the list.
	 */
	OptionAdapter		optionAdapter;
	ImageView			addButton;
	/** 投票类型选择对话框 */
	private TypeSelectDialog	typeDialog;
	/** 时间选择对话框 */
	private DateSelectDialog	dateDialog;
	/** 主题输入框 */
	EditText			contentView;
	TextWatcher			contentWatcher	= new PollTitleWatcher(this);
	/** 投票项数据 */
	List<PollItemBean>	pollItems		= new ArrayList<PollItemBean>();
	/** 最大选择项长度 */
	private final int	maxOptionLength	= 30;
	private final int	minOptions		= 0x2;
	/** 是否多选 */
	boolean				multiChoice		= false;
	/** 提交进度对话框 */
	ProgressDialog		progressDialog;
	/** 提交类型 0x0单选 */
	int					pollType		= 0;
	/** 最多选择几项 */
	int					maxChoices		= 1;
	/**
	 * Deadline parts: the month is 1-based and the hour is 0 to 23 from HOUR_OF_DAY; only whole
	 * hours are kept.
	 */
	int					deadlineYear;
	int					deadlineMonth;
	int					deadlineDay;
	int					deadlineHour;
	/** 当前选中投票项 */
	int					selectedIndex;
	/**
	 * 请求
	 */
	StringRequest		request;
	/**
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pollpost_activity);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public void onResumeAction() {
		// The deadline is now plus 7 days plus 1 hour, and Calendar rolls the fields over; for
		// example, 23:30 plus one hour gives hour 0 of the next day.
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_MONTH, 7);
		now.add(Calendar.HOUR, 1);
		deadlineYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to store 1 to 12.
		deadlineMonth = now.get(Calendar.MONTH) + 1;
		deadlineDay = now.get(Calendar.DAY_OF_MONTH);
		deadlineHour = now.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public void onPauseAction() {

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.poll_post));
		titleView.setOnClickListener(new PollResultOpenListener(this));

		submitView = (TextView) findViewById(R.id.tv_action);
		submitView.setText(getResources().getString(R.string.submit));
		submitView.setOnClickListener(new PollSubmitListener(this));
		submitView.setVisibility(View.VISIBLE);
		submitView.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		// Submit starts grey and disabled; other listeners (such as PollTitleWatcher) are what can
		// change it.
		submitView.setEnabled(false);

		focalPoint = (LinearLayout) findViewById(R.id.focal_point);
		pollListView = (SwipeMenuListView) findViewById(R.id.lv_pollpost);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.pollpost_listview_head, null);
		contentView = (EditText) headerView.findViewById(R.id.poll_content);
		contentView.addTextChangedListener(contentWatcher);

		dateView = (TextView) headerView.findViewById(R.id.poll_date);
		// Built from the deadline fields as they are when this runs, with minutes always shown as
		// ":00".
		dateView.setText(Html.fromHtml("截止日期："
				+ "<font color='#999999'>"
				+ deadlineYear
				+ "年"
				+ deadlineMonth
				+ "月"
				+ deadlineDay
				+ "日 "
				+ deadlineHour
				+ ":00</font>"));
		dateView.setOnClickListener(new PollCancelListener(this));

		typeView = (TextView) headerView.findViewById(R.id.poll_type);
		// Type 0 shows the single-choice label; any other type shows multiple choice with the
		// maxChoices count, for example "多选(可选择3项 )".
		if (pollType == 0)
			typeView.setText(getString(R.string.poll_type_radio));
		else
			typeView.setText("投票类型：多选" + "(可选择" + maxChoices + "项 )");

		typeView.setOnClickListener(new PollRefreshListener(this));
		pollListView.addHeaderView(headerView);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.pollpost_listview_foot, null);
		addButton = (ImageView) footerView.findViewById(R.id.poll_add_btn);
		addButton.setBackgroundResource(R.drawable.poll_add_btn);
		addButton.setEnabled(true);
		addButton.setOnClickListener(new PollAddItemListener(this));
		pollListView.addFooterView(footerView);

		// Three empty PollItemBean rows are added to start the list.
		for (int i = 0; i < 3; i++) {
			PollItemBean item = new PollItemBean();
			pollItems.add(item);
		}

		optionAdapter = new OptionAdapter(this, pollItems);
		pollListView.setAdapter(optionAdapter);

		// Swipe creation, menu clicks, swipe state, touch and scroll each go to their own listener
		// class that holds this activity.
		PollSwipeMenuCreator creator = new PollSwipeMenuCreator(this);
		pollListView.setMenuCreator(creator);
		pollListView
				.setOnMenuItemClickListener(new PollSwipeMenuItemListener(this));
		pollListView.setOnSwipeListener(new PollSwipeStateListener(this));
		pollListView.setOnTouchListener(new PollEditTouchListener(this));
		pollListView.setOnScrollListener(new PollListScrollListener(this));
		pollListView.setCloseInterpolator(new BounceInterpolator());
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

	/**
	 * Binds each PollItemBean to a row that shows a numbered label and an editable option field.
	 */
	class OptionAdapter extends BaseAdapter {
		PollPostActivity	activity	= null;
		List<PollItemBean>	items		= null;
		private LayoutInflater	inflater;

		@Override
		public Object getItem(int position) {
			return getOption(position);
		}

		public OptionAdapter(PollPostActivity activity, List<PollItemBean> items) {
			this.activity = activity;
			this.items = items;
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public PollItemBean getOption(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int position) {
			// The position itself serves as the id, so ids change when items before it are
			// removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is offered, and the ViewHolder in the
			// tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.pollpost_listview_item, null);
				holder = new ViewHolder();
				holder.tagView = (TextView) convertView
						.findViewById(R.id.poll_post_tag);
				holder.optionInput = (EditText) convertView
						.findViewById(R.id.poll_post_option);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PollItemBean poll = getOption(position);
			holder.tagView.setText(Html.fromHtml("选项"
					+ "<font color='#FFA307'>" + (position + 1) + "</font>"));
			// The trimmed option text is written back on every bind, so the field always shows the
			// stored value for this position.
			holder.optionInput.setText(poll.option.trim());
			// New touch and focus listeners are made on every bind with the current position, so a
			// recycled row never reports the position it had before.
			holder.optionInput
					.setOnTouchListener(new PollItemTouchListener(this,
							position));
			holder.optionInput
					.setOnFocusChangeListener(new PollItemFocusListener(this,
							position));
			return convertView;
		}

		class ViewHolder {
			private TextView	tagView;
			private EditText	optionInput;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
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

	/**
	 * Converts dp to pixels with the screen density and cuts off the fraction; for example, 10 dp
	 * at density 1.5 gives 15 px.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 
	 * 功能描述：设置日期选择对话框
	 */
	final void registerMoyuReceiver() {
		if (dateDialog == null) {
			// The date picker allows years from 2008 through next year.
			dateDialog = new DateSelectDialog(this, 2008, DateUtils.getCurrYear() + 1);
			dateDialog.setOnDateSelectedListener(new PollDeadlinePickerListener(
					this));
		}

		// The deadline is pushed in before every show, so the picker opens on the deadline
		// currently stored.
		dateDialog.setDate(deadlineYear, deadlineMonth, deadlineDay,
				deadlineHour);
		dateDialog.show();
	}

	/**
	 * 
	 * 功能描述：设置投票类型
	 */
	final void checkSocketConnection() {
		if (typeDialog == null) {
			// pollType and maxChoices are passed in only when the dialog is first created.
			typeDialog = new TypeSelectDialog(this, pollType, maxChoices);
			typeDialog
					.setOnTypeSelectedListener(new PollTypePickerListener(this));
		}

		typeDialog.show();
	}

	/**
	 * 
	 * 功能描述：提交
	 * 
	 * @param roomUkey
	 * @param decisive
	 * @param anonymous
	 * @param theend
	 * @param info
	 */
	final void submitPoll(String roomUkey, int decisive, int anonymous, String theend,
			String info) {
		// Shows the modal progress dialog before the request is built and sent.
		onStopped();
		request = new StringRequest(this);
		String jsonTemp = ApiClient.buildSizedJson(roomUkey, decisive,
				anonymous, theend, info);
		// The headers are derived from the JSON's bytes in the platform's default charset, and the
		// same JSON is set as the request body.
		request.setHeaders(ApiClient.sendRequestType416(jsonTemp.getBytes()));
		request.setResult(jsonTemp);
		request.send(new PollPostCallback(this));
	}

	public void onStopped() {
		if (progressDialog == null) {
			// Made once, with an indeterminate progress and no cancelling; the custom layout
			// replaces the default content, and PollBackKeyListener handles key presses while it
			// is showing.
			progressDialog = ProgressDialog.show(PollPostActivity.this, "", "",
					true, false);
			progressDialog.setCanceledOnTouchOutside(false);

			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new PollBackKeyListener(this));
		}

		progressDialog.show();
	}
}
