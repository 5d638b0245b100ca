/*
 * Searches the forum for a keyword and type taken from the intent and lists the results in a
 * pull-to-load list. The extras are parsed into keyword and searchType, the list and its adapter
 * are bound to a shared items list, and checkSocketConnection sends a SearchRequest for the
 * current pageNumber after cancelling any earlier one. The callback and the list listeners are
 * given this activity, whose items, adapter and pageNumber have package access, while
 * SearchAdapter and SearchItemHolder render each entry by index.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSsearch;
import com.nd.moyubox.request.SearchRequest;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;

public class BBSsearchPage extends BaseActivity {
	private TextView titleView;
	private ImageView backButton;
	XListView resultList;
	private String keyword;// 搜索内容
	private String searchType;// 搜索条件
	int pageNumber = 1;// 一开始默认加载第一页
	ArrayList<BBSsearch.SearchItem> items;
	SearchAdapter adapter;
	private SearchRequest searchTask;// 搜索任务
	private LinearLayout waitLayout;
	ImageView retryButton;
	ProgressBar progressBar;//显示进度条
			
	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bbs_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		Bundle bundle = getIntent().getExtras();
		// The "condition" extra has the form "keyword,type", where type is 0 for all, 1 for title
		// and 2 for content. Other types leave searchType null. The type follows the last comma, so
		// a keyword may contain commas, and a missing type throws.
		if (bundle != null) {
			String conditions = bundle.getString("condition");
			String[] conditionsString = conditions.split(",(?=[^,]*$)");
			// 将得到的查询信息转换成查询各条件
			keyword = conditionsString[0];
			// The type is parsed again for each comparison; a type that is not a number throws
			// NumberFormatException.
			if (Integer.parseInt(conditionsString[1]) == 0) {
				searchType = "all";
			} else if (Integer.parseInt(conditionsString[1]) == 1) {
				searchType = "title";
			} else if (Integer.parseInt(conditionsString[1]) == 2) {
				searchType = "content";
			}
		}
	}

	@Override
	public void onPauseAction() {
		// Creates a new items list on each call and hands it to a new adapter, so the adapter and
		// the activity share one list.
		waitLayout = (LinearLayout) findViewById(R.id.ly_wait);
		retryButton = (ImageView) findViewById(R.id.iv_retry);
		retryButton.setOnClickListener(new SearchResetClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_news);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("搜索");
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new SearchFinishClickListener(this));
		resultList = (XListView) findViewById(R.id.lv_result);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setCanPull(true);
		resultList.setPullLoadEnable(true);
		resultList.setXListViewListener(new BBSsearchListViewListener(this));
		items = new ArrayList<BBSsearch.SearchItem>();
		adapter = new SearchAdapter(BBSsearchPage.this, items);
		resultList.setAdapter(adapter);
	}

	@Override
	public void onDestroyAction() {
		// 向服务器请求搜索的信息
		checkSocketConnection();
	}

	public void onStopped() {
		waitLayout.setVisibility(View.GONE);
	}

	/*
	 * 显示加载出错或超时，点击重新刷新
	 */
	public void registerMoyuReceiver() {
		retryButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility( View.GONE);
	}

	public void checkSocketConnection() {
		// 取消上一次搜索后重新请求
		if (searchTask != null) {
			searchTask.cancel();
		}
		// The request reads pageNumber and the criteria when it is built, so a change to them
		// takes effect only on the next call.
		searchTask = new SearchRequest(this, searchType, keyword,
				pageNumber);
		searchTask.execute(new BBSsearchCallback(this,this));
	}

	/**
	 * Keeps its own reference to the list it was given; getCount and getItem read that reference,
	 * while rows are filled from the activity's items.
	 */
	class SearchAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<BBSsearch.SearchItem> items;

		public SearchAdapter(Context context, ArrayList<BBSsearch.SearchItem> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The item id is the position itself.
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {

			// A row is inflated only when no recycled view is supplied; in both cases the holder
			// stored in the tag is rebound to position i.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.activity_bbs_search_item, null);
				SearchItemHolder holder = new SearchItemHolder(view);
				holder.bindItem(i);
				view.setTag(holder);
			} else {
				SearchItemHolder holder = (SearchItemHolder) view.getTag();
				holder.bindItem(i);
			}
			return view;
		}
	}

	/**
	 * bindItem reads the outer activity's items, not the adapter's reference, so counts and
	 * contents agree only while both point to the same list, changed in place.
	 */
	class SearchItemHolder {
		public TextView titleView;
		public TextView descView;

		public SearchItemHolder(View view) {

			titleView = (TextView) view.findViewById(R.id.tvcontent);
			descView = (TextView) view.findViewById(R.id.tv_cc);
		}

		public void bindItem(int index) {
			titleView.setText(items.get(index).title);
			descView.setText(items.get(index).descs);
		}
	}
}
