/*
 * Shows the user's friends in an expandable list, with search, live online status, and a
 * management mode for creating, deleting, moving and copying groups. The group data lives in the
 * application-wide friendGroups. loadFriends fetches it through FriendListCallback, onResume falls
 * back to the per-user "Friends" cache, and refreshView rebuilds the derived lists from it. Online
 * state is reset to zero, then filled by markOnline, updateOnlineStatus or single-friend pushes
 * through onSelect, and groups are reordered so online friends come first. loadTask keeps list
 * requests from overlapping.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.UserOnLineData;
import com.nd.moyubox.request.CreateGroupRequest;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.request.FriendOnlineComparator;
import com.nd.moyubox.request.GroupMemberRequest;
import com.nd.moyubox.request.UserKeyRequest;
import com.nd.moyubox.request.UserKeysRequest;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.FriendChildAdapter;
import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.database.dao.CacheDataOperations;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示通讯录的Fragment
 * 
 */
public class FriendListFragment extends BaseFragment implements View.OnClickListener, ViewClickCallbacks {

    /**
     * Created lazily on the first getInstance call and returned on every later call.
     */
    private static FriendListFragment instance;

	public ChooseFriend_ExpandList friendList;
	
	private Button managerBtn; // 管理

	private Button createBtn, deleteBtn, moveBtn, copyBtn, cancelBtn;

	private TextView hintTv;

	private EditText searchEt;

	private ListView searchResultLv;

	private LinearLayout searchLayout;

	// 分组管理父布局
	LinearLayout managerLayout;

	// 好友分组列表父布局
	LinearLayout listLayout;

	// 加载中滚轮
	ProgressBar loadingBar;

	// 重试按钮
	ImageView retryIcon;

	// 分组名
	String groupNames;

	/**
	 * Move and copy targets: every custom group (isdefault 0) plus the default group named 我的好友.
	 * filterGroups rebuilds it, and GroupSelectListener indexes it by popup position.
	 */
	List<FriendGroup> groups = new ArrayList<FriendGroup>();
	private final int modeManage = 1, modeFinish = 2;
	/**
	 * friendAdapter is built over this same list, so it is changed in place rather than
	 * reassigned.
	 */
	List<FriendChild> matchedFriends = new ArrayList<FriendChild>();
	/**
	 * Deduplicated members of all groups, refilled in place by refreshView from getAllFriends.
	 */
	List<FriendChild> allFriends = new ArrayList<FriendChild>();

	// 被选中的条目数
	int selectedCount = 0;
	
	/**
	 * The open group picker popup, or null when none is shown; showGroupPicker toggles between the
	 * two.
	 */
	private DropDownPopupWindow groupPopup;

	/**
	 * Stores the raw friend-list JSON, keyed by the user's ukey and the tag "Friends"; onResume
	 * reads it back.
	 */
	CacheDataOperations friendCache = new CacheDataDao();

	// 好友列表广播
	LocalBroadcastManager manager;
	BroadcastReceiver receiver;

	/**
	 * The friend-list request in flight; while it is non-null, loadFriends sends nothing.
	 */
	EmptyRequestX loadTask = null;
	FriendChildAdapter friendAdapter;

	public ChooseFriend_ExpandList getFriendList() {
		return friendList;
	}

	/**
	 * 获取实例
	 */
	public static FriendListFragment getInstance() {
		if (instance == null) {
			instance = new FriendListFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onConfirm must run before onOther, because onOther wires listeners onto the views that
		// onConfirm looks up.
		View view = inflater.inflate(R.layout.friend_memberlist, null);
		onConfirm(view);
		onOther(view);
		return view;
	}

	/**
	 * 重新获取好友列表
	 */
	@Override
	public void onCancel() {
		// Reload entry point used by the retry icon, the FRIEND_LIST_REFRESH action and
		// EditSuccessCallback.
		loadFriends();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// With no request pending, loadTask is null; the exception from cancel is absorbed by
			// the empty catch.
			loadTask.cancel();
			// Cleared so the next loadFriends call is not blocked by the cancelled request.
			loadTask = null;
		} catch (Exception e) {

		}

	}

	final void loadFriends() {
		// Both conditions must hold: the request needs the activity as its Context, and a non-null
		// loadTask means a request is already running, so repeated taps or broadcasts do not stack
		// requests.
		if (activity != null && loadTask == null) {
			loadTask = new com.nd.moyubox.request.EmptyRequestX(activity);
			loadTask.send(new FriendListCallback(this, activity));
		}
	}

