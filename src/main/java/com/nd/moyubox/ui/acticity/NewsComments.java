/*
 * Shows the comment list for one news item, identified by int extras for its id and sign id, and
 * loads the comments through a paged request. onResumeAction reads and checks the extras,
 * onPauseAction binds the title, list, chat bar and their listeners, and every onResume reloads
 * from start 0. The list view, chat bar and adapter hand their events to separate listener classes
 * that each receive this activity, and the adapter works over the same comments list this class
 * holds.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.NewsComment;
import com.nd.moyubox.request.IdPagedRequest;
import com.nd.moyubox.ui.adapter.CommentAdapter;
import com.nd.moyubox.ui.misc.NewsHtmlHelper;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;

/**
 * @ClassName: NewsComments
 * @Description: 评论详情
 */

public class NewsComments extends BaseActivity implements View.OnClickListener {

	/**
	 * The adapter is built over this same list instance in onPauseAction, so the list must be
	 * changed in place, not reassigned, for the adapter to see the changes.
	 */
	ArrayList<NewsComment> comments = new ArrayList<NewsComment>();
	CommentAdapter commentAdapter;
	public int newsId;
	public int newsSignId;
	ChatBarLayout chatBar;
	private IdPagedRequest commentLoader;
	XListView listView;
	RelativeLayout layoutFrame;
	boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The findViewById calls in this class depend on this layout.
		setContentView(R.layout.news_comment);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
		// -1 is the default for a missing extra. NewsDetails puts both ids as ints, so both are
		// present when the screen is opened from there.
		newsId = getIntent().getIntExtra(NewsDetails.EXTRA_NEWS_ID, -1);
		if (newsId == -1) {
			this.isActive = false;
			onBackPressed();
		}
		newsSignId = getIntent().getIntExtra(NewsDetails.EXTRA_NEWS_SIGNID, -1);
		if (newsSignId == -1) {
			this.isActive = false;
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Every resume reloads from start 0.
		loadComments(0);
	}

	int pageIndex = 0;

	void loadComments(int start) {
		// Each call replaces commentLoader with a new request for newsId, passing 10 and the given
		// start.
		commentLoader = new IdPagedRequest(this, newsId, 10,
				start);
		ResponseCallback2 callback = new NewsCommentsLoadCallback(this, this);
		// Turns off the loading display for this request only.
		callback.setShowLoading(false);
		commentLoader.send(callback);
	}

	@Override
	public void onPauseAction() {
		layoutFrame = (RelativeLayout) findViewById(R.id.layout_frame);
		layoutFrame.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText(getResources()
				.getString(R.string.news_zixun)
				+ "/"
				+ NewsHtmlHelper.getTypeName(newsSignId)
				+ "/"
				+ getResources().getString(R.string.news_title_comment));
		chatBar = (ChatBarLayout) findViewById(R.id.layout1);
		commentAdapter = new CommentAdapter(this, comments,
				new ReplyClickListener(this));
		listView = (XListView) findViewById(R.id.lv_content);
		listView.setAdapter(commentAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
		listView.setCanPull(true);
		listView.setOnItemClickListener(new NewsCommentItemClickListener(this));
		listView.setOnTouchListener(new CommentListTouchListener(this));
		listView.setXListViewListener(new CommentListRefreshListener2(this));
		// Caps the chat bar input at 150.
		chatBar.setEtMaxLength(150);
		chatBar.setiWorker(new NewsCommentBarListener(this));
	}

	@Override
	public void onDestroyAction() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.layout_frame:
			// Tapping the outer frame hides the soft keyboard.
			hideSoftInput();
		default:
			break;
		}

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
