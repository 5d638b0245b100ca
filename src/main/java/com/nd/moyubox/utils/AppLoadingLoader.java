package com.nd.moyubox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Base64;
import android.view.WindowManager.LayoutParams;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.BossModel;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.apploging.areaInfo;
import com.nd.moyubox.model.apploging.gameInfo;
import com.nd.moyubox.model.apploging.serviceInfo;
import com.nd.moyubox.ui.acticity.BaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用加载配置(AppLoading)的存取与查询，以及几个应用级的操作。
 * <p>
 * 级别: 1 游戏版本, 2 大区, 3 服务器, 4 职业。大区的 gid 是所属游戏的 id；服务器的 pid 是所属大区的 id，
 * gid 是所属游戏的 id。-1 表示该级不作筛选。
 */
public class AppLoadingLoader {

	/**
	 * The 1-0 datasets JSON is kept as it came, like "personalMsg" and "singnature".
	 */
	private static final String KEY_APP_LOADING = "appLoading";

	// ************************************ 存取 ************************************

	public static void saveAppLoading(Context context, String json) {
		PreferenceHelper.getInstance().putString(context, KEY_APP_LOADING, json);
	}

	/**
	 * The stored JSON, or null when nothing is stored.
	 */
	public static String getSavedAppLoading(Context context) {
		String json = PreferenceHelper.getInstance().getString(context, KEY_APP_LOADING);
		// Blank and missing values both count as nothing stored, so callers only need to test for
		// null.
		return StringUtils.isBlank(json) ? null : json;
	}

	public static void clearAppLoading(Context context) {
		// Writes "" instead of removing the key. getSavedAppLoading treats a blank value as
		// nothing stored, so load returns null afterwards.
		PreferenceHelper.getInstance().putString(context, KEY_APP_LOADING, "");
	}

	/**
	 * Parses the stored data; null when nothing is stored. The application is not changed.
	 */
	public static AppLoading load(Context context) {
		String json = getSavedAppLoading(context);
		if (json == null) {
			return null;
		}
		return (AppLoading) JsonUtils.fromJson(json, AppLoading.class);
	}

	/**
	 * Same as load, and a stored value is also handed to the application.
	 */
	public static AppLoading getCachedConfig(Context context) {
		AppLoading appLoading = load(context);
		if (appLoading != null) {
			// Only a parsed value replaces the application's copy. With nothing stored, the
			// application keeps what it already holds.
			CommonApplication.getInstance().setAppLoading(appLoading);
		}
		return appLoading;
	}

	// ************************************ 查询 ************************************

	/**
	 * The id of the first item of the level with that name, or -1.
	 */
	public static int getIdByName(int level, String name) {
		// Reads the application's copy, which is dereferenced without a check, so it must have
		// been set first (e.g. by getCachedConfig).
		AppLoading loading = CommonApplication.getInstance().getAppLoading();
		if (level == 1 && loading.game != null) {
			for (gameInfo item : loading.game) {
				// Names are compared exactly, case included. When names repeat, the first item in
				// list order wins.
				if (item.name != null && item.name.equals(name)) {
					return item.id;
				}
			}
		} else if (level == 2 && loading.area != null) {
			for (areaInfo item : loading.area) {
				if (item.name != null && item.name.equals(name)) {
					return item.id;
				}
			}
		} else if (level == 3 && loading.server != null) {
			for (serviceInfo item : loading.server) {
				if (item.name != null && item.name.equals(name)) {
					return item.id;
				}
			}
		} else if (level == 4 && loading.profession != null) {
			for (AppLoading.professionModel item : loading.profession) {
				if (item.name != null && item.name.equals(name)) {
					return item.id;
				}
			}
		}
		// Also -1 for a level outside 1-4 or for a level whose list is absent.
		return -1;
	}

	/**
	 * "" when the id is unknown.
	 */
	public static String getProfessionName(int id) {
		List<AppLoading.professionModel> list = CommonApplication.getInstance().getAppLoading().profession;
		if (list != null) {
			for (AppLoading.professionModel item : list) {
				if (item.id == id) {
					return item.name;
				}
			}
		}
		return "";
	}

	/**
	 * (game, -1, -1) names a game, (area, game, -1) an area of that game, (server, area, game) a
	 * server of that area; "" when there is none.
	 */
	public static String getItemName(int id, int parentId, int grandParentId) {
		AppLoading loading = CommonApplication.getInstance().getAppLoading();
		// Which list is searched depends only on which ids are -1. (7, -1, -1) looks up game 7,
		// (5, 2, -1) area 5 of game 2, and anything else a server.
		List<?> list = parentId == -1 ? loading.game : grandParentId == -1 ? loading.area : loading.server;
		if (list != null) {
			for (Object item : list) {
				// An id alone may repeat under different parents, so the parent check picks the
				// item under the requested game or area.
				if (getId(item) == id && isChildOf(item, parentId, grandParentId)) {
					return getName(item);
				}
			}
		}
		return "";
	}

	/**
	 * The names of the list's items under the given parents, in list order. Games, professions,
	 * dungeon types and other lists are not filtered.
	 */
	public static ArrayList<String> getItemNames(List<?> list, int parentId, int grandParentId) {
		ArrayList<String> names = new ArrayList<String>();
		if (list != null) {
			for (Object item : list) {
				if (isChildOf(item, parentId, grandParentId)) {
					names.add(getName(item));
				}
			}
		}
		return names;
	}

