/*
 * Shows the news home page: a HorizontalPagerDisplayer of roll items as the header above a
 * pull-to-refresh news list. At creation, a background thread fills rolls.list and newsList from
 * RollNewsDao and NewsDao, then posts MSG_LOAD_DATA to handler. Network loads go through
 * requestRolls (ThreadListRequest, RollsCallback) and requestNews (TimelineRequest,
 * NewsMainCallback). rollRequest and newsRequest mark a request in flight and are cleared by those
 * callbacks. While the page is resumed, RollAutoScroller runs on handler every 6 s.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.NewRolls;
import com.nd.moyubox.model.News;
import com.nd.moyubox.request.ThreadListRequest;
import com.nd.moyubox.request.TimelineRequest;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.NewsListAdapter;
import com.nd.moyubox.ui.widget.HorizontalPagerDisplayer;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.NewsDao;
import com.nd.moyubox.utils.db.RollNewsDao;

import java.util.List;

public class NewsMainFragment extends BaseFragment implements
		OnClickListener, ViewClickCallbacks {

	public static final int MSG_LOAD_DATA = 1;
	public static final int CACHE_TIMEOUT_MS = 3 * 60 * 1000;
	NewsListAdapter adapter;

	NewsDao newsDb;
	RollNewsDao rollDb;

	public NewRolls rolls;
	public List<News> newsList;

	long lastRefreshTime = 0L;
	String tagId = "";
	String refId = "";

	HorizontalPagerDisplayer pager;
	XListView listView;

	ThreadListRequest rollRequest;
	TimelineRequest newsRequest;

	@SuppressLint("HandlerLeak")
	Handler handler = new NewsMainHandler(this);
	private Runnable autoScrollTask = new RollAutoScroller(this);

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ori_news_main, null);
		Bundle bundle = this.getArguments();
		if (bundle != null && bundle.containsKey("ORI_NEWS_TAGID")) {
			tagId = bundle.getString("ORI_NEWS_TAGID");
		}
		if (bundle != null && bundle.containsKey("ORI_NEWS_REFID")) {
			refId = bundle.getString("ORI_NEWS_REFID");
		}
		// onCancel must run first, because it creates the DAOs and rolls that onOther, the
		// callbacks and the load thread use.
		onCancel();
		onConfirm(view);
		onOther(view);
		loadRolls();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the 6 s roll rotation. RollAutoScroller reposts itself, and onPause removes it so
		// it stops while the page is hidden.
		handler.postDelayed(autoScrollTask, 6000);
		// A signature that differs from userId refetches rolls and news. Otherwise the adapter and
		// pager are pointed at the current newsList and rolls.list.
		if (!CommonApplication.getInstance().getSignature().equals(userId)) {
			requestRolls();
			if (NetworkUtils.isNetworkAvailable(activity)) {
				listView.startRefresh();
			}
		} else {
			if (adapter != null) {
				adapter.setNewsList(newsList);
			}
			if (pager != null) {
				pager.setRolls(rolls.list);
			}
		}
	}

	private class RollsLoadTask implements Runnable {

		private RollNewsDao db;
		private Handler handler;

		public RollsLoadTask(RollNewsDao db, Handler handler) {
			this.db = db;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Writes rolls.list and newsList directly off the main thread, with up to 10 news rows
			// for refId, then signals handler to show them.
			rolls.list = rollDb.getAllRolls(activity);

			newsList = newsDb.getByRefIds(activity, refId, 10);

			Message msg = handler.obtainMessage(MSG_LOAD_DATA);
			handler.sendMessage(msg);
		}

	}

	private void loadRolls() {
		Thread thread = new Thread(new RollsLoadTask(rollDb, handler));
		thread.start();
	}

	/**
	 * 重新请求轮播和资讯列表数据
	 */
	final void refreshIfStale() {
		// Requests when the signature differs from userId, when more than 180000 ms have passed,
		// or when under 50 ms have passed. NewsMainRefreshListener stamps lastRefreshTime just
		// before calling, so a pull always falls in the 50 ms case.
		if (!CommonApplication.getInstance().getSignature().equals(userId)
				|| (System.currentTimeMillis() - lastRefreshTime) > CACHE_TIMEOUT_MS
				|| (System.currentTimeMillis() - lastRefreshTime) < 50) {
			requestRolls();
			requestNews(true, tagId, refId, "0");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (rollRequest != null) {
			rollRequest.cancel();
		}
		if (newsRequest != null) {
			newsRequest.cancel();
		}
	}

	private void requestRolls() {
		if (rollRequest == null) {
			rollRequest = new ThreadListRequest(activity);
			rollRequest.execute(new RollsCallback(this, activity));
		}
	}

	void requestNews(boolean refresh, String tagId, String refId, String minTime) {
		// There is no time check here; only a request already in flight blocks a new one.
		if (newsRequest == null) {
			newsRequest = new TimelineRequest(activity, 10, minTime, tagId,
					refId);
			newsRequest.execute(new NewsMainCallback(this, activity, refresh));
		}
	}

	synchronized void setNews(List<News> newsList) {
		this.newsList = newsList;
	}

	synchronized void appendNews(List<News> list) {		
		newsList.addAll(list);	
	}

	@Override
	public void onCancel() {
		newsDb = new NewsDao();
		rollDb = new RollNewsDao();
		rolls = new NewRolls();
	}

	@Override
	public void onConfirm(View view) {
		pager = new HorizontalPagerDisplayer(activity);
		listView = (XListView) view.findViewById(R.id.lv_news);	
	}

	@Override
	public void onOther(View view) {
		adapter = new NewsListAdapter(activity, newsList);
		// The pager header is added before setAdapter, which list views on older Android releases
		// require.
		listView.addHeaderView(pager);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);

		pager.setOnItemClickListener(new RollClickListener(this));

		listView.setOnItemClickListener(new NewsMainItemClickListener(this));
		listView.setXListViewListener(new NewsMainRefreshListener(this));
		if (NetworkUtils.isNetworkAvailable(activity)) {
			listView.startRefresh();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		return "资讯首页->最新";
	}

}
