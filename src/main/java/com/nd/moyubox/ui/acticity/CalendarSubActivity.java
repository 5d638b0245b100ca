/*
 * Hosts three calendar tabs in a ViewPager kept in step with a RadioGroup, and sends background
 * requests about subscribed tasks. The tab list is built by startPageStatistics from the
 * onResumeAction hook, while onPauseAction builds the pager adapter over that list, so the list
 * must exist before the adapter is asked for pages. The adapter creates fragments lazily and
 * caches them in each TabInfo. When the static needRefresh flag is set, resuming shows a progress
 * dialog and sends a server time request; the back key either dismisses that dialog or resets
 * subscription status and closes the screen.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.EmptyRequestA;
import com.nd.moyubox.request.ServerTimeRequest;
import com.nd.moyubox.request.TaskStatusRequest;
import com.nd.moyubox.ui.fragment.CalendarFragment;
import com.nd.moyubox.ui.fragment.CalendarTaskFragment;
import com.nd.moyubox.ui.fragment.CalendarTaskFragment2;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CalendarTaskDao;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarSubActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private static final int OFFSCREEN_PAGE_LIMIT = 4;

	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private ArrayList<TabInfo> tabs;
	private CalendarPagerAdapter pagerAdapter;
	private TextView titleView;
	private ImageView backButton;
	private TextView actionView;
	/**
	 * Set only by onResume when a refresh starts; onKeyDown checks it so the back key closes this
	 * dialog before it closes the screen.
	 */
	Dialog loadingDialog;
	/**
	 * Static, so any code can ask the next onResume of this screen to refresh; onResume clears it
	 * after one use whether or not it was set.
	 */
	public static boolean needRefresh = false;
	@SuppressLint("HandlerLeak")
	Handler calendarSubHandler = new CalendarSubHandler(this);
	/**
	 * Describes one pager page: the fragment class to create, its arguments, a title for
	 * getPageTitle, and the fragment instance once the adapter has made it; tabId values match
	 * pager positions.
	 */
	public class TabInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public Fragment fragment;
		public String title;
		public Class<?> fragmentClass;
		public String tabId;
		public Bundle args = null;

		public TabInfo(Class<?> fragmentClass, String tabId, String title, Bundle bundle) {
			this.fragmentClass = fragmentClass;
			this.tabId = tabId;
			this.title = title;
			this.args = bundle;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs, so the views exist by the time the
		// base class's creation code executes.
		setContentView(R.layout.calendar_sub);
		super.onCreate(savedInstanceState);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new CalendarSubSyncClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.calendar_sub));
		actionView = (TextView) findViewById(R.id.tv_action);
		actionView.setText(R.string.calendar_save);
		actionView.setVisibility(View.VISIBLE);
		actionView.setOnClickListener(new CalendarSubLoginClickListener(this));
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		tabGroup = (RadioGroup) findViewById(R.id.rg_bar);
		viewPager = (ViewPager) findViewById(R.id.container);
		// tabs must already be built by startPageStatistics, since getCount reads its size; a
		// later call assigns a new list to the field, while this adapter keeps the one passed
		// here.
		pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager(), this, tabs);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
		startPageStatistics();
	}

	private void startPageStatistics() {
		// Builds a fresh list on each call; list order defines pager positions 0 to 2, which
		// onPageSelected and onCheckedChanged map to the three radio buttons.
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(CalendarTaskFragment2.class, "0", getString(R.string.calendar_sort_system), null));
		tabs.add(new TabInfo(CalendarFragment.class, "1", getString(R.string.calendar_sort_game), null));
		tabs.add(new TabInfo(CalendarTaskFragment.class, "2", getString(R.string.calendar_sort_subed), null));
	}

	@Override
	protected void onResume() {
		// Example: with needRefresh true, the dialog opens and the server time request starts;
		// either way the flag is reset so the next resume does not repeat it.
		if (needRefresh) {
			loadingDialog = ToastUtils2.showProgressDialog(this);
			checkSocketConnection();
		}
		needRefresh = false;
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	class CalendarPagerAdapter extends FragmentPagerAdapter {
		private final Context context;
		private ArrayList<TabInfo> tabList;

		public CalendarPagerAdapter(FragmentManager fm, FragmentActivity context, ArrayList<TabInfo> tabList) {
			super(fm);
			this.context = context;
			this.tabList = tabList;
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = tabList.get(position);
			// Creates the fragment once and caches it in the TabInfo, so later calls for the same
			// position return that same instance.
			if (info.fragment == null) {
				info.fragment = Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
			}
			return info.fragment;

		}

		@Override
		public int getCount() {
			return tabList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabList.get(position).title;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the radio buttons in step when the user swipes; positions beyond 2 change nothing.
		switch (position) {
		case 0:
			tabGroup.check(R.id.radio_one);
			break;
		case 1:
			tabGroup.check(R.id.radio_two);
			break;
		case 2:
			tabGroup.check(R.id.radio_three);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reverse of onPageSelected: a tapped radio button moves the pager to its page, for
		// example radio_two to position 1.
		switch (checkedId) {
		case R.id.radio_one:
			viewPager.setCurrentItem(0);
			break;
		case R.id.radio_two:
			viewPager.setCurrentItem(1);
			break;
		case R.id.radio_three:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	protected void onStopped() {
		CalendarTaskDao dao = new CalendarTaskDao();
		// The DAO returns the subscribed ids as one string, which is passed as is to the task
		// status request; the callback's progress display is off, so the request runs without its
		// own indicator.
		String tmp = dao.getSubscribedIds(this);
		TaskStatusRequest request = new TaskStatusRequest(this, tmp);
		ResponseCallback2 callback = new CalendarSubTaskCallback(this, this);
		callback.setShowProgress(false);
		request.execute(callback);
	}

	protected void registerMoyuReceiver() {
		// Sends nothing when no network is available.
		if (NetworkUtils.isNetworkAvailable(this)) {
			EmptyRequestA request = new EmptyRequestA(this);
			ResponseCallback2 callback = new CalendarSubModelCallback(this, this);
			callback.setShowProgress(false);
			request.execute(callback);
		}
	}

	protected void checkSocketConnection() {
		ServerTimeRequest serverTimeRequest = new ServerTimeRequest(this);
		ResponseCallback2 serverTimeCallback = new CalendarSubSubscribeCallback(this, this);
		// The callback's own progress display is off, since onResume, the only shown caller, has
		// already opened the loading dialog.
		serverTimeCallback.setShowProgress(false);
		serverTimeRequest.execute(serverTimeCallback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is always consumed: with the loading dialog showing, it only dismisses the dialog;
		// otherwise subscription status is reset in the DAO before the activity finishes. Other
		// keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			} else {
				CalendarTaskDao dao = new CalendarTaskDao();
				dao.resetSubstatus(this);
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
