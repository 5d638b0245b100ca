/*
 * Shows an advice pool as four swipeable list pages under an underline tab indicator, plus a
 * detail list with a comment thread and a reply box. onResumeAction builds the page views and
 * their list adapters, and onPauseAction looks up the layout's views and wires click listeners.
 * onDestroyAction reads the fields both of them fill, so it must run after them; it configures the
 * pager, indicator and detail list, shows the loading dialog and requests the first page. Each
 * list, detail and post request is a StringRequest carrying a JSON body and ApiClient-built
 * headers, answered by a callback class that gets this activity. replyId, targetId and targetName
 * hold the reply target the send button uses; a vertical drag clears replyId.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.MGAdvicePoolModel;
import com.nd.moyubox.ui.widget.AdviceListAdapter;
import com.nd.moyubox.ui.widget.CommentListAdapter;
import com.nd.moyubox.ui.widget.UnderlinePageIndicator;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.NetworkUtils;
import mars.network.StringRequest;

import java.util.ArrayList;

public class ManagerGroupAdvicePoolActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * -1 means no reply target, so onClick posts with refid -1 and an empty name; 0 or a positive
	 * id posts with targetId and targetName.
	 */
	int replyId = -1;
	private AdvicePagerAdapter pagerAdapter;
	/**
	 * Indexed by pager position; AdvicePagerAdapter hands out these same view objects instead of
	 * inflating new ones.
	 */
	ArrayList<View> pageViews;
	/**
	 * Parallel to pageViews: entry i backs the list on page i, and its item count is the paging
	 * offset in loadAdviceList.
	 */
	ArrayList<AdviceListAdapter> listAdapters;

	private View headerView;
	private UnderlinePageIndicator pageIndicator;

	private ImageView backButton;
	TextView titleView;
	EditText inputEdit;
	Button sendButton;
	ViewPager adPager;
	XListView detailList;
	ViewSwitcher viewSwitcher;
	StringRequest listRequest;
	private StringRequest detailRequest;
	StringRequest sendRequest;
	ProgressDialog progressDialog;
	CommentListAdapter adviceAdapter;
	MGAdvicePoolModel poolModel;
	int targetId;
	String targetName;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mg_advice);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		// Replaces the default 50 px slop with 50 dp in pixels, so the drag threshold in
		// dispatchTouchEvent scales with screen density.
		touchSlop = DensityUtils.dipToPx(getApplicationContext(), 50.0F);
		AdviceListAdapter adapter;
		XListView listView;
		View pageView;
		pageViews = new ArrayList<View>(4);
		listAdapters = new ArrayList<AdviceListAdapter>(4);
		for (int i = 0; i < 5; i++) {
			pageView = LayoutInflater.from(getBaseContext()).inflate(R.layout.adapter_mg_advice_layout, null);
			listView = (XListView) pageView.findViewById(R.id.listview);
			// Each list keeps a reference to its page's iv0 view in its tag.
			listView.setTag(pageView.findViewById(R.id.iv0));
			adapter = new AdviceListAdapter(getApplicationContext());
			listAdapters.add(adapter);
			listView.setPullRefreshEnable(true);
			listView.setCanPull(true);
			// Every page shares one refresh listener class and one item click listener class, each
			// created with this activity.
			listView.setXListViewListener(new AdvicePoolRefreshListener(ManagerGroupAdvicePoolActivity.this));
			// Adapters are wrapped for a fade-in; the animation wrapper must know its list view
			// before it is set as that list's adapter.
			AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(listView);
			listView.setAdapter(animationAdapter);
			listView.setOnItemClickListener(new AdvicePoolItemClickListener(ManagerGroupAdvicePoolActivity.this));
			pageViews.add(pageView);
		}
		super.onResumeAction();
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("建议池");
		inputEdit = (EditText) findViewById(R.id.et_input);
		sendButton = (Button) findViewById(R.id.btn0);
		sendButton.setOnClickListener(this);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
		detailList = (XListView) findViewById(R.id.lv_detial);
		headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adapter_mg_advice_item, null);
		TextView contentView = (TextView) headerView.findViewById(R.id.tvcontent01);
		// Lets the header show the whole advice text instead of the line limit its item layout may
		// set.
		contentView.setMaxLines(Integer.MAX_VALUE);
		adPager = (ViewPager) findViewById(R.id.adviewpager);
		pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		findViewById(R.id.tv_arg1).setOnClickListener(this);
		findViewById(R.id.tv_arg2).setOnClickListener(this);
		findViewById(R.id.tv_arg3).setOnClickListener(this);
		findViewById(R.id.tv_arg4).setOnClickListener(this);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		// The send button starts grey and disabled; inputWatcher gets the chance to change it once
		// the user types.
		sendButton.setBackgroundColor(getResources().getColor(R.color.gray));
		sendButton.setEnabled(false);
		inputEdit.addTextChangedListener(inputWatcher);
		pagerAdapter = new AdvicePagerAdapter();
		adPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(adPager);
		pageIndicator.setFades(false);
		pageIndicator.setSelectedColor(getResources().getColor(R.color.orange));
		pageIndicator.setPadding(DensityUtils.dipToPx(getApplicationContext(), 10.0F));
		pageIndicator.setLineBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.draw_bottom_yellow),
				getResources().getDisplayMetrics().widthPixels);
		pageIndicator.setOnPageChangeListener(new AdvicePageChangeListener(ManagerGroupAdvicePoolActivity.this));
		// replyHintHandler is passed in so the comment rows can post reply-hint messages back to
		// this activity.
		adviceAdapter = new CommentListAdapter(getApplicationContext(), replyHintHandler);

		detailList.setPullRefreshEnable(true);
		detailList.setPullLoadEnable(true);
		detailList.setCanPull(true);
		// The header is the advice being viewed, shown above its comments and bound through
		// bindModel.
		detailList.addHeaderView(headerView);
		AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adviceAdapter);
		animationAdapter.setAbsListView(detailList);
		detailList.setAdapter(animationAdapter);
		detailList.setXListViewListener(new AdviceDetailRefreshListener(
				ManagerGroupAdvicePoolActivity.this));
		LinearLayout linear = (LinearLayout) headerView.findViewById(R.id.linear);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.bottomMargin = DensityUtils.dipToPx(getApplicationContext(), 10.0F);
		linear.setLayoutParams(params2);
		// Reuses the list adapter's view holder so the header renders exactly like a pool row;
		// bindModel later reads it back from the tag.
		AdviceListAdapter.AdviceViewHolder viewHolder = listAdapters.get(0).createViewHolder(headerView);
		headerView.setTag(viewHolder);
		// Shows the blocking loading dialog before the first request goes out.
		onStopped();
		// Loads pool page 0 with isFirstPage false; offset still comes out 0 because the new
		// adapter is empty.
		loadAdviceList(0, false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn0:
				if (!NetworkUtils.isLoggedIn(getApplicationContext())) {
					// Without a login, the user is sent to LoginActivity with a gesture check
					// instead of posting.
					Intent intent1 = new Intent(this, LoginActivity.class);
					intent1.putExtra("gesture_check_target", LoginActivity.class.getName());
					intent1.putExtra("gesture_check", true);
					startActivityWithAnim(intent1);
					return;
				} else {
					// Every replyId of -1 or above posts the input text; a value below -1 matches
					// no branch and sends nothing.
					if (replyId == 0) {
						sendAdvice(inputEdit.getText().toString(), replyId, targetId, targetName);
					} else if (replyId > 0) {
						sendAdvice(inputEdit.getText().toString(), replyId, targetId, targetName);
					} else if (replyId == -1) {
						sendAdvice(inputEdit.getText().toString(), replyId, -1, "");
					}
				}
				break;
			case R.id.iv_back:
				// Back first leaves the ViewSwitcher's other child and restores the pool title;
				// only from child 0 does it leave the activity.
				if (viewSwitcher.getDisplayedChild() == 0) {
					onBackPressed();
				} else {
					titleView.setText("建议池");
					viewSwitcher.setDisplayedChild(0);
				}
				break;
			case R.id.tv_arg1:
				// The four tab labels jump the pager straight to pages 0 to 3.
				adPager.setCurrentItem(0);
				break;
			case R.id.tv_arg2:
				adPager.setCurrentItem(1);
				break;
			case R.id.tv_arg3:
				adPager.setCurrentItem(2);
				break;
			case R.id.tv_arg4:
				adPager.setCurrentItem(3);
				break;
			default:
				break;
		}
	}

	@Override
	public void showProgressBar(boolean enable) {
		// Layouts without process_bar are skipped silently instead of failing on a null view.
		if (findViewById(R.id.process_bar) != null) {
			if (enable) {
				findViewById(R.id.process_bar).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.process_bar).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the loading dialog once, then reuses it. It is not cancelable and ignores outside
	 * touches, so only its key listener can react to keys while it is up.
	 */
	public void onStopped() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setOnKeyListener(new AdviceKeyListener(ManagerGroupAdvicePoolActivity.this));
		}
		progressDialog.show();
	}

	/**
	 * Needs onDestroyAction to have stored the header's view holder in its tag; without that the
	 * cast or bind fails.
	 */
	void bindModel(MGAdvicePoolModel model) {
		AdviceListAdapter.AdviceViewHolder viewHolder = (AdviceListAdapter.AdviceViewHolder) headerView.getTag();
		viewHolder.bind(model);
	}

	/**
	 * 	加载建议池
     */
	void loadAdviceList(int position, boolean isFirstPage) {
		// Page 0 asks for type -1, and every other page for its position minus one. For example,
		// position 2 sends type 1.
		int type = position == 0 ? -1 : position - 1;
		// Pages by item count: a page already holding 20 items asks for offset 20, while a refresh
		// with isFirstPage true starts again at 0.
		int offset = listAdapters.get(position).getCount();
		if (isFirstPage) {
			offset = 0;
		}
		listRequest = new StringRequest(getApplicationContext());
		String params = ApiClient.buildStatusJson(type, offset);
		listRequest.setHeaders(ApiClient.getInstance().buildHeaders(0, "4-1-9",
				params.getBytes()));
		listRequest.setResult(params);
		// The callback gets the position and the first-page flag so the result can fill or replace
		// the right adapter.
		listRequest.send(new AdviceListCallback(ManagerGroupAdvicePoolActivity.this, position, isFirstPage));
	}

	/**
	 * 	建议内容
     */
	public void loadAdviceDetail(int position, int offset, boolean isFirstPage) {
		detailRequest = new StringRequest(getApplicationContext());
		// Requests the comment list of the advice given as position, starting at offset.
		String params = ApiClient.buildRefListJson(2, position, offset);
		detailRequest.setHeaders(ApiClient.getInstance().buildHeaders(0, "4-1-5",
				params.getBytes()));
		detailRequest.setResult(params);
		// isFirstPage tells the callback whether to replace the comment list or add to it.
		detailRequest.send(new AdviceDetailCallback(ManagerGroupAdvicePoolActivity.this, isFirstPage));
	}

	/**
	 * 发表建议
     */
	public void sendAdvice(String content, int type, int refid, String refName) {

		showProgressBar(true);
		sendRequest = new StringRequest(getApplicationContext());
		// Needs poolModel to be set, since the advice being commented on comes from poolModel.id;
		// type is not part of the request and only reaches the callback.
		String params = ApiClient.buildPostJson(content, 2,
				poolModel.id, refid);

		sendRequest.setHeaders(ApiClient.getInstance().buildHeaders(0, ApiClient.CODE_4110,
																	params.getBytes()));
		sendRequest.setResult(params);
		// The callback gets the content, refid, type and refName so the response can be matched to
		// what was sent.
		sendRequest.send(new AdviceCommentSendCallback(ManagerGroupAdvicePoolActivity.this, refid,
													   content, type, refName));
	}

	private int touchStartY;
	private int touchSlop = 50;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartY = (int) ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A vertical drag past the threshold cancels the pending reply and hides the keyboard
			if (Math.abs(ev.getY() - touchStartY) > touchSlop) {
				replyId = -1;
				inputEdit.setText("");
				inputEdit.setHint("");
				hideSoftInput();
			}
		}
		// Always forwards the event, so the views underneath still receive every touch.
		return super.dispatchTouchEvent(ev);
	}

	private class AdvicePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at four pages, matching the four tab labels wired in onPauseAction.
			return 4;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Matches by identity, which works because instantiateItem returns the page view
			// itself as the key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View page = pageViews.get(position);
			// Tags the page with its index so a listener can tell which page it belongs to.
			page.setTag(position);
			((ViewPager) container).addView(page);
			return page;
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so both helpers exist before
	 * onDestroyAction attaches them.
	 */
	private TextWatcher inputWatcher = new AdviceTextWatcher(this);
	private Handler replyHintHandler = new ReplyHintHandler(this);
}
