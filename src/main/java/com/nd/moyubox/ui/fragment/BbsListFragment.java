/*
 * Runs the forum page: a BBSshowTitle widget that loads and shows the posts, a search box with a
 * popup for choosing the search type, a publish action, and a wait area with a retry icon.
 * onCreateView calls onConfirm to bind the views, then onOther to attach the listeners, then
 * onCancel to load the first list and to prefetch publish data through OpTypeRequest. The static
 * needRefresh flag makes onResume reload the list. hideWait, showRetry, openLogin and
 * showSortPopup are package-visible and are not called within this class; the listener objects
 * built in onOther are each given this fragment.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.OpTypeRequest;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.widget.BBSshowTitle;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;

/**
 * 论坛：帖子列表、按类型搜索、发帖
 */
public class BbsListFragment extends BaseFragment implements ViewClickCallbacks {

	/**
	 * Set after a post is published; the list reloads on the next resume and TitleRefreshHandler
	 * clears it once a page has arrived.
	 */
	public static boolean needRefresh = false;

	/**
	 * Set together with needRefresh when a post is published.
	 */
	public static boolean hasNewPost = false;

	/**
	 * Views are assigned in onConfirm, so they stay null until onCreateView has run; onResume and
	 * onCancel depend on that having happened.
	 */
	BBSshowTitle titleBar;
	private View waitLayout;
	ImageView retryView;
	ProgressBar progressBar;
	EditText searchEdit;
	TextView sortText;
	private DropDownPopupWindow sortPopup;

	/**
	 * 搜索类型：0 全部，1 标题，2 内容；-1 表示还未选择
	 */
	int sortType = -1;

	/**
	 * Time of the last key event that opened the one-second window for Enter in the search box.
	 */
	long lastRefreshTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bbs_main, container, false);
		// The call order matters. onOther attaches listeners to sortText, searchEdit, waitLayout
		// and retryView, and onCancel uses titleBar, and all of these are assigned by onConfirm.
		onConfirm(view);
		onOther(view);
		onCancel();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 发帖成功后重新加载
		if (needRefresh) {
			titleBar.loadItems(true);
		}
	}

	/**
	 * 加载帖子列表，并预取发帖所需的信息（类别等，BBSPublishActivity 使用）
	 */
	@Override
	public void onCancel() {
		titleBar.loadItems(true);
		PublishPrefetchCallback callback = new PublishPrefetchCallback(this, activity);
		// The prefetch is a background request, so its callback shows no progress dialog over the
		// page.
		callback.setShowProgress(false);
		new OpTypeRequest(activity, "").execute(callback);
	}

	@Override
	public void onConfirm(View view) {
		((TextView) view.findViewById(R.id.tv_title)).setText("论坛");
		titleBar = (BBSshowTitle) view.findViewById(R.id.bbs_show_title);
		waitLayout = view.findViewById(R.id.ly_wait);
		retryView = (ImageView) view.findViewById(R.id.iv_retry);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_news);
		searchEdit = (EditText) view.findViewById(R.id.search_text);
		sortText = (TextView) view.findViewById(R.id.tv_popup);
		// The handler is bound to the main looper, so any message the title bar sends is handled
		// on the UI thread, where these views may be changed.
		titleBar.setHandler(new MessageHandler(this, Looper.getMainLooper()));
	}

	@Override
	public void onOther(View view) {
		view.findViewById(R.id.tv_action).setOnClickListener(new PublishClickListener(this));
		view.findViewById(R.id.search_iv).setOnClickListener(new SearchClickListener(this));
		sortText.setOnClickListener(new ActionClickListener(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		waitLayout.setOnClickListener(new EmptyClickListener(this));
		retryView.setOnClickListener(new ToggleViewClickListener(this));
	}

	final void hideWait() {
		waitLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载出错，点击重新加载
	 */
	final void showRetry() {
		retryView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 已保存签名时进入手势解锁，否则进入登录
	 */
	final void openLogin() {
		Intent intent;
		if (StringUtils.isBlank(PreferenceHelper.getInstance().getString(activity, "singnature"))) {
			intent = new Intent(activity, LoginActivity.class);
		} else {
			intent = new Intent(activity, GestureActivity.class);
		}
		startActivityWithTransition(intent);
	}

	/**
	 * 选择搜索类型
	 */
	final void showSortPopup() {
		// The popup is built only on the first call and reused after that, so the width it takes
		// from sortText at that moment stays fixed. Rows 0, 1 and 2 are 全部, 标题 and 内容, which is
		// the same order as the sortType values.
		if (sortPopup == null) {
			ArrayList<String> sorts = new ArrayList<String>();
			sorts.add("全部");
			sorts.add("标题");
			sorts.add("内容");
			sortPopup = new DropDownPopupWindow(activity, sorts, false, sortText.getWidth(), 2);
			sortPopup.setOnDropDownListener(new ConditionSelectListener(this));
		}
		sortPopup.showAsDropDown(sortText);
	}

	@Override
	public String getPageName() {
		return "论坛";
	}
}
