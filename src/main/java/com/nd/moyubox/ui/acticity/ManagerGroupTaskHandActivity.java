/*
 * Shows a brief's cases in an endlessly wrapping pager and lets the user judge the case on the
 * current page with the two bottom buttons. onResumeAction reads the serialized brief and prepares
 * the animations, and onPauseAction looks up the views. onDestroyAction then attaches the pager
 * adapter, shows the progress dialog and requests the case list for the brief id, so it needs the
 * other two to have run first. Each pager position is mapped to a case by taking it modulo
 * cases.size(), and the indicator dots, the buttons, the action text and the clicks all use that
 * mapping. Each request carries its own code string and a callback object that receives this
 * activity.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.MGCaseModel;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mars.network.StringRequest;

public class ManagerGroupTaskHandActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Extras key for the serializable ManageGroupMyTODOListBrief; if the intent has no extras, the
	 * screen shows an error toast and closes.
	 */
	public static final String EXTRA_CASE = "case";

	private ImageView backView;
	private TextView titleView;
	private TextView actionView;

	ViewPager taskPager;

	ManagerGroupTaskHandActivity.TaskPagerAdapter pagerAdapter;

	ManageGroupMyTODOListBrief caseBrief;
	/**
	 * Created empty in onResumeAction; the pager binds case data to a page only while this list
	 * holds at least one case.
	 */
	ArrayList<MGCaseModel> cases;

	private RadioGroup indicatorGroup;

	Animation slideInAnim;
	AnimationSet fadeSet;

	int pageIndex;

	private Button leftButton;
	private Button rightButton;

	ProgressDialog progressDialog;

	com.nd.moyubox.ui.widget.CustomDialog exitDialog;

	StringRequest caseRequest;
	StringRequest todoRequest;
	public StringRequest remindRequest;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mg_task);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		// Without extras there is no brief to load, so the user is told and the activity finishes
		// before any field below is set.
		Bundle data = getIntent().getExtras();
		if (data == null) {
			ToastUtils2
					.showToast(getApplicationContext(), "案件审理出现了小问题,请联系管理员");
			finish();

		} else {
			new EmojiScrollLayout(this, "emoji");
			cases = new ArrayList<MGCaseModel>();
			caseBrief = (ManageGroupMyTODOListBrief) data
					.getSerializable(EXTRA_CASE);

			slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.slide_right_in);
			// setFillAfter keeps the slide-in's end state once it finishes instead of snapping
			// back.
			slideInAnim.setFillAfter(true);
			slideInAnim.setAnimationListener(new FadeInListener(this));

			fadeSet = (AnimationSet) AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.amina_mg_task);
			fadeSet.setAnimationListener(new FadeOutListener(this));

			super.onResumeAction();
		}
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();

		// Every clickable view found here reports to onClick in this class, which switches on the
		// view id.
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		actionView = (TextView) findViewById(R.id.tv_action);

		findViewById(R.id.fl_action).setOnClickListener(this);

		taskPager = (ViewPager) findViewById(R.id.taskvp);

		leftButton = (Button) findViewById(R.id.btn1);
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.btn2);
		rightButton.setOnClickListener(this);

		indicatorGroup = (RadioGroup) findViewById(R.id.indicator);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		// The adapter is attached before the case list is requested; getCount already reports
		// Integer.MAX_VALUE because cases is non-null, but instantiateItem binds nothing while the
		// list is empty.
		pagerAdapter = new ManagerGroupTaskHandActivity.TaskPagerAdapter();
		taskPager.setAdapter(pagerAdapter);
		taskPager.setOnPageChangeListener(this);

		// Shows the progress dialog while the case list loads.
		onStopped();

		requestCaseList(caseBrief.id);
	}

	/**
	 * Enabled buttons get white text and disabled ones grgray, so state and look always change
	 * together.
	 */
	private void setButtonsEnabled(boolean enabled) {
		if (enabled) {
			leftButton.setEnabled(true);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setEnabled(true);
			rightButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			leftButton.setEnabled(false);
			leftButton.setTextColor(getResources().getColor(R.color.grgray));
			rightButton.setEnabled(false);
			rightButton.setTextColor(getResources().getColor(R.color.grgray));
		}
	}

	/**
	 * One dot is added per case, each 6dp square with a 6dp right margin. The first dot is checked
	 * afterwards, if there is one.
	 */
	final void addIndicatorDots(int size) {
		RadioButton dot;
		// One LayoutParams object is shared by all dots, so each addView call uses the same 6dp
		// size and right margin.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				DensityUtils.dipToPx(this, 6.0F),
				DensityUtils.dipToPx(this, 6.0F));
		params.setMargins(0, 0, DensityUtils.dipToPx(this, 6.0F), 0);

		for (int i = 0; i < size; ++i) {
			dot = new RadioButton(getApplicationContext());
			// A transparent button drawable hides the radio circle and leaves blue_point as the
			// visible dot; clicks are turned off, so only code changes which dot is checked.
			dot.setButtonDrawable(getResources().getDrawable(
					R.color.transparent));
			dot.setBackgroundResource(R.drawable.blue_point);
			dot.setClickable(false);
			indicatorGroup.addView(dot, params);
		}

		if (indicatorGroup.getChildCount() > 0) {
			indicatorGroup.check(indicatorGroup.getChildAt(0).getId());
		}
	}

	private void selectIndicator(int position) {
		// Pager positions run far past the case count, so they are wrapped: with 3 cases, position
		// 7 checks dot 1. A position with no matching dot is ignored.
		int pos = position % cases.size();
		if (indicatorGroup.getChildCount() > pos && pos >= 0) {
			indicatorGroup.check(indicatorGroup.getChildAt(pos).getId());
		}
	}

	void showCaseTitle(int currIndex, int total) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// len is the digit count of currIndex, and the fixed prefix before it is 5 characters
		// long. For currIndex 12 and total 20, indices 0-5 get title_blue_color, 5-7 (the "12")
		// get white, and 7 to the end get title_blue_color again.
		int len = String.valueOf(currIndex).length();
		ssb.append(Html
				.fromHtml("案件详情(" + currIndex + "/" + total + ")"));
		ForegroundColorSpan orange = new ForegroundColorSpan(Color.WHITE);
		ForegroundColorSpan white = new ForegroundColorSpan(getResources()
				.getColor(R.color.title_blue_color));
		ForegroundColorSpan white2 = new ForegroundColorSpan(getResources()
				.getColor(R.color.title_blue_color));
		ssb.setSpan(orange, 5, 5 + len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(white, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(white2, 5 + len, ssb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(ssb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// An empty list leaves nothing to judge, so the click does nothing.
			if (cases == null || cases.size() == 0) {
				break;
			}
			// btn1 sends value 1 and btn2 value 2 for the case on the current page. The progress
			// dialog shows first, and the wrapped index goes along so the callback knows which
			// page was judged.
			int index = taskPager.getCurrentItem() % cases.size();
			onStopped();
			submitCaseResult(cases.get(index).id, 1,
					index);
			break;

		case R.id.btn2:
			if (cases == null || cases.size() == 0) {
				break;
			}
			int idx = taskPager.getCurrentItem() % cases.size();
			onStopped();
			submitCaseResult(cases.get(idx).id, 2, idx);
			break;

		case R.id.iv_back:
			try {
				// If the brief's status is 0 and the first case's status is not 2, the exit dialog
				// asks for confirmation; otherwise the screen closes. With an empty list, get(0)
				// throws, the catch swallows it and the screen stays open.
				if (caseBrief.status == 0) {
					if (cases.get(0).status != 2) {
						registerMoyuReceiver();
					} else {
						finish();
					}
				} else {
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.fl_action:
			if (cases == null || cases.size() == 0) {
				break;
			}
			// Opens ManagerGroupPeopleActivity for the current case, passing its id as cid and its
			// ttlstat as num.
			Intent intent = new Intent(this, ManagerGroupPeopleActivity.class);
			int ix = taskPager.getCurrentItem() % cases.size();
			intent.putExtra("cid", cases.get(ix).id);
			intent.putExtra("num", cases.get(ix).ttlstat);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the progress dialog once and reuses it. It is created non-cancelable, ignores outside
	 * touches, uses the progress layout as content and passes key events to ProgressKeyListener.
	 */
	public void onStopped() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		}
		progressDialog.show();
	}

	/**
	 * Shows the exit dialog with the mg_exit_pro text, building it on first use; ExitClickListener
	 * handles its buttons.
	 */
	public void registerMoyuReceiver() {
		if (exitDialog == null) {
			exitDialog = new CustomDialog(this, R.string.mg_exit_pro);
			exitDialog.setListener(new ExitClickListener(this));
		}
		exitDialog.show();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator dot in step with the page; the scroll callbacks are left empty.
		selectIndicator(position);

	}

	// 从 start 开始循环查找下一个待处理的案件，没有则返回 -1
	final int findNextPendingCase(int start) {
		// A case counts as pending when result is 0 and status is 1, and at most cases.size()
		// positions are checked. The return value is an unwrapped position, not a list index: with
		// 3 cases, start 2 and only case 0 pending, index 2 fails, start becomes 3, index 0
		// matches and 3 is returned.
		int n = 0;
		while (true) {
			++n;
			int index = start % cases.size();
			MGCaseModel c = cases.get(index);
			if (c.result == 0
					&& c.status == 1) {
				break;
			}

			if (n >= cases.size()) {
				start = -1;
				break;
			}

			++start;
		}

		return start;
	}

	private void submitCaseResult(int caseId, int value,
								  final int currItem) {
		// Each call replaces the field with a new request. The JSON body goes to buildHeaders as
		// bytes and is also set as the payload; the callback gets the page index and the chosen
		// value.
		caseRequest = new StringRequest(getApplicationContext());
		String body = ApiClient.buildResultJson(caseId, value);
		caseRequest.setHeaders(ApiClient.getInstance().buildHeaders(
				0, "4-1-14", body.getBytes()));
		caseRequest.setResult(body);
		caseRequest.send(new CaseSubmitCallback(this, currItem, value));
	}

	public void requestCaseHistory(int caseId) {
		// Same build-and-send steps as submitCaseResult, with the case id as the body and
		// CaseHistoryCallback as the receiver.
		remindRequest = new StringRequest(getApplicationContext());
		String body = ApiClient.buildIdJson(caseId);
		remindRequest.setHeaders(ApiClient.getInstance().buildHeaders(
				0, "4-1-16", body.getBytes()));
		remindRequest.setResult(body);
		remindRequest.send(new CaseHistoryCallback(this));
	}

	public void requestCaseList(int briefId) {
		// Same steps again, with the brief id as the body; CaseListCallback receives the reply.
		todoRequest = new StringRequest(getApplicationContext());
		String body = ApiClient.buildTitleJson(briefId);
		todoRequest.setHeaders(ApiClient.getInstance().buildHeaders(
				0, "4-1-13", body.getBytes()));
		todoRequest.setResult(body);
		todoRequest.send(new CaseListCallback(this));
	}

	/**
	 * instantiateItem builds every page fresh, with its own list, header and holder; no view is
	 * reused.
	 */
	class TaskPagerAdapter extends PagerAdapter {

		private TaskPagerAdapter() {
		}

		class TaskItemHolder {
			public ImageView iconView;
			public TextView nameView;
			public ImageView statusIcon;
			public GridView memoGrid;
			public XListView listView;
			public LinearLayout imageLayout;
			public LinearLayout contentLayout;
			public RelativeLayout contentFrame;
			public com.nd.moyubox.ui.widget.MGCaseAdapter caseAdapter;

			/**
			 * The header is inflated without a parent and added to the list, so the case details
			 * scroll with the list; pull refresh and pull load are switched off. The holder is
			 * stored as the list's tag, which getHolder reads back.
			 */
			public TaskItemHolder(View convertView) {
				listView = (XListView) convertView.findViewById(R.id.listview);
				View headerView = LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.adapter_mg_task_head, null);

				iconView = (ImageView) headerView.findViewById(R.id.iv0);
				nameView = (TextView) headerView.findViewById(R.id.tv_name);
				statusIcon = (ImageView) headerView.findViewById(R.id.iv1);
				memoGrid = (GridView) headerView.findViewById(R.id.layout0);
				imageLayout = (LinearLayout) headerView
						.findViewById(R.id.layout_image);
				contentLayout = (LinearLayout) headerView
						.findViewById(R.id.linearLayout2);
				contentFrame = (RelativeLayout) headerView
						.findViewById(R.id.fl_content);
				listView.addHeaderView(headerView);
				listView.setPullRefreshEnable(false);
				listView.setPullLoadEnable(false);
				listView.setCanPull(false);
				caseAdapter = new com.nd.moyubox.ui.widget.MGCaseAdapter(
						getApplicationContext(), listView);
				listView.setAdapter(caseAdapter);
				listView.setTag(this);
			}

			/**
			 * stype 3 hides the memo grid, the image block and the content block, and uses the
			 * advice icon and labels; any other stype shows them with the report icon. The two
			 * buttons are shared by all pages, so their labels and background follow the page
			 * bound most recently.
			 */
			public void bind(MGCaseModel model) {

				caseAdapter.setCaseModel(model);
				nameView.setText(model.title);
				if (model.stype != 3) {
					memoGrid.setVisibility(View.VISIBLE);
					imageLayout.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.VISIBLE);
					iconView.setBackgroundResource(R.drawable.icon_mg_report);
					leftButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_mg_left));
					leftButton.setText("制裁");
					rightButton.setText("赦免");
				} else {
					memoGrid.setVisibility(View.GONE);
					imageLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
					iconView.setBackgroundResource(R.drawable.icon_mg_advice);
					leftButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_mg_left_ad));
					contentFrame.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.icon_mg_content_center));
					leftButton.setText("采纳");
					rightButton.setText("忽略");
				}
				// Status 2 overrides result. Otherwise result 0 hides the icon, result 1 shows
				// punish or agree, and any other result shows pardon or ignore; in both cases the
				// choice depends on whether stype is 3.
				statusIcon.setVisibility(View.VISIBLE);
				if (model.status == 2) {
					statusIcon.setBackgroundResource(R.drawable.icon_mg_odate);
				} else {
					if (model.result == 0) {
						statusIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
						statusIcon.setVisibility(View.GONE);
					} else if (model.result == 1) {
						if (model.stype != 3) {
							statusIcon
									.setBackgroundResource(R.drawable.icon_mg_punish);
						} else {
							statusIcon
									.setBackgroundResource(R.drawable.icon_mg_agree);
						}
					} else {
						if (model.stype != 3) {
							statusIcon
									.setBackgroundResource(R.drawable.icon_mg_pardon);
						} else {
							statusIcon
									.setBackgroundResource(R.drawable.icon_mg_ignore);
						}
					}

				}
				// The action text, and the button state further down, come from the case on the
				// current pager position rather than from model, since the pager also builds
				// neighbouring pages.
				actionView
						.setText(ManagerGroupTaskHandActivity.this.cases.get(
								taskPager.getCurrentItem()
										% ManagerGroupTaskHandActivity.this.cases
										.size()).ttlstat
								+ "");
				if (model.memo != null && model.memo.size() != 0) {
					// HashMap equality compares contents, so a repeated memo string appears once:
					// memo [a, b, a] gives two cells. A null or empty memo leaves the grid with no
					// adapter.
					List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
					Map<String, String> item;
					for (int idx = 0; idx < model.memo.size(); ++idx) {
						item = new HashMap<String, String>();
						item.put("Text", model.memo.get(idx));
						if (!dataList.contains(item)) {
							dataList.add(item);
						}
					}
					int[] xml = new int[]{R.id.tv0};
					String[] from = new String[]{"Text"};
					SimpleAdapter adapter = new SimpleAdapter(
							getApplicationContext(), dataList,
							R.layout.item_mg_draw_text, from, xml);
					memoGrid.setAdapter(adapter);
				}

				MGCaseModel c = cases.get(taskPager.getCurrentItem()
						% cases.size());
				// The buttons work only for a pending case, status 1 with result 0, the same test
				// findNextPendingCase uses.
				if (c.status == 1 && c.result == 0) {
					setButtonsEnabled(true);
				} else {
					setButtonsEnabled(false);
				}
			}
		}

		@Override
		public int getCount() {
			// The huge count lets the user swipe endlessly; every use of a position wraps it
			// modulo the case count.
			return cases == null ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View convertView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.adapter_mg_task_item, null);
			convertView.setTag(position);
			ManagerGroupTaskHandActivity.TaskPagerAdapter.TaskItemHolder holder = new ManagerGroupTaskHandActivity.TaskPagerAdapter.TaskItemHolder(
					convertView);
			// With no cases loaded the page stays empty, which also avoids a modulo by zero.
			if (cases.size() != 0) {
				holder.bind(ManagerGroupTaskHandActivity.this.cases.get(position
						% ManagerGroupTaskHandActivity.this.cases.size()));
			}
			((ViewPager) container).addView(convertView);
			return convertView;
		}

		/**
		 * Reads back the holder that the TaskItemHolder constructor stored as the list's tag.
		 */
		public ManagerGroupTaskHandActivity.TaskPagerAdapter.TaskItemHolder getHolder(
				View convertView) {
			return (ManagerGroupTaskHandActivity.TaskPagerAdapter.TaskItemHolder) ((XListView) convertView
					.findViewById(R.id.listview)).getTag();
		}
	}
}