	public void refreshView() {
		// Does nothing while the shared list is null or empty, so the loading or retry state stays
		// as it is.
		if (CommonApplication.getInstance().friendGroups != null && CommonApplication.getInstance().friendGroups.size() > 0) {
			// An exception in any step below is printed and stops the remaining steps, including
			// the visibility changes.
			try {
				friendList.reloadGroups();
				buildGroupNames();
				filterGroups();
				String ukeys = getUkeysString();
				// Skipped when no group has members; for example, two empty groups give an empty
				// ukeys string.
				if (!StringUtils.isBlank(ukeys)) {
					syncFriends(ukeys);
				}
				// Refilled in place, so any holder of allFriends sees the new content.
				allFriends.clear();
				allFriends.addAll(getAllFriends());
				listLayout.setVisibility(View.VISIBLE);
				friendList.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				retryIcon.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConfirm(View view) {
	    listLayout = (LinearLayout) view.findViewById(R.id.layout0);
        searchLayout = (LinearLayout) view.findViewById(R.id.layout2);
        managerLayout = (LinearLayout) view.findViewById(R.id.layout1);
        managerBtn = (Button) view.findViewById(R.id.btn_manager);
        createBtn = (Button) view.findViewById(R.id.btn_create);
        deleteBtn = (Button) view.findViewById(R.id.btn_delete);
        moveBtn = (Button) view.findViewById(R.id.btn_move);
        copyBtn = (Button) view.findViewById(R.id.btn_copy);
        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        hintTv = (TextView) view.findViewById(R.id.tv_content);
        searchEt = (EditText) view.findViewById(R.id.et_input);
        searchResultLv = (ListView) view.findViewById(R.id.lv_query);
        friendList = (ChooseFriend_ExpandList) view.findViewById(R.id.friendList);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        retryIcon = (ImageView) view.findViewById(R.id.iv_retry);
		// The adapter is given matchedFriends itself, not a copy.
		friendAdapter = new FriendChildAdapter(activity, matchedFriends);
	}

	@Override
	public void onOther(View view) {
		// 注册所需的事件
	    managerBtn.setOnClickListener(this);
	    // Every field used here is assigned in onConfirm, which must have run first.
	    createBtn.setOnClickListener(this);
	    deleteBtn.setOnClickListener(this);
	    moveBtn.setOnClickListener(this);
	    copyBtn.setOnClickListener(this);
	    cancelBtn.setOnClickListener(this);
	    searchLayout.setOnClickListener(this);
	    hintTv.setOnClickListener(this);
	    retryIcon.setOnClickListener(this);
		searchResultLv.setAdapter(friendAdapter);
		// Each listener keeps this fragment so it can reach the fragment's package-visible fields
		// and methods.
		friendList.getExpandlist().setOnChildClickListener(new FriendChildClickListener(this));
		searchEt.addTextChangedListener(new FriendFilterWatcher(this));
		searchResultLv.setOnItemClickListener(new SearchFriendClickListener(this));
	    friendList.setmIPullListener(new FriendPickerListener(this));
	}
	
	/**
	 * 创建分组名列表
	 */
	private void buildGroupNames(){
		// Joins the names of default groups other than 我的好友 with 、. For default groups A, B and
		// 我的好友, the result is A、B. The move warning toast uses this text.
		StringBuffer builder = new StringBuffer();
		for (FriendGroup group : CommonApplication.getInstance().friendGroups) {
			if(group.isdefault==1 && !group.name.equals("我的好友")) {
				builder.append(group.name+ "、");
			}
		}
		// Drops the trailing separator; when no group qualifies, the result stays empty.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		groupNames = builder.toString();
	}

	/**
	 * 筛选出自定义分组和'我的好友'
	 */
	private void filterGroups() {
		// Cleared first so repeated refreshes do not add duplicates. Order follows friendGroups,
		// so groups.get(0) is the first eligible group.
		groups.clear();
		for (FriendGroup item : CommonApplication.getInstance().friendGroups) {
			if (item.isdefault == 0) {
				groups.add(item);
			} else {
				if (item.name.equals("我的好友")) {
					groups.add(item);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// 关闭搜索
			case R.id.layout2:
				// Clears the query before hiding the search area; setText also notifies the text
				// watcher.
				searchEt.setText("");
				searchLayout.setVisibility(View.GONE);
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).hideSoftInput();
				}
				break;
			// 取消
			case R.id.btnCancel:
				try {
					// Each branch reports its action to PageRouter with its own code.
					// e.getStackTrace() only returns the trace, so a failure here is ignored and
					// the UI action still runs.
					PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 9);
				} catch (Exception e) {
					e.getStackTrace();
				}
				searchEt.setText("");
				searchLayout.setVisibility(View.GONE);
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).hideSoftInput();
				}
				break;
			// 创建分组
			case R.id.btn_create:
				try {
					PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 3);
				} catch (Exception e) {
					e.getStackTrace();
				}
				// The dialog holds a bare EditText, which InputConfirmListener reads when the user
				// confirms.
				CustomDialog dialog = new CustomDialog(activity, 0);
				EditText editText = new EditText(activity);
				editText.setHint(activity.getString(R.string.tip_friend_group_new));
				editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setCustomView(editText);
				dialog.setListener(new InputConfirmListener(this, editText));// 点击确定创建分组
				dialog.show();
				break;

			// 删除分组
			case R.id.btn_delete:
				try {
					PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 4);
				} catch (Exception e) {
					e.getStackTrace();
				}
				dialog = new CustomDialog(activity, R.string.tip_friend_group_del);
				dialog.setListener(new DeleteGroupListener(this));
				dialog.show();
				break;

