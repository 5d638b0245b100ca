/*
 * Lists the members of a group in a paged list and shows the member count in a colored title.
 * onResumeAction reads the group id, count and type from the intent, and finishes with a toast if
 * the id is missing or zero. onDestroyAction sets up the list and title, shows the loading dialog
 * and requests the first page. Each request uses the size of people as its offset, so the callback
 * adding rows to people moves paging forward. PeopleAdapter reads straight from people.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.MGPeopleModel;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import mars.network.StringRequest;

import java.util.ArrayList;

public class ManagerGroupPeopleActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String EXTRA_CID = "cid";
	public static final String EXTRA_NUM = "num";
	public static final String EXTRA_TYPE = "type";

	/**
	 * groupId 0 is treated as missing and ends the activity.
	 */
	private int groupId, memberCount;
	/**
	 * 1 selects the "4-1-18" request built by buildIdOffsetJson; any other value uses "4-1-11"
	 * with buildCaseJson.
	 */
	private int type = 0;
	private ImageView backButton;
	private TextView titleView;
	XListView listView;
	StringRequest peopleRequest;

	ProgressDialog progressDialog;
	ArrayList<MGPeopleModel> people;
	PeopleAdapter adapter;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mg_people);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		// The list exists even when the activity finishes, so PeopleAdapter never sees a null
		// list.
		people = new ArrayList<MGPeopleModel>();
		Intent intent = getIntent();
		if (intent == null) {
			ToastUtils2.showToast(getBaseContext(), "案件ID丢失,请重试!");
			finish();
		} else {
			groupId = intent.getIntExtra(EXTRA_CID, 0);
			memberCount = intent.getIntExtra(EXTRA_NUM, 0);
			type = intent.getIntExtra(ManagerGroupPeopleActivity.EXTRA_TYPE, 0);
			if (groupId == 0) {
				ToastUtils2.showToast(getBaseContext(), "案件ID丢失,请重试!");
				finish();
			} else {
				// super.onResumeAction runs only when the intent held a nonzero group id.
				super.onResumeAction();
			}
		}
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		listView = (XListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(ManagerGroupPeopleActivity.this);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		setTitle(memberCount);
		adapter = new PeopleAdapter();
		listView.setAdapter(adapter);
		// Only load-more is enabled; new pages always append, because the offset is the number of
		// rows already loaded.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setCanPull(true);
		listView.setXListViewListener(new PeopleRefreshListener(
				ManagerGroupPeopleActivity.this));
		registerMoyuReceiver();
		onStopped();
	}

	/**
	 * 标题
	 */
	@Override
	public void setTitle(int count) {
		SpannableStringBuilder spc = new SpannableStringBuilder();
		// The text has no HTML tags, so fromHtml leaves it unchanged. For 12 members the title is
		// 参与人员(12人), nine characters long.
		spc.append(Html.fromHtml("参与人员(" + count + "人)"));
		ForegroundColorSpan grayColor = new ForegroundColorSpan(Color.WHITE);
		ForegroundColorSpan greenColor = new ForegroundColorSpan(
				getResources().getColor(R.color.title_blue_color));
		ForegroundColorSpan greenColor2 = new ForegroundColorSpan(
				getResources().getColor(R.color.title_blue_color));
		// The span starts after the five-character prefix 参与人员( and stops before the final 人), so
		// only the count is white. For 12 members that is characters 5 to 7.
		spc.setSpan(grayColor, 5, spc.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The prefix and the closing two characters get the title blue color.
		spc.setSpan(greenColor, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spc.setSpan(greenColor2, spc.length() - 2, spc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(spc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	public void onStopped() {
		peopleRequest = new StringRequest(getApplicationContext());
		String param = "";
		if (type == 1) {
			// Offset is people.size(): 0 on the first request, then 20 once 20 members are loaded.
			param = ApiClient.buildIdOffsetJson(groupId, people.size());
			peopleRequest.setHeaders(ApiClient.getInstance().buildHeaders(0, "4-1-18", 
																		  param.getBytes()));
		} else {
			param = ApiClient.buildCaseJson(groupId, people.size());
			peopleRequest.setHeaders(ApiClient.getInstance().buildHeaders(0, "4-1-11", 
																		  param.getBytes()));
		}
		peopleRequest.setResult(param);
		// PeopleLoadCallback gets this activity to fill people and refresh the list.
		peopleRequest.send(new PeopleLoadCallback(this));
	}

	/**
	 * Builds the loading dialog once and reuses it; it is not cancelable and ignores outside
	 * touches, and its key listener handles keys.
	 */
	public void registerMoyuReceiver() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new PeopleKeyListener(this));
		}
		progressDialog.show();
	}

	class PeopleAdapter extends BaseAdapter {

		private PeopleAdapter() {
		}

		@Override
		public int getCount() {
			return people.size();
		}

		@Override
		public Object getItem(int position) {
			return people.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and builds a holder only for new rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						getApplicationContext()).inflate(
						R.layout.adapter_mg_people_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bind(position);
			return convertView;
		}

		class ViewHolder {
			public CircleImageView avatarView;
			public TextView levelView, roleView, signView;

			public ViewHolder(View convertView) {
				avatarView = (CircleImageView) convertView
						.findViewById(R.id.iv_avatar);
				levelView = (TextView) convertView.findViewById(R.id.tv_level);
				roleView = (TextView) convertView.findViewById(R.id.tv_title);
				signView = (TextView) convertView.findViewById(R.id.tv_value);
			}

			public void bind(int position) {
				// The avatar URL is the application's static URL prefix followed by the member's
				// avtar path.
				ImageLoader.getInstance().displayImage(
						CommonApplication.getInstance()
								.getAppLoading().staticurl
								+ people.get(position).avtar, avatarView);
				levelView.setText("LV" + people.get(position).lv);
				roleView.setText(people.get(position).roler);
				signView.setText(people.get(position).sign);
				// A blank sign hides the field, and a recycled row shows it again for a member who
				// has one.
				if (StringUtils.isBlank(people.get(position).sign)) {
					signView.setVisibility(View.GONE);
				} else {
					signView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
