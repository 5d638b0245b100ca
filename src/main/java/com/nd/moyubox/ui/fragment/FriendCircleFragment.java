/*
 * Shows the friend-circle timeline in an XListView with a WeiboListHeader row above it, and
 * supports pull to refresh and load more. Each page comes from PageRequest14_1 with PAGE_SIZE
 * items. WeiboTimelineCallback fills items, which the adapter shows, and copies the header data
 * into CommonApplication.weiboList. onResume reacts to shared state that other pages change: a
 * login allows the first load, app.state 1 stands for a new post, and deletedWeiboId for a deleted
 * one. The header, the report view and the adapter all share one FriendCircleHandler.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.model.WeiboListInfo;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.request.PageRequest14_1;
import com.nd.moyubox.ui.acticity.MyConstractsActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.acticity.WeiBoAddActivity;
import com.nd.moyubox.ui.acticity.WeiboDetialActivity;
import com.nd.moyubox.ui.adapter.WeiboAdapter;
import com.nd.moyubox.ui.widget.ReportView;
import com.nd.moyubox.ui.widget.WeiboListHeader;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.IntentUtil;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈：好友动态列表，发表动态，与我相关
 */
public class FriendCircleFragment extends BaseFragment implements ViewClickCallbacks,
		View.OnClickListener, XListView.XListViewListener, AdapterView.OnItemClickListener {

	/**
	 * 记录被删除的微博id；删除时已从 CommonApplication.weiboList.list 中移除，回到本页时刷新列表并清空
	 */
	public static String deletedWeiboId = null;

	private static final int PAGE_SIZE = 10;

	/**
	 * type 参数（14-1）
	 */
	private static final int TIMELINE_TYPE = 0;

	XListView listView;
	ProgressBar loadingBar;
	WeiboListHeader headerView;
	WeiboAdapter adapter;
	ReportView reportView;

	/**
	 * The adapter's list; it is also stored as CommonApplication.weiboList.list, so a delete made
	 * on the detail page removes the item here too.
	 */
	List<WeiboListItem> items = new ArrayList<WeiboListItem>();

	/**
	 * This single handler is passed to the header, the report view and the adapter in onConfirm,
	 * so all of their messages reach FriendCircleHandler.
	 */
	Handler handler = new FriendCircleHandler(this);

	/**
	 * 第一页是否已请求过
	 */
	boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weibo_main, container, false);
		// onConfirm must run before onOther, because onOther attaches listeners to listView. No
		// page is requested here; the first load waits for onResume.
		onConfirm(view);
		onOther(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonApplication app = CommonApplication.getInstance();
		// 第一页在登录后才加载：未登录时 14-1 的回答是会话过期（998），主界面会回到第 0 页
		if (!loaded && NetworkUtils.isLoggedIn(activity)) {
			// The flag is set before the request is made, so the first page is requested at most
			// once per fragment instance, even though onResume runs on every return to the page.
			loaded = true;
			onCancel();
		}
		// 发表动态成功后（state 为 1）重新加载
		if (app.state == 1) {
			// The state is reset before the reload, so each publish causes exactly one reload.
			app.state = 0;
			loadPage(0, true);
		}
		if (deletedWeiboId != null) {
			deletedWeiboId = null;
			// The deleted item is already gone from the shared list, so the adapter only needs to
			// redraw.
			adapter.notifyDataSetChanged();
		}
		// 签名、背景可能已在其他页面修改
		showHeaderInfo(app.weiboList);
	}

	/**
	 * 加载第一页
	 */
	@Override
	public void onCancel() {
		loadPage(0, true);
	}

	@Override
	public void onConfirm(View view) {
		((TextView) view.findViewById(R.id.tv_title)).setText("朋友圈");
		listView = (XListView) view.findViewById(R.id.listview);
		loadingBar = (ProgressBar) view.findViewById(R.id.loading);

		// Until the first page arrives, the header shows the logged-in user's own name, ukey and
		// avatar.
		headerView = new WeiboListHeader(activity, WeiboListHeader.MODE_SELF, handler);
		PersonalMsg personalMsg = CommonApplication.getInstance().getPersonalMsg(activity);
		headerView.bind(new WeiboTopInfo(personalMsg.name, "", personalMsg.ukey,
				personalMsg.avtar));
		reportView = new ReportView(activity, handler);

		adapter = new WeiboAdapter(activity, items, activity, handler);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
	}

	@Override
	public void onOther(View view) {
		view.findViewById(R.id.tv_action).setOnClickListener(this);
		view.findViewById(R.id.tv_constracts).setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * @param offset
	 *            0 for the first page, otherwise the id of the last item shown
	 * @param refresh
	 *            true replaces the list, false appends
	 */
	void loadPage(int offset, boolean refresh) {
		new PageRequest14_1(activity, TIMELINE_TYPE, offset, PAGE_SIZE)
				.execute(new WeiboTimelineCallback(this, activity, refresh));
	}

	/**
	 * The signature is always replaced, even with a blank value. The background changes only when
	 * bgimg is not blank, so a blank value keeps the current image.
	 */
	void showHeaderInfo(WeiboListInfo info) {
		headerView.setSignature(info.sign);
		if (!StringUtils.isBlank(info.bgimg)) {
			headerView.setBackground(info.bgimg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_action:
			// 发表动态
			startActivityWithTransition(new Intent(activity, WeiBoAddActivity.class));
			break;
		case R.id.tv_constracts:
			// 与我相关
			startActivityWithTransition(new Intent(activity, MyConstractsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadPage(0, true);
	}

	@Override
	public void onLoadMore() {
		if (items.size() == 0) {
			loadPage(0, false);
		} else {
			// Paging is keyed on the id of the last item, which must parse as an int. For example,
			// if the last two items have ids "35" and "32", this calls loadPage(32, false). With
			// an empty list, it asks from offset 0 but still appends.
			loadPage(Integer.parseInt(items.get(items.size() - 1).id), false);
		}
	}

	/**
	 * The list has two rows before the items (the pull header and headerView), so row pos shows
	 * items[pos - 2].
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// For example, pos 2 opens items[0]. Positions 0 and 1 are ignored, and so is any row past
		// the last item.
		if (pos > 1 && pos - 2 < items.size()) {
			Intent intent = new Intent(activity, WeiboDetialActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("weibo_item", items.get(pos - 2));
			intent.putExtras(bundle);
			IntentUtil.startActivity(activity, intent);
		}
	}

	@Override
	public String getPageName() {
		return "朋友圈";
	}
}
