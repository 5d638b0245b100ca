/*
 * Lists the groups the user has joined, using CommonApplication.groupItems, and opens a chat when
 * a group is tapped. Every resume first shows the list already in memory, then asks the server
 * again through EmptyRequest4_2. FriendGroupCallback handles that answer, and onSelect redraws the
 * list whenever it gets a key containing FRIEND_GROUP. The action receiver is registered both with
 * the base class's registration and with the local broadcast manager. getInstance hands out one
 * static instance.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.request.EmptyRequest4_2;
import com.nd.moyubox.ui.acticity.ChatActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.GroupListAdapter;
import com.nd.moyubox.utils.db.ChatRecordDao;

/**
 * 好友->群组：用户加入的群组列表，点击进入群聊天
 */
public class GroupFragment extends BaseFragment implements ViewClickCallbacks,
		AdapterView.OnItemClickListener {

	private static GroupFragment instance = null;

	private ListView listView;
	private TextView emptyText;
	GroupListAdapter adapter;

	/**
	 * Lazily created single instance, like the other pages of the friends tab.
	 */
	public static GroupFragment getInstance() {
		if (instance == null) {
			instance = new GroupFragment();
		}
		return instance;
	}

	/**
	 * 重新获取群列表：结果存入 CommonApplication.groupItems，并以本地广播 FRIEND_GROUP 通知界面
	 */
	public static void refreshGroups(Context context) {
		// A new request is sent on every call. Since onCancel runs on each resume, every return to
		// this page starts one.
		FriendGroupCallback callback = new FriendGroupCallback(context,
				context.getApplicationContext());
		// 后台刷新，不显示进度框
		callback.setShowProgress(false);
		new EmptyRequest4_2(context).execute(callback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_fragment, container, false);
		onConfirm(view);
		onOther(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs after onCreateView, so adapter and emptyText are already set when showGroups
		// uses them.
		onCancel();
	}

	/**
	 * 显示已有的群列表并向服务器重新获取
	 */
	@Override
	public void onCancel() {
		showGroups();
		refreshGroups(activity);
	}

	@Override
	public void onConfirm(View view) {
		listView = (ListView) view.findViewById(R.id.lv_content);
		emptyText = (TextView) view.findViewById(R.id.tv_no_group);
		adapter = new GroupListAdapter(activity, new ChatRecordDao(),
				CommonApplication.getInstance().groupItems);
		listView.setAdapter(adapter);
	}

	@Override
	public void onOther(View view) {
		listView.setOnItemClickListener(this);
	}

	/**
	 * groupItems is replaced as a whole by FriendGroupCallback, so the adapter is handed the
	 * current list each time.
	 */
	void showGroups() {
		adapter.setGroups(CommonApplication.getInstance().groupItems);
		// The empty-list message is shown only when there are no groups at all.
		if (CommonApplication.getInstance().groupItems.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * 群列表更新（本地广播）或收到群消息时刷新列表
	 */
	@Override
	public void onSelect(String key, String params) {
		// adapter is null until onConfirm runs, so a matching key that arrives earlier is ignored.
		// Any key that contains FRIEND_GROUP triggers a redraw.
		if (key != null && key.contains("FRIEND_GROUP") && adapter != null) {
			showGroups();
		}
	}

	/**
	 * FriendGroupCallback announces the new list through the local broadcast manager, while chat
	 * messages arrive as global broadcasts, so the receiver listens on both.
	 */
	@Override
	protected void registerActionReceiver(Context context) {
		super.registerActionReceiver(context);
		// unregisterActionReceiver uses the manager stored here, so unregistering is only valid
		// after this method has run.
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.registerReceiver(actionReceiver, new IntentFilter(
				"ACTION_UPDATE_VIEW"));
	}

	@Override
	protected void unregisterActionReceiver() {
		super.unregisterActionReceiver();
		localBroadcastManager.unregisterReceiver(actionReceiver);
	}

	/**
	 * 进入群聊天：未关联军团的群按群聊（1）打开，关联军团的按军团（2）打开，与列表读取最后一条消息的类型一致
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header row is added to this list, so the click position indexes the adapter directly.
		GroupItem item = (GroupItem) adapter.getItem(position);
		Bundle bundle = new Bundle();
		// An islegion value of 0 opens a group chat; any other value opens the legion mode.
		bundle.putInt(ChatActivity.ChatExtraKeys.START_MODE_KEY,
				item.islegion == 0 ? ChatActivity.ChatExtraKeys.MODE_GROUP
						: ChatActivity.ChatExtraKeys.MODE_ARMY_RANK);
		bundle.putString(ChatActivity.ChatExtraKeys.TITLE_KEY, item.name);
		// The group id is used as the chat's receiver key.
		bundle.putString(ChatActivity.ChatExtraKeys.RECV_KEY_KEY, item.id);
		startPage(activity, ChatActivity.class, bundle);
	}

	@Override
	public String getPageName() {
		return "好友-群组";
	}
}