	/**
	 * The fbtype value sent for a dungeon type picked by name: its ids, or "" for any other text.
	 */
	public static String normalizeFilter(String name) {
		List<BossModel> types = CommonApplication.getInstance().getAppLoading().fbtype;
		if (types != null) {
			for (BossModel type : types) {
				if (type.name != null && type.name.equals(name)) {
					return type.ids;
				}
			}
		}
		return "";
	}

	private static boolean isChildOf(Object item, int parentId, int grandParentId) {
		if (item instanceof areaInfo) {
			return parentId == -1 || ((areaInfo) item).gid == parentId;
		}
		if (item instanceof serviceInfo) {
			serviceInfo server = (serviceInfo) item;
			return (parentId == -1 || server.pid == parentId)
					&& (grandParentId == -1 || server.gid == grandParentId);
		}
		// Games, professions and other types have no parent here and always match.
		return true;
	}

	private static int getId(Object item) {
		try {
			// Read by reflection so one loop serves every item type. A type without a public int
			// field "id" gives -1.
			return item.getClass().getField("id").getInt(item);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Every list item (game, area, server, profession, dungeon type, post sort) has a public name.
	 */
	private static String getName(Object item) {
		try {
			return (String) item.getClass().getField("name").get(item);
		} catch (Exception e) {
			return "";
		}
	}

	// ************************************ 好友 ************************************

	/**
	 * How the user with this key relates to the signed-in user: 1 a friend, 2 not a friend, 3 the
	 * user himself.
	 */
	public static int loadAppLoading(String userKey, Context context) {
		// A null key counts as the user himself, so findFriend, which calls equals on the key,
		// never receives null.
		if (userKey == null || userKey.equals(CommonApplication.getInstance().getPersonalMsg(context).ukey)) {
			return 3;
		}
		return findFriend(userKey) != null ? 1 : 2;
	}

	/**
	 * Sets the remark of the cached friend with this key.
	 */
	public static void save(String userKey, String remark) {
		FriendChild friend = findFriend(userKey);
		if (friend != null) {
			// Changes the friend object held in memory only; nothing here writes it to storage.
			friend.marks = remark;
		}
	}

	private static FriendChild findFriend(String userKey) {
		List<FriendGroup> groups = CommonApplication.getInstance().friendGroups;
		if (groups != null) {
			for (FriendGroup group : groups) {
				// A group without a list is skipped; the search goes on with the next group.
				if (group.list == null) {
					continue;
				}
				for (FriendChild child : group.list) {
					// When a key appears in more than one group, the first group in order wins.
					if (userKey.equals(child.ukey)) {
						return child;
					}
				}
			}
		}
		return null;
	}

	// ************************************ 其他 ************************************

	/**
	 * time is in seconds, as CalendarUtils.formatRelativeTime takes it; "" when it is not a number.
	 */
	public static String formatTime(String time) {
		try {
			return CalendarUtils.formatRelativeTime(Long.parseLong(time));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * The password's UTF-8 bytes XOR-ed with the markstr bytes (repeated), then Base64 without line
	 * breaks; sent with iscrypt=1. The server decodes it the same way.
	 */
	public static String encryptPassword(Context context, String markstr, String password) {
		try {
			byte[] data = password.getBytes("UTF-8");
			byte[] key = markstr.getBytes("UTF-8");
			for (int i = 0; i < data.length; i++) {
				// The key repeats over the data. For a 5-byte password and a 2-byte markstr, bytes
				// 0, 2 and 4 use key[0], and bytes 1 and 3 use key[1].
				data[i] = (byte) (data[i] ^ key[i % key.length]);
			}
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Android always supports UTF-8, so this branch is not expected to run.
			return password;
		}
	}

	/**
	 * The file in the update download folder, or null while it has not been downloaded.
	 */
	public static File getCacheFile(Context context, String name) {
		File file = new File(FileUtils.getCacheFolder(context, "/Download"), name);
		// A directory with that name also counts as not downloaded.
		return file.isFile() ? file : null;
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because the context may be a service or the application rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void exitApp(Context context) {
		context.stopService(new Intent(context, ReceiveMsgService.class));
		// killProcess ends the process at once, so the service has to be stopped before it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void vibrate(Context context, long milliseconds) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	/**
	 * Opens the page with the app's slide animation when started from one of its screens.
	 */
	public static void startActivity(Intent intent, Context context) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).startActivityWithAnim(intent);
		} else {
			// Starting an activity from a context that is not an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * A message with one confirm button; outside a screen (e.g. from a service) it is shown as a
	 * system alert, like the update dialog.
	 */
	public static void showAlert(Context context, int messageId, DialogInterface.OnClickListener listener) {
		// Not cancelable, so back and outside taps do nothing; only the confirm button closes it.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setCancelable(false)
				.setMessage(messageId)
				.setPositiveButton("确定", listener)
				.create();
		if (!(context instanceof Activity)) {
			// The window type has to be set before show(). TYPE_SYSTEM_ALERT requires the system
			// alert window permission.
			dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}
}
