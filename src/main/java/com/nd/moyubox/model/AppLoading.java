package com.nd.moyubox.model;

import com.nd.moyubox.model.apploging.NewsQuickDoor;
import com.nd.moyubox.model.apploging.PublicAccount;
import com.nd.moyubox.model.apploging.PublicMenuItem;
import com.nd.moyubox.model.apploging.areaInfo;
import com.nd.moyubox.model.apploging.gameInfo;
import com.nd.moyubox.model.apploging.serviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时从服务器取得的配置
 */
public class AppLoading {
	/**
	 * Prefix of every relative image and file path.
	 */
	public String staticurl;
	/**
	 * Key for encrypting the login password.
	 */
	public String markstr;
	public List<gameInfo> game;
	public List<areaInfo> area;
	public List<serviceInfo> server;
	public List<professionModel> profession;
	/**
	 * 公众号
	 */
	public List<PublicAccount> pubuser;
	/**
	 * Menu items of all public accounts: pubid names the account, pid the parent item (0 for the
	 * bar itself).
	 */
	public List<PublicMenuItem> pubmenu;
	/**
	 * 副本类型
	 */
	public List<BossModel> fbtype;
	/**
	 * 资讯快捷入口
	 */
	public NewsQuickDoor news;
	/**
	 * Shortest and longest recording in seconds, as "5-20".
	 */
	public String music;
	/**
	 * Ids of tool menu entries to hide, e.g. "8030,8099".
	 */
	public String removeMenuID;
	public String downurl;
	/**
	 * Address of the mobile official site (资讯).
	 */
	public String web_zixun;
	/**
	 * Passed back as the version to sync from in UpdateCheckCallback.onLater.
	 */
	public int version;

	/**
	 * 职业
	 */
	public static class professionModel {
		public int id;
		public String name;
	}

	public String getWeb_zixun() {
		return web_zixun;
	}

	/**
	 * Never null: without a quick door an empty, hidden one is returned.
	 */
	public NewsQuickDoor getNews() {
		if (news == null) {
			return new NewsQuickDoor("", "");
		}
		return news;
	}

	/**
	 * The quick door image with staticurl in front.
	 */
	public String getQuickNewsImagePath() {
		String img = getNews().img;
		// No prefix is added when either part is missing, and a null img stays null.
		if (img == null || staticurl == null) {
			return img;
		}
		// Plain concatenation, so staticurl must end with its separator, e.g. "/static/" + "q.png"
		// gives "/static/q.png".
		return staticurl + img;
	}

	/**
	 * The public account whose id is the given key, or null.
	 */
	public PublicAccount getPublicAccount(String id) {
		if (pubuser != null) {
			for (PublicAccount account : pubuser) {
				// Ids are compared as decimal text, so the key must match exactly, e.g. "12" and
				// not "012".
				if (String.valueOf(account.id).equals(id)) {
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * The menu bar of a public account: its items with no parent. Null when there is no menu.
	 */
	public ArrayList<PublicMenuItem> getPublicMenuList(int pubid) {
		return getPublicSubMenuList(pubid, 0);
	}

	/**
	 * The items of a public account under the given parent item. Null when there is no menu.
	 */
	public ArrayList<PublicMenuItem> getPublicSubMenuList(int pubid, int pid) {
		if (pubmenu == null) {
			return null;
		}
		// When a menu exists but nothing matches, the result is an empty list, not null.
		ArrayList<PublicMenuItem> items = new ArrayList<PublicMenuItem>();
		for (PublicMenuItem item : pubmenu) {
			if (item.pubid == pubid && item.pid == pid) {
				items.add(item);
			}
		}
		return items;
	}
}
