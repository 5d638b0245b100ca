/*
 * Builds the two lists of MenuEntity objects: content sections and tool entries. Each list comes
 * from parallel arrays of names, codes and class flags walked by one shared index. For each entry,
 * a switch on the code sets the target fragment or activity and the login requirement, and for
 * some sections it adds a Bundle carrying an integer. The tool list is filtered by a
 * cached-profile check and by the application's removeMenuID string. Nothing is cached between
 * calls: each getter rebuilds its list, so counts and filters reflect application and database
 * state at call time.
 */
package com.nd.moyubox.model.menu;

import android.content.Context;
import android.os.Bundle;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.ui.acticity.AdviceSubmitActivity;
import com.nd.moyubox.ui.acticity.ManageGroupActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupAdvicePoolActivity;
import com.nd.moyubox.ui.acticity.MoyuRecordCustomActivity;
import com.nd.moyubox.ui.acticity.RechargeActivity;
import com.nd.moyubox.ui.acticity.SettingActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.fragment.FriendCircleFragment;
import com.nd.moyubox.ui.fragment.FriendHomeFragment;
import com.nd.moyubox.ui.fragment.BbsListFragment;
import com.nd.moyubox.ui.fragment.NewsFragment;
import com.nd.moyubox.ui.fragment.ToolsFragment;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;

public class MenuModel {

	/**
	 * Bundle key for the integer a section's bundle carries: retryCount for news, the unread chat
	 * count for friends and the application mode for friend circle.
	 */
	public static final String TIP_ACCOUNT_KEY = "TIP_ACCOUNT";

	/**
	 * Bundle key for the tip type: 0 on the news entry, 1 on the friend and friend circle entries.
	 */
	public static final String TIP_TYPE_KEY = "TIP_TYPE";

	/**
	 * Function codes stored in MenuEntity.functionCode and switched on by both builders.
	 */
	public static final int CODE_NEWS = 8000;
	public static final int CODE_FRIEND = 8001;
	public static final int CODE_FRIEND_CIRCLE = 8002;
	public static final int CODE_TOOLS = 8003;
	public static final int CODE_FORUM = 8005;

	public static final int CODE_OFFICIAL_SITE = 8008;
	public static final int CODE_QUICK_RECHARGE = 8009;
	public static final int CODE_MAGIC_HALL_OLD = 8010;
	public static final int CODE_SETTING = 8004;
	
	public static final int CODE_GROUP_MANAGE = 8030;
	public static final int CODE_ADVICE_POOL = 8099;
	
	public static final int CODE_LOGOUT = 8006;
	public static final int CODE_FEEDBACK = 8007;
	
	public static final int CODE_RECORD = 9000;	
	
	public static final int CODE_EXTRA = 8011;
	
	
	
	/**
	 * Index i of resourceNames, resourceCodes and resourceClassFlags describes one section; the
	 * loop is bounded by resourceNames, so the other two arrays must be at least as long or
	 * building throws ArrayIndexOutOfBoundsException.
	 */
	private String[] resourceNames = { "资讯", "好友", "朋友圈","工具", "论坛"};

	
	private int[] resourceCodes = { CODE_NEWS, CODE_FRIEND, CODE_FRIEND_CIRCLE,CODE_TOOLS, CODE_FORUM };
	private String[] resourceClassFlags = { "part1", "part2", "part3", "part4","part5"};
	
	
	/**
	 * Tool entries use the same index pairing, with the loop bounded by toolNames.
	 */
	private String[] toolNames = {"手机官网", "快捷充值", "魔议堂", "建议池", "设置", "注销","反馈" };
	private int[] toolCodes = { CODE_OFFICIAL_SITE, CODE_QUICK_RECHARGE, CODE_GROUP_MANAGE, CODE_ADVICE_POOL, CODE_SETTING,CODE_LOGOUT, CODE_FEEDBACK };
	private String[] toolClassFlags = { "part6", "part7", "part8", "part9", "part10", "part11","part12", "part13" };

	
	/**
	 * Hold the last lists returned by the getters; each call replaces them rather than updating
	 * them.
	 */
	private ArrayList<MenuEntity> resourceMenus = new ArrayList<MenuEntity>();
	private ArrayList<MenuEntity> toolMenus = new ArrayList<MenuEntity>();

	/**
	 * Builds the list and drops it; work done while building, such as the unread count query,
	 * still runs.
	 */
	public void loadResourceMenus(Context context) {
		buildResourceMenus(context);
	}

	public void loadToolMenus(Context context) {
		buildToolMenus(context);
	}

	/**
	 * Returns a freshly built list on every call and keeps it in toolMenus.
	 */
	public ArrayList<MenuEntity> getToolMenus(Context context) {
		toolMenus = buildToolMenus(context);
		return toolMenus;
	}

	public ArrayList<MenuEntity> getResourceMenus(Context context) {
		resourceMenus = buildResourceMenus(context);
		return resourceMenus;
	}

