/*
 * Shows a pull-to-refresh news list for one tag and ref id. At creation, cached rows are read from
 * NewsDao on a background thread, and NewsListHandler rebinds the adapter once they are in
 * newsList. Pulls and load-more go through NewsListRefreshListener to requestNews, whose
 * NewsListCallback merges the reply into the database and newsList. newsRequest marks a request in
 * flight and loadThread marks a running load; the callback and the handler clear them. setNews and
 * appendNews are synchronized because the load thread also writes newsList.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.News;
import com.nd.moyubox.request.TimelineRequest;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.NewsListAdapter;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.NewsDao;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements ViewClickCallbacks {

	public static final int MSG_LOAD_NEWS = 1;
	public static final int CACHE_TIMEOUT_MS = 3 * 60 * 1000;
	XListView listView;
	NewsListAdapter adapter;

	long lastRefreshTime = 0L;
	String tagId = "";
	String refId = "";

	NewsDao newsDb = new NewsDao();

	Thread loadThread = null;

	public List<News> newsList = new ArrayList<News>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new NewsListHandler(this);

	TimelineRequest newsRequest;

	synchronized void setNews(List<News> newsList) {
		this.newsList = newsList;
	}

	synchronized void appendNews(List<News> list) {
		if (newsList == null) {
			newsList = new ArrayList<News>();
		}
		newsList.addAll(list);
	}

	void requestNews(boolean refresh, String tagId, String refId,
			String minTime) {
		// A request goes out when more than 180000 ms have passed, or when under 50 ms have passed
		// and none is in flight. The listeners stamp lastRefreshTime just before calling, so a
		// user pull lands in the 50 ms branch, e.g. stamp at t, check at t+2 ms. A second pull
		// during a pending request is dropped.
		if ((System.currentTimeMillis() - lastRefreshTime) > CACHE_TIMEOUT_MS
				|| ((System.currentTimeMillis() - lastRefreshTime) < 50 && newsRequest == null)) {
			newsRequest = new TimelineRequest(activity, 10, minTime, tagId,
					refId);
			newsRequest.execute(new NewsListCallback(this, activity, refresh));
		}
	}

	private class NewsLoadTask implements Runnable {

		private String tagId;
		private String refId;
		private NewsDao newsDb;

		private Handler handler;

		public NewsLoadTask(Handler handler, NewsDao newsDb, String tagId,
				String refId) {
			this.tagId = tagId;
			this.refId = refId;
			this.newsDb = newsDb;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Reads up to 10 stored rows for refId off the main thread and replaces newsList
			// through the synchronized setter, then signals the handler to rebind.
			List<News> list = newsDb.getByRefIds(activity, refId, 10);
			setNews(list);

			Message msg = handler.obtainMessage(MSG_LOAD_NEWS);
			handler.sendMessage(msg);
		}

	}

	/**
	 * The null check keeps a second load from starting while one runs; NewsListHandler resets
	 * loadThread when the load reports back.
	 */
	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new Thread(new NewsLoadTask(handler, newsDb, tagId,
					refId));
			loadThread.start();
		}
	}

	public NewsListFragment() {}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (lastRefreshTime == 0L) {
			lastRefreshTime = System.currentTimeMillis();
		}
		// Arguments are read before the view is built because startLoadThread captures tagId and
		// refId.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("ORI_NEWS_TAGID")) {
			tagId = bundle.getString("ORI_NEWS_TAGID");
		}
		if (bundle != null && bundle.containsKey("ORI_NEWS_REFID")) {
			refId = bundle.getString("ORI_NEWS_REFID");
		}
		View view = inflater.inflate(R.layout.fragment_list, null);

		// The ViewClickCallbacks methods serve as setup steps: onConfirm binds the list and its
		// listeners, then onOther may start the cache load.
		onCancel();
		onConfirm(view);
		onOther(view);
		return view;

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// When the application signature differs from userId, a fresh pull starts if the network
		// is up. Otherwise the adapter is pointed at newsList again, since setNews may have
		// swapped in a new list object.
		if (!CommonApplication.getInstance().getSignature().equals(userId)) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				listView.startRefresh();
			}
		} else {
			if (adapter != null) {
				adapter.setNewsList(newsList);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		loadThread = null;
		if (newsRequest != null) {
			newsRequest.cancel();
			newsRequest = null;
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm(View view) {
		listView = (XListView) view.findViewById(R.id.lv_content);
		adapter = new NewsListAdapter(activity, newsList);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new NewsListRefreshListener(
				this));
		listView.setOnItemClickListener(new NewsItemClickListener(
				this));
		listView.setOnScrollListener(new NewsScrollListener(this));

		if (NetworkUtils.isNetworkAvailable(activity)) {
			listView.startRefresh();
		}

	}

	@Override
	public void onOther(View view) {
		if (newsList.size() == 0
				|| !CommonApplication.getInstance().getSignature()
						.equals(userId)) {
			startLoadThread();
		}
	}

	@Override
	public String getPageName() {
		String title = null;
		// tagId values 0 to 3 pick the label; any other value concatenates as the text null before
		// the refId.
		if ("0".equals(tagId)) {
			title = "最新";
		} else if ("1".equals(tagId)) {
			title = "攻略";
		} else if ("2".equals(tagId)) {
			title = "活动";
		} else if ("3".equals(tagId)) {
			title = "公告";
		}
		return "资讯首页->" + title + "|" + refId;
	}

}
