/*
 * Shows the user's own notification screen as three list tabs (up, private message and comment
 * items) inside a view flipper. Each tab is an XListView whose adapter holds the list object this
 * activity creates. Image options are built before super.onCreate. The lifecycle hooks then create
 * the lists, bind the views and adapters, and finally switch the flipper and start the unread-tip
 * and comment requests. The three paged requests are kept in fields so that stopLoaders can cancel
 * whichever ones have been started.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MyCommentModel;
import com.nd.moyubox.model.MyMessageModel;
import com.nd.moyubox.model.MyUpmodel;
import com.nd.moyubox.request.EmptyRequest18;
import com.nd.moyubox.request.ListPageRequest;
import com.nd.moyubox.request.PagedListRequest2;
import com.nd.moyubox.request.PagedQueryRequest;
import com.nd.moyubox.ui.adapter.MyCommentAdapter;
import com.nd.moyubox.ui.adapter.MyMessageAdapter;
import com.nd.moyubox.ui.adapter.UpmeAdapter;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyConstractsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView			backButton;
	private TextView			titleText;
	WeiboFunctionBar			functionBar;
	ViewFlipper					contentFlipper;

	/**
	 * Shared by all three adapters; pic_default is used while loading, for an empty URI and on
	 * failure, with memory and disk caching.
	 */
	private DisplayImageOptions		imageOptions;

	/** UI (up tab) */
	private XListView			upList;
	List<MyUpmodel.UpmeItem>	upItems;
	MyUpmodel					upModel;
	UpmeAdapter					upAdapter;

	/** UI (remain tab) */
	private XListView			remainList;
	List<MyMessageModel.MyMessageItem>	messageItems;
	MyMessageAdapter			messageAdapter;
	MyMessageModel				messageModel;

	/** UI (comment tab) */
	private XListView			commentList;
	MyCommentAdapter			commentAdapter;
	MyCommentModel				commentModel;

	List<MyCommentModel.MessageCommentItem>	commentItems;

	/** Paging Control */
	private PagedQueryRequest	upLoader;
	int							upPage		= 0;
	/**
	 * Page size sent with each of the three list requests.
	 */
	private static final int	PAGE_SIZE	= 10;

	private PagedListRequest2	commentLoader;
	private ListPageRequest		messageLoader;
	int							messagePage	= 0;
	private int					commentPage	= 0;

	private RelativeLayout		waitLayout;
	ImageView					retryButton;
	ProgressBar					progressBar;

	private LinearLayout		aboveLayout1;
	private LinearLayout		aboveLayout2;
	private LinearLayout		aboveLayout3;

	private ImageView			logo1;
	private ImageView			logo2;
	private ImageView			logo3;

	private WeiboFunctionBar.FunctionClickListener	functionClickListener	= new MyNewsTabListener(
																				this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contracts_detial);

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_default).cacheInMemory().cacheOnDisc().build();

		/** 加载emoji */
		new EmojiScrollLayout(this, "emoji");

		/** super 需要写在依赖的代码块后面，例如imageOptions */
		super.onCreate(savedInstanceState);
	}

	/**
	 * Creates fresh, empty lists for the three tabs. The adapters built in onPauseAction keep
	 * references to these objects, so if this runs again later the adapters still hold the old
	 * lists.
	 */
	@Override
	public void onResumeAction() {
		/** 初始化三类数据 */
		upItems = new ArrayList<MyUpmodel.UpmeItem>();
		messageItems = new ArrayList<MyMessageModel.MyMessageItem>();
		commentItems = new ArrayList<MyCommentModel.MessageCommentItem>();
	}

	/**
	 * Like the next two helpers, this uses a view found in onPauseAction, so calling it before
	 * then throws NullPointerException.
	 */
	public void onStopped() {
		waitLayout.setVisibility(View.GONE);
	}

	/**
	 * Puts the wait layer in its retry state: the retry image is shown and the spinner is hidden.
	 */
	public void registerMoyuReceiver() {
		retryButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void checkSocketConnection() {
		waitLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds every view and wires the three tabs, with pull-to-refresh disabled on each. The
	 * adapters receive the lists from onResumeAction, so those lists must already exist or the
	 * adapters are given null.
	 */
	@Override
	public void onPauseAction() {

		/** set auto wait layer */
		waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
		retryButton = (ImageView) findViewById(R.id.iv_retry);
		retryButton.setOnClickListener(new ShowListClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_news);

		backButton = (ImageView) this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.constractsme));

		functionBar = (WeiboFunctionBar) this.findViewById(R.id.funbar);
		functionBar.setFunctionClick(functionClickListener);

		contentFlipper = (ViewFlipper) this.findViewById(R.id.vf_content);

		upList = (XListView) this.findViewById(R.id.uplist);
		upList.setPullRefreshEnable(false);
		upList.setOnItemClickListener(new MyUpmeItemClickListener(this));
		upAdapter = new UpmeAdapter(this, upItems, imageOptions);
		upList.setAdapter(upAdapter);

		startPageStatistics();

		/** 私信tab */
		remainList = (XListView) this.findViewById(R.id.remainlist);
		remainList.setPullRefreshEnable(false);
		remainList.setOnItemClickListener(new MyMessageItemClickListener(this));
		messageAdapter = new MyMessageAdapter(this, messageItems, imageOptions);
		remainList.setAdapter(messageAdapter);

		/** 评论tab */
		commentList = (XListView) this.findViewById(R.id.commentlist);
		commentList.setPullRefreshEnable(false);
		commentList.setOnItemClickListener(new MyCommentItemClickListener(this));
		commentAdapter = new MyCommentAdapter(this, commentItems, imageOptions);
		commentList.setAdapter(commentAdapter);
		
	}

	/**
	 * Looks up the three overlay layouts that hideAboveLayout uses. It attaches reload listeners
	 * to their logos: logo01 for messages, logo02 for comments, logo03 for up-me items.
	 */
	public void startPageStatistics() {

		aboveLayout1 = (LinearLayout) findViewById(R.id.abovely01);
		aboveLayout2 = (LinearLayout) findViewById(R.id.abovely02);
		aboveLayout3 = (LinearLayout) findViewById(R.id.abovely03);
		logo1 = (ImageView) findViewById(R.id.logo01);
		logo1.setOnClickListener(new ReloadMessagesClickListener(this));
		logo2 = (ImageView) findViewById(R.id.logo02);
		logo2.setOnClickListener(new ReloadCommentsClickListener(this));
		logo3 = (ImageView) findViewById(R.id.logo03);
		logo3.setOnClickListener(new ReloadUpmeClickListener(this));

	}

	/**
	 * Hides overlay 1, 2 or 3 by number and ignores any other value; for example, 2 hides
	 * abovely02 only. Requires startPageStatistics to have assigned the layouts.
	 */
	public void hideAboveLayout(int sn) {

		switch (sn) {
		case 1:
			aboveLayout1.setVisibility(View.GONE);
			break;
		case 2:
			aboveLayout2.setVisibility(View.GONE);
			break;
		case 3:
			aboveLayout3.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Opens the flipper on child index 1 and selects function bar item 3, then requests unread
	 * tips and a batch of comments.
	 */
	@Override
	public void onDestroyAction() {

		/** 跳转当前页面 */
		contentFlipper.setDisplayedChild(1);

		functionBar.setSelect(3);

		loadUserData();
		loadComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			HashMap<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("1", "返回");
			trackEvent("mynews", eventMap);
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces upLoader on each call, so stopLoaders can only cancel the most recent up-tab
	 * request.
	 */
	public void endPageStatistics() {
		upLoader = new PagedQueryRequest(this, upPage, PAGE_SIZE);
		upLoader.execute(new MyUpmeLoadCallback(this, this));
	}

	public void loadMessages() {
		messageLoader = new ListPageRequest(this, messagePage, PAGE_SIZE);
		messageLoader.execute(new MyMessageLoadCallback(this, this));
	}

	/**
	 * Unlike the other two loaders, this passes the number of comments already held rather than a
	 * page counter. With 20 items loaded, the request is built with 20 and 10.
	 */
	public void loadComments() {
		commentLoader = new PagedListRequest2(this, commentItems.size(),
				PAGE_SIZE);
		commentLoader.execute(new MyCommentLoadCallback(this, this));
	}

	/**
	 * The task is not stored in a field, so stopLoaders cannot cancel it.
	 */
	private void loadUserData() {

		EmptyRequest18 loadTask = new EmptyRequest18(getApplicationContext());
		loadTask.execute(new UnreadTipCallback(this, getApplicationContext()));
	}

	/**
	 * The null checks cover loaders that were never started.
	 */
	public void stopLoaders() {
		if (commentLoader != null)
			commentLoader.cancel();
		if (messageLoader != null)
			messageLoader.cancel();
		if (upLoader != null)
			upLoader.cancel();
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
