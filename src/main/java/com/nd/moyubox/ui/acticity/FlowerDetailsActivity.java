/*
 * Shows the user's flower totals. onCreate fills the sum, rank, sent, remaining and sm views from
 * the first cached "FlowerDetails" entry for the current ukey, and the first onResume then sends a
 * FlowerDetailsRequest handled by FlowerDetailsCallback. View fields are assigned in onPauseAction
 * and read in onCreate, so that binding has to run before the cached values are applied. A sliding
 * drawer gets open, close and scroll listeners, and a touch down while drawerOpenFlag is true
 * toggles it. An ACTION_UPDATE_VIEW receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.api.FlowerDetailsRequest;
import com.nd.moyubox.model.FlowerDetailsModel;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.widget.CustomSlidingDrawer;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;
import com.nd.moyubox.utils.database.model.CacheEntry;
import com.nd.moyubox.utils.db.CacheDataDao;

import java.util.List;

public class FlowerDetailsActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {

	/**
	 * Cache lookups are keyed by the user's ukey plus a type tag, and onCreate reads only the
	 * first entry under "FlowerDetails".
	 */
	CacheDataOperations dataCache = new CacheDataDao();
	private TextView titleView;
	private ImageView backView;
	private TextView actionView;
	TextView sumView;
	TextView rankView;
	TextView sendView;
	TextView remainderView;
	TextView smContentView;
	private ImageView rankIconView;

	private CustomSlidingDrawer slidingDrawer;

	Button handleButton;
	/**
	 * This class only reads the flag, in onTouchEvent, to decide whether a touch should toggle the
	 * drawer.
	 */
	boolean drawerOpenFlag = false;

	/**
	 * Makes onResume send the network request once per activity instance, not on every return to
	 * the screen.
	 */
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so findViewById works for any lookups made
		// during it and for registerMoyuReceiver below.
		setContentView(R.layout.activity_flower_details);
		super.onCreate(savedInstanceState);
		this.registerMoyuReceiver();

		// With no cached entry (null or empty list) the labels keep their layout text until the
		// request answers.
		List<CacheEntry> ceList = dataCache.getList(this,
				CommonApplication.getInstance().getPersonalMsg(this).ukey,
				"FlowerDetails");
		if (ceList != null && ceList.size() > 0) {
			// Only the first entry is used, parsed from JSON. The sum is plain text, while rank,
			// sent and remaining wrap the number in the highlight colour and add a white unit;
			// rank 12, for example, shows 12 in #cdd311 followed by 名.
			FlowerDetailsModel model = (FlowerDetailsModel) JsonUtils.fromJson(
					ceList.get(0).data, FlowerDetailsModel.class);
			sumView.setText(model.getLstnum());
			rankView.setText(Html
					.fromHtml("<font color='#cdd311'>"
							+ model.getRank()
							+ "</font><font color='#ffffff'>　　名</font>"));
			sendView.setText(Html
					.fromHtml("<font color='#cdd311'>"
							+ model.getSnum()
							+ "</font><font color='#ffffff'>　　朵</font>"));
			remainderView.setText(Html
					.fromHtml("<font color='#cdd311'>"
							+ model.getRnum()
							+ "</font><font color='#ffffff'>　　朵</font>"));
			smContentView.setText(Html.fromHtml(model.getSm()));
		}
		// Registered after the cached fill; onDestroy must undo this.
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
		// Binds every view that onCreate fills from the cache; the action view is wired to the
		// notice listener but hidden.
		backView = (ImageView) this.findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.flower_title_details));
		actionView = (TextView) this.findViewById(R.id.tv_action);
		actionView.setText(getResources().getString(
				R.string.flower_title_notice));
		actionView.setOnClickListener(new FlowerDetailsNoticeClickListener(
				this));
		actionView.setVisibility(View.INVISIBLE);

		sumView = (TextView) this.findViewById(R.id.flower_sum);
		rankView = (TextView) this.findViewById(R.id.flower_rank);
		sendView = (TextView) this.findViewById(R.id.flower_send);
		remainderView = (TextView) this.findViewById(R.id.flower_remainder);
		smContentView = (TextView) this.findViewById(R.id.flower_sm_content);
		rankIconView = (ImageView) this.findViewById(R.id.flower_rank_iv);
		rankIconView
				.setOnClickListener(new FlowerDetailsRankClickListener(this));
	}

	// Requests the current flower details without a progress indicator
	protected void onStopped() {
		FlowerDetailsRequest req = new FlowerDetailsRequest(this);
		ResponseCallback2 rhc = new FlowerDetailsCallback(this, this);
		rhc.setShowProgress(false);
		req.execute(rhc);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstLoad) {
			this.onStopped();
			firstLoad = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registration in onCreate; Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch down that reaches the activity while the drawer is flagged open toggles it;
			// the event still goes on to super.
			if (drawerOpenFlag) {
				slidingDrawer.toggle();
			}
			break;
		default:
		}
		return super.onTouchEvent(event);
	}

	private BroadcastReceiver updateReceiver = new FlowerDetailsReceiver(this);

	/**
	 * Registers no broadcast receiver: it sets the content layout background to white and attaches
	 * the open, close and scroll listeners to the drawer, each given this activity.
	 */
	private void registerMoyuReceiver() {
		handleButton = (Button) findViewById(R.id.handle);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
		contentLayout.setBackgroundResource(R.color.white);

		slidingDrawer = (CustomSlidingDrawer) findViewById(R.id.slidingDrawer);
		slidingDrawer
				.setOnDrawerOpenListener(new FlowerDetailsDrawerOpenListener(
						this));
		slidingDrawer
				.setOnDrawerCloseListener(new FlowerDetailsDrawerCloseListener(
						this));
		slidingDrawer
				.setOnDrawerScrollListener(new FlowerDetailsDrawerScrollListener(
						this));
	}

	private void registerUpdateReceiver(BroadcastReceiver updateReceiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_UPDATE_VIEW");
		// Maximum priority puts this receiver first among ordered-broadcast receivers for the
		// action.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(updateReceiver, intentFilter);
	}

}