			// 移动到其他分组
			case R.id.btn_move:
				try {
					PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 5);
				} catch (Exception e) {
					e.getStackTrace();
				}
				// With fewer than two target groups, the move is refused with a hint toast.
				if (groups.size() < 2) {
					ToastUtils2.showToast(activity, getString(R.string.tip_friend_dialog_move_choose));
					return;
				}
				// When friendList reports a default group as checked, the move is refused, and the
				// toast begins with groupNames.
				if (friendList.hasDefaultGroupChecked()) {
					ToastUtils2.showToast(activity,  new StringBuilder(String.valueOf(groupNames)).append(getString(R.string.tip_friend_group_move_warn_last)).toString());
					return;
				}
				dialog = new CustomDialog(activity, 0);
				View view = LayoutInflater.from(activity).inflate(R.layout.dialog_friend_move, null);
				LinearLayout moveLayout = (LinearLayout) view.findViewById(R.id.layout0);
				TextView groupName = (TextView) view.findViewById(R.id.tv_area);
				moveLayout.setOnClickListener(new GroupPickerClickListener(this, groupName));
				dialog.setCustomView(view);
				dialog.setListener(new MoveGroupListener(this, moveLayout));// 点击移动分组
				dialog.show();
				// Preselects the first target group: its name is shown, and its id goes into
				// moveLayout's tag. The confirm listener reads that tag, and GroupSelectListener
				// overwrites it when another group is picked.
				groupName.setText(groups.get(0).name);
				moveLayout.setTag(groups.get(0).id);
				break;

			// 复制到其他分组
			case R.id.btn_copy:
				try {
					PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 6);
				} catch (Exception e) {
					e.getStackTrace();
				}
				// Unlike move, copy needs only one target group.
				if (groups.size() > 0) {
					CustomDialog dialog1 = new CustomDialog(activity, 0);
					View view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_friend_move, null);
					LinearLayout copyLayout = (LinearLayout) view1.findViewById(R.id.layout0);
					TextView groupName1 = (TextView) view1.findViewById(R.id.tv_area);
					copyLayout.setOnClickListener(new GroupPickerClickListener(this, groupName1));
					dialog1.setCustomView(view1);
					// The two-argument MoveDialogListener uses type 1, which it passes to
					// moveFriends as the mode.
					dialog1.setListener(new MoveDialogListener(this, copyLayout));// 点击复制分组
					dialog1.show();
					groupName1.setText(groups.get(0).name);
					copyLayout.setTag(groups.get(0).id);

				} else {
					ToastUtils2.showToast(activity, getString(R.string.tip_friend_dialog_move_choose));
				}
				break;

			// 重试加载好友
			case R.id.iv_retry:
				onCancel();
				break;
				
			// 编辑输入框
			case R.id.tv_content:
				// Opening search first leaves management mode, which turns off choice mode and
				// restores the manager label.
				if (managerLayout.getVisibility() == View.VISIBLE) {
					managerLayout.setVisibility(View.GONE);
					friendList.setChoiceMode(false);
					managerBtn.setText(activity.getString(R.string.manager));
				}
				searchLayout.setVisibility(View.VISIBLE);
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).showSoftInputMethod(searchEt);
				}
				searchEt.requestFocus();
				break;
				
			// 管理
			case R.id.btn_manager:
				// The button's label is the mode flag. When it reads the finished string,
				// management mode is on, so this branch turns it off.
				if (managerBtn.getText().toString().equals(activity.getString(R.string.finished))) {
					try {
						PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 2);
					} catch (Exception e) {
						e.getStackTrace();
					}
					managerBtn.setText(activity.getString(R.string.manager));
					managerLayout.setVisibility(View.GONE);
					friendList.setChoiceMode(false);
				} else {
					try {
						PageRouter.getInstance().navigateAddList((BaseActivity)getActivity(), 1);
					} catch (Exception e) {
						e.getStackTrace();
					}
					managerBtn.setText(activity.getString(R.string.finished));
					managerLayout.setVisibility(View.VISIBLE);
					friendList.setChoiceMode(true);
				}
				break;
			
			default:
				break;
		}
	}

	protected void moveFriends(String groupId, int mode, String ukeys) {
		// groupId is a view tag holding a group id, and Integer.parseInt throws
		// NumberFormatException on non-numeric text. On success, EditSuccessCallback reloads the
		// list.
		GroupMemberRequest request = new GroupMemberRequest(activity, Integer.parseInt(groupId), mode, ukeys);
		request.send(new EditSuccessCallback(this, activity));
	}

	protected void showGroupPicker(TextView groupTextView, View groupView) {
		// The first call builds and shows the popup, and the next call dismisses it and clears the
		// field, so a second tap on the row closes it.
		if (groupPopup == null) {
			List<String> values = new ArrayList<String>();
			// Names follow groups order, so a popup position is also an index into groups.
			for (FriendGroup group : groups) {
				values.add(group.name);
			}
			groupPopup = new DropDownPopupWindow(activity, values, false, groupView.getWidth(), 2);
			// Density is kept as a float, so 0.75 and 1.5 scale the heights as they should.
			float scale = activity.getResources().getDisplayMetrics().density;
			// Height is capped at two 38dp rows. At density 2, one group gives (int)(76.5) = 76px,
			// two groups give 152px, and three or more also give 152px.
			if (values.size() > 2) {
				groupPopup.setHeight((int) (76 * scale + 0.5f));
			} else {
				groupPopup.setHeight((int) (38 * scale * values.size() + 0.5f));
			}
			groupPopup.setOnDropDownListener(new GroupSelectListener(this, groupTextView, groupView));
			groupPopup.showAsDropDown(groupView);
		} else {
			groupPopup.dismiss();
			groupPopup = null;
		}

	}

	/**
	 * 提交移动分组
	 * 
	 * @param ukeys
	 */
	void submitFriendMove(String ukeys) {
		// Sends ukeys together with a checked-item string from friendList; AddGroupCallback also
		// receives the request object.
		CreateGroupRequest request = new CreateGroupRequest(activity, ukeys, friendList.getCheckedString(0));
		request.send(new AddGroupCallback(this, activity, request));
	}

	/**
	 * 创建分组
	 */
	final void createFriendGroup() {
		UserKeyRequest request = new UserKeyRequest(activity, friendList.getCheckedString(1));
		request.send(new RefreshCallback(this, activity));
	}

	@Override
	protected void unregisterActionReceiver() {
		// manager is null if registerActionReceiver never ran.
		if (manager != null) {
			manager.unregisterReceiver(receiver);
		}
	}

	@Override
	protected void registerActionReceiver(Context context) {
		// 创建广播接收器
		manager = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_VIEW");
		receiver = new FriendListReceiver(this);
		manager.registerReceiver(receiver, filter);
	}

	/**
	 * 排序好友
	 * 
	 * @param groupPosition
	 *            独立的分组，如果需要全部排序则为-1
	 */
	public void sortGroup(int groupPosition) {
		FriendOnlineComparator comparator = new FriendOnlineComparator();
		// -1 sorts every group's members. Any other value must be a valid index into friendGroups,
		// or get throws.
		if (groupPosition == -1) {
			for (FriendGroup friendGroup : CommonApplication.getInstance().friendGroups) {
				Collections.sort(friendGroup.list, comparator);
			}
		} else {
			Collections.sort(CommonApplication.getInstance().friendGroups.get(groupPosition).list, comparator);
		}
	}

	/**
	 * 获取全部好友（去除重复）
	 */
	public List<FriendChild> getAllFriends() {
		List<FriendChild> friends = new ArrayList<FriendChild>();

		for (FriendGroup group : CommonApplication.getInstance().friendGroups) {
			friends.addAll(group.list);
		}
		// Duplicates are dropped according to FriendChild's equals and hashCode. The returned
		// order follows HashSet iteration, not group order.
		HashSet<FriendChild> hs = new HashSet<FriendChild>(friends);// hashSet去除重复
		friends.clear();
		friends.addAll(hs);
		return friends;
	}

	/**
	 * 获取全部好友的ukey
	 * 
	 * @return 格式为ukey,ukey,......
	 */
	public static String getUkeysString() {
		// Lists every member's ukey in group order, keeping duplicates; groups [a,b] and [b] give
		// a,b,b. friendGroups must be non-null.
		StringBuffer sb = new StringBuffer();
		List<FriendGroup> groups = CommonApplication.getInstance().friendGroups;
		for (int i = 0; i < groups.size(); i++) {
			FriendGroup group = groups.get(i);
			for (int j = 0; j < groups.get(i).list.size(); j++) {
				FriendChild friend = group.list.get(j);
				sb.append(friend.ukey + ",");
			}
		}
		// Removes the trailing comma; an empty list of members yields an empty string.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 按ukey请求好友信息
	 */
	public void syncFriends(String ukeys) {
		UserKeysRequest request = new UserKeysRequest(activity, ukeys);
		// GroupUpdateCallback handles the response to this request.
		request.send(new GroupUpdateCallback(this, activity));
	}

	/**
	 * 更新好友在线状态
	 * 
	 * @param data
	 *            jsonString
	 */
	public void updateOnlineStatus(String data) {
		try {
			// Every count and flag is zeroed first, so friends missing from the payload end up
			// offline and counts are rebuilt from zero.
			resetOnlineStatus(CommonApplication.getInstance().friendGroups);
			UserOnLineData obj = JsonUtils.fromJson(data, UserOnLineData.class);
			List<FriendGroup> friendGroup = CommonApplication.getInstance().friendGroups;
			if (friendGroup != null) {
				if (obj != null && obj.list != null) {
					for (int k = 0; k < obj.list.size(); k++) {
						UserOnLineData.OnLinePacket packet = obj.list.get(k);
						for (int j = 0; j < friendGroup.size(); j++) {
							FriendGroup group = friendGroup.get(j);
							for (int i = 0; i < group.list.size(); i++) {
								FriendChild child = group.list.get(i);
								// Incoming ukeys are trimmed before comparison. Within a group,
								// only the first matching member is updated.
								if (packet.ukey != null && child.ukey.equals(packet.ukey.trim())) {
									child.isOnLine = packet.isol;
									if (child.isOnLine()) {
										group.currentOnlineCount = group.currentOnlineCount + 1;
									}
									break;
								}
							}
							// sortByOnline returns a new list, which replaces group.list. Every
							// group is re-sorted once for each packet.
							group.list = sortByOnline(group.list);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 在线用户置顶
	 * 
	 * @param friends
	 * @return new ArrayList<>
	 */
	public List<FriendChild> sortByOnline(List<FriendChild> friends) {
		// A null input gives a new empty list.
		if (friends == null) {
			return new ArrayList<FriendChild>();
		}
		// Three passes order members by status 1, then 2, then 0, keeping the original order
		// within each status; statuses [0,2,1,0] become [1,2,0,0].
		List<FriendChild> onLineFriends = new ArrayList<FriendChild>();
		for (FriendChild friend : friends) {
			if (friend.isOnLine == 1) {
				onLineFriends.add(friend);
			}
		}
		for (FriendChild friend : friends) {
			if (friend.isOnLine == 2) {
				onLineFriends.add(friend);
			}
		}
		for (FriendChild friend : friends) {
			if (friend.isOnLine == 0) {
				onLineFriends.add(friend);
			}
		}
		return onLineFriends;
	}

	/**
	 * 标记出在线用户
	 */
	public void markOnline(String data) {
	    // Runs outside the try, so every call starts from zero. Unlike updateOnlineStatus, this
	    // payload's list holds bare ukey strings, and each match is set to status 1.
	    resetOnlineStatus(CommonApplication.getInstance().friendGroups);
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("list")) {
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					String ukey = array.getString(i);
					List<FriendGroup> friendGroup = CommonApplication.getInstance().friendGroups;
					// Every group is searched, so a friend who is in two groups raises both
					// groups' counts.
					for (int j = 0; j < friendGroup.size(); j++) {
						FriendGroup group = friendGroup.get(j);

						for (int k = 0; k < group.list.size(); k++) {
							FriendChild child = group.list.get(k);
							if (child.ukey.equals(ukey)) {
								group.currentOnlineCount = group.currentOnlineCount + 1;
								child.isOnLine = 1;
								break;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even when parsing fails, and orders each group with FriendOnlineComparator.
		sortGroup(-1);
	}

	/**
	 * 处理FRIEND_LIST相关的通知
	 * 
	 * @param action
	 * @param data
	 */
	@Override
	public void onSelect(String action, String data) {
		super.onSelect(action, data);
		// FRIEND_LIST carries a single friend's status change as JSON.
		if (action != null && action.equals("FRIEND_LIST")) {
			updateFriendStatus(data);
		} else if (action != null && action.equals("FRIEND_LIST_REFRESH")) {
			// 通知界面重新请求好友列表
			onCancel();
		} else if (action != null && action.equals("FRIEND_LIST_INIT")) {
			// 通知界面初始化完成请显示内容
			if (friendList != null) {
				// FRIEND_LIST_INIT shows whatever friendGroups already holds, without sending a
				// request.
				friendList.reloadGroups();
				friendList.setVisibility(View.VISIBLE);
			}
			if (listLayout != null) {
				listLayout.setVisibility(View.VISIBLE);
			}
			if (loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
			if (retryIcon != null) {
				retryIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 好友在线状态变化时刷新好友列表
	 * 
	 * @param data
	 */
	private void updateFriendStatus(String data) {
		try {
			// Blank data is ignored. If the ukey or isonline key is missing, getString or getInt
			// throws, and the catch prints the exception.
			if (StringUtils.isBlank(data)) {
				return;
			}
			JSONObject obj = new JSONObject(data);
			String ukey = obj.getString("ukey");
			int isonline = obj.getInt("isonline");

			// 更新在线用户的在线状态
			if (CommonApplication.getInstance().friendGroups != null) {
				List<FriendGroup> friendGroup = CommonApplication.getInstance().friendGroups;
				for (int j = 0; j < friendGroup.size(); j++) {
					FriendGroup group = friendGroup.get(j);
					for (int i = 0; i < friendGroup.get(j).list.size(); i++) {
						FriendChild child = group.list.get(i);
						if (child.ukey.equals(ukey)) {
							// The count changes only on a 0→1 or 1→0 transition, so repeated
							// pushes of the same state leave it unchanged. Other values only
							// overwrite the flag. The count is floored at 0.
							if (isonline == 1 && child.isOnLine == 0) {
								group.currentOnlineCount = group.currentOnlineCount + 1;
							} else if (isonline == 0 && child.isOnLine == 1) {
								group.currentOnlineCount = group.currentOnlineCount - 1;
								if (group.currentOnlineCount < 0) {
									group.currentOnlineCount = 0;
								}
							}
							child.isOnLine = isonline;
							// Re-sorts only this group. The break ends the search in this group,
							// but the outer loop continues, so a friend in several groups is
							// updated in each of them.
							sortGroup(j);
							break;
						}

					}
				}

				if (friendList != null) {
					// A single notify, after all groups have been updated.
					friendList.notifyDataChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty shared list triggers a cache read for the current user's ukey. A non-empty list
		// goes straight to refreshView, and a null list also reaches refreshView, which then does
		// nothing.
		if (CommonApplication.getInstance().friendGroups != null
				&& CommonApplication.getInstance().friendGroups.size() == 0) {
			List<CacheEntry> datas = friendCache.getList(activity, CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey, "Friends");
			if (datas != null && datas.size() > 0) {
				// Only the first cache entry is parsed, and its online flags and counts are zeroed
				// before drawing.
				List<FriendGroup> friendGroups = JsonUtils.fromJsonWithType(datas.get(0).data,
						new FriendGroupListType2(this).getType());
				CommonApplication.getInstance().friendGroups = friendGroups;
				resetOnlineStatus(CommonApplication.getInstance().friendGroups);
				
				refreshView();
			}
		} else {
			refreshView();
		}
	}

	@Override
	public String getPageName() {
		return "好友-通讯录界面";
	}
	
	/**
	 * 重置在线状态
	 */
	private void resetOnlineStatus(List<FriendGroup> groups){
		try {
			if(groups!=null){
				for (FriendGroup group : groups) {
					// Zero means offline: sortByOnline places those members last.
					group.currentOnlineCount = 0;
					for(FriendChild friendChild : group.list){
						friendChild.isOnLine = 0;
					}
				}
			}
		} catch (Exception e) {
		}
		
	}
}