	/**
	 * Every index yields an entry, even a code with no case, which then gets no target class;
	 * position is the array index and here matches the list index.
	 */
	private ArrayList<MenuEntity> buildResourceMenus(Context context) {
		ArrayList<MenuEntity> tempMenus = new ArrayList<MenuEntity>();
		for (int i = 0; i < resourceNames.length; i++) {
			MenuEntity menuEntity = new MenuEntity();
			Bundle bundle;
			menuEntity.functionName = resourceNames[i];
			menuEntity.functionCode = resourceCodes[i];
			menuEntity.classFlag = resourceClassFlags[i];
			menuEntity.position = i;
			switch (resourceCodes[i]) {
			case CODE_NEWS:
				menuEntity.mClass = NewsFragment.class;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				bundle = new Bundle();
				// The news bundle takes the application's retryCount, with tip type 0.
				bundle.putInt(TIP_ACCOUNT_KEY, CommonApplication.getInstance().retryCount);
				bundle.putInt(TIP_TYPE_KEY, 0);
				menuEntity.bundle = bundle;
				break;

			case CODE_FORUM:
				menuEntity.mClass = BbsListFragment.class;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				menuEntity.bundle = null;
				break;

			case CODE_FRIEND:
				menuEntity.mClass = FriendHomeFragment.class;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = true;
				// Queries unread chat records on every build, passing null filters and -1; the
				// count goes into the friend bundle with tip type 1.
				ChatRecordDao dao = new ChatRecordDao();
				bundle = new Bundle();
				bundle.putInt(TIP_ACCOUNT_KEY, dao.countUnread(context,
						null, null, -1));
				bundle.putInt(TIP_TYPE_KEY, 1);
				menuEntity.bundle = bundle;
				break;
			case CODE_FRIEND_CIRCLE:
				menuEntity.mClass = FriendCircleFragment.class;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = true;
				bundle = new Bundle();
				// Friend circle reuses TIP_ACCOUNT_KEY for the application's mode value.
				bundle.putInt(TIP_ACCOUNT_KEY, CommonApplication.getInstance().mode);
				bundle.putInt(TIP_TYPE_KEY, 1);
				menuEntity.bundle = bundle;
				break;
			case CODE_TOOLS:
				menuEntity.mClass = ToolsFragment.class;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				menuEntity.bundle = null;
				break;

			default:
				break;
			}
			tempMenus.add(menuEntity);

		}

		return tempMenus;
	}

	private ArrayList<MenuEntity> buildToolMenus(Context context) {
		// Defaults to an empty string, so the contains tests below are false and nothing is hidden
		// when the app loading data or its removeMenuID is absent.
		String removeMenuId = "";
		if(CommonApplication.getInstance().getAppLoading() != null && CommonApplication.getInstance().getAppLoading().removeMenuID != null) {
			removeMenuId = CommonApplication.getInstance().getAppLoading().removeMenuID;
		}
		ArrayList<MenuEntity> tempMenus = new ArrayList<MenuEntity>();
		// Unlike the resource builder, each case adds its own entry, so skipped codes leave gaps
		// in position: if 8030 is removed, the list holds positions 0, 1, 3, 4 and so on.
		for (int i = 0; i < toolNames.length; i++) {
			MenuEntity menuEntity = new MenuEntity();
			menuEntity.functionName = toolNames[i];
			menuEntity.functionCode = toolCodes[i];
			menuEntity.classFlag = toolClassFlags[i];
			menuEntity.position = i;
			switch (toolCodes[i]) {
			case CODE_SETTING:
				menuEntity.mClass = SettingActivity.class;
				// Activity entries carry mClassName "Activity"; the logout entry sets no class at
				// all.
				menuEntity.mClassName = "Activity";
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = true;
				tempMenus.add(menuEntity);
				break;
			case CODE_LOGOUT:
				menuEntity.mClass = null;
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				// Logout is added only when NetworkUtils reports a cached profile.
				if(NetworkUtils.hasCachedProfile(context))tempMenus.add(menuEntity);
				break;
			case CODE_RECORD:
				menuEntity.mClass = MoyuRecordCustomActivity.class;
				menuEntity.mClassName = "Activity";
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				tempMenus.add(menuEntity);
				break;
			case CODE_ADVICE_POOL:	
				// This is a plain substring test: a removeMenuID of "8030,8099" hides both this
				// entry and group manage, and any value containing the digits 8099 also matches.
				if (!removeMenuId.contains("8099")) {
					menuEntity.mClass = ManagerGroupAdvicePoolActivity.class;
					menuEntity.mClassName = "Activity";
					menuEntity.showsSytle = 1;
					menuEntity.isNeedLogin = false;
					tempMenus.add(menuEntity);
				}
				break;
			case CODE_FEEDBACK:
				menuEntity.mClass = AdviceSubmitActivity.class;
				menuEntity.mClassName = "Activity";
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = true;
				tempMenus.add(menuEntity);
				break;
			case CODE_OFFICIAL_SITE:
				menuEntity.mClass = WebDisplayActivity.class;
				menuEntity.mClassName = "Activity";
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				tempMenus.add(menuEntity);
				break;	
			case CODE_QUICK_RECHARGE:
				menuEntity.mClass = RechargeActivity.class;
				menuEntity.mClassName = "Activity";
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				tempMenus.add(menuEntity);
				break;
				
			case CODE_GROUP_MANAGE:
				if (!removeMenuId.contains("8030")) {
					menuEntity.mClass = ManageGroupActivity.class;
					menuEntity.mClassName = "Activity";
					menuEntity.showsSytle = 1;
					menuEntity.isNeedLogin = false;
					tempMenus.add(menuEntity);
				}
				break;
			case CODE_EXTRA:
				menuEntity.showsSytle = 1;
				menuEntity.isNeedLogin = false;
				tempMenus.add(menuEntity);
				break;
			default:
				break;
			}
		}
		return tempMenus;
	}
	
}
