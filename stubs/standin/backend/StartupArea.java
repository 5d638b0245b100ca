/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: start-up, login and the own profile — codes 1-0, 1-1, 1-2, 1-3, 1-4,
 * 2-1 and 9-3 — and 14-15, which the gesture screen sends after an unlock.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartupArea {

	/** Games of the 1-0 config (ids 1…); game g has areas g*10+1, g*10+2, area a servers a*10+1, a*10+2. */
	static final String[] GAMES = { "经典版", "怀旧版" };
	/** Professions of the 1-0 config (ids 1…). */
	static final String[] PROFESSIONS = { "战士", "法师", "弓手", "血族" };
	/** Instance types: name and the instance ids they hold. */
	private static final String[][] INSTANCE_TYPES = { { "魔幻副本", "1,2,3" }, { "英雄副本", "4,5" } };

	/** s91id → keystr handed out by 1-1 and not yet used by 1-2. */
	private final Map<String, String> loginInits = new HashMap<String, String>();
	/** Every signature 1-3 handed out → its ukey, so earlier calls keep their sender after a new login. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int serial = 1000;

	private StartupArea() {
	}

	static void register(StandInServer server) {
		StartupArea area = new StartupArea();
		server.on("1-0", area::appLoading);
		server.on("1-1", area::loginInit);
		server.on("1-2", area::login);
		server.on("1-3", area::gameLogin);
		server.on("1-4", area::logout);
		server.on("2-1", area::profile);
		server.on("9-3", area::versionCheck);
		server.on("14-15", area::newPosts);
	}

	/** 1-0: the app-loading config, or "true" when the client already holds this version. */
	Object appLoading(StandInServer.Call call) {
		if (call.num("version", -1) == call.server.configVersion) {
			return "true";
		}
		Map<String, Object> config = new LinkedHashMap<String, Object>();
		config.put("version", call.server.configVersion);
		config.put("staticurl", call.origin + "/static");
		config.put("downurl", call.origin + "/download/moyubox.apk");
		config.put("web_zixun", call.origin + "/web/index.html");
		config.put("news", StandInServer.map("url", call.origin + "/news/quick.html", "img", "/news/quick.png", "title", "快讯直达", "isshow", 1));
		config.put("markstr", call.server.markstr);
		config.put("music", "5-20");
		config.put("removeMenuID", "");
		List<Object> games = new ArrayList<Object>();
		List<Object> areas = new ArrayList<Object>();
		List<Object> servers = new ArrayList<Object>();
		for (long server : serverIds()) {
			long area = server / 10, game = area / 10;
			if (area % 10 == 1 && server % 10 == 1) {
				games.add(StandInServer.map("id", game, "name", GAMES[(int) game - 1]));
			}
			if (server % 10 == 1) {
				areas.add(StandInServer.map("id", area, "name", areaName(area), "gid", game, "pid", game));
			}
			servers.add(StandInServer.map("id", server, "name", serverName(server), "gid", game, "pid", area));
		}
		config.put("game", games);
		config.put("area", areas);
		config.put("server", servers);
		List<Object> professions = new ArrayList<Object>();
		for (int i = 0; i < PROFESSIONS.length; i++) {
			professions.add(StandInServer.map("id", i + 1, "name", PROFESSIONS[i]));
		}
		config.put("profession", professions);
		List<Object> fbtype = new ArrayList<Object>();
		for (String[] type : INSTANCE_TYPES) {
			fbtype.add(StandInServer.map("ids", type[1], "name", type[0]));
		}
		config.put("fbtype", fbtype);
		List<Object> pubuser = new ArrayList<Object>();
		pubuser.add(StandInServer.map("id", 1, "name", "盒子助手", "avtar", "/pub/1.png"));
		config.put("pubuser", pubuser);
		config.put("pubmenu", ChatArea.publicMenu(call.origin));
		return config;
	}

	/** 1-1: a fresh login session (s91id, keystr); the stand-in asks for no check code (chkcode ""). */
	Object loginInit(StandInServer.Call call) {
		String s91id = String.valueOf(++serial);
		String keystr = call.server.hex(8);
		loginInits.put(s91id, keystr);
		return StandInServer.map("s91id", s91id, "keystr", keystr, "chkcode", "");
	}

	/**
	 * 1-2: account and password as the client sends them (the password already encrypted with
	 * markstr). An account met for the first time is registered with that password; later logins must
	 * send the same. A wrong password answers code 3 with a check-code image, as the login screens
	 * expect; a login session that 1-1 did not give (or that a login already used) answers code -1
	 * (the screens then redo 1-1).
	 */
	Object login(StandInServer.Call call) throws StandInServer.Failure {
		String keystr = loginInits.get(call.str("s91id", ""));
		if (keystr == null || !keystr.equals(call.str("keystr", ""))) {
			throw new StandInServer.Failure(-1, "登录超时，请重试", null);
		}
		String account = call.str("account", "");
		String loginpw = call.str("loginpw", "");
		StandInServer.Account a = call.server.accounts.get(account);
		if (a == null) {
			a = call.server.addAccount(account, loginpw);
		} else if (!a.loginpw.equals(loginpw)) {
			throw new StandInServer.Failure(3, "账号或密码错误",
					StandInServer.map("chkcode", Base64.getEncoder().encodeToString(StandInServer.PNG)));
		}
		loginInits.remove(call.str("s91id", ""));
		a.tsid = String.valueOf(++serial);
		return StandInServer.map("tsid", a.tsid, "gameid", a.gameid, "areaid", a.areaid, "serverid", a.serverid, "avtar",
				a.profile.get("avtar"));
	}

	/** 1-3: enters the game server picked by the client and hands out the signature of the session. */
	Object gameLogin(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = null;
		for (StandInServer.Account each : call.server.accounts.values()) {
			if (!each.tsid.isEmpty() && each.tsid.equals(call.str("tsid", ""))) {
				a = each;
			}
		}
		if (a == null) {
			throw new StandInServer.Failure(998, "会话已过期，请重新登录", null);
		}
		if (call.num("serverid", 0) > 0) {
			a.gameid = call.num("gameid", a.gameid);
			a.areaid = call.num("areaid", a.areaid);
			a.serverid = call.num("serverid", a.serverid);
			a.profile.put("area", areaName(a.areaid));
			a.profile.put("server", serverName(a.serverid));
		}
		a.signature = "sig" + call.server.hex(12);
		sessions.put(a.signature, a.ukey);
		return StandInServer.map("signature", a.signature, "ukey", a.ukey, "host", call.server.chatHost);
	}

	/** 1-4: ends the caller's session. */
	Object logout(StandInServer.Call call) {
		StandInServer.Account a = call.caller();
		if (a != null) {
			a.signature = "";
			a.tsid = "";
		}
		return "";
	}

	/** 2-1: the profile of ukey with the caller's remark for it (marks), or the caller's own when ukey is empty. */
	Object profile(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = call.str("ukey", "");
		if (ukey.isEmpty()) {
			return call.signedIn().profile;
		}
		StandInServer.Account a = call.server.accountOf(ukey);
		if (a == null) {
			throw new StandInServer.Failure(1, "用户不存在", null);
		}
		Map<String, Object> profile = new LinkedHashMap<String, Object>(a.profile);
		profile.put("marks", call.server.friends.remark(call.caller(), ukey));
		return profile;
	}

	/**
	 * 9-3: the update to download; a client whose version is current gets a non-zero code (the
	 * screens read an error as "no update" and go on, while a success must carry an update).
	 */
	Object versionCheck(StandInServer.Call call) throws StandInServer.Failure {
		int latest = call.server.latestVersionCode;
		if (call.num("version", 0) >= latest) {
			throw new StandInServer.Failure(1, "已是最新版本", null);
		}
		return StandInServer.map("vercode", String.valueOf(latest), "isupdate", call.server.forceUpdate ? 1 : 0, "remark",
				"发现新版本 " + latest, "download", call.origin + "/download/moyubox-" + latest + ".apk");
	}

	/** 14-15: how many public friend-circle posts (14-3) others made since the caller last asked. */
	Object newPosts(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = call.signedIn().ukey;
		int num = 0;
		for (StandInServer.Call c : call.server.calls()) {
			if (c == call) {
				break;
			} else if ("14-15".equals(c.code) && sender(c).equals(ukey)) {
				num = 0;
			} else if ("14-3".equals(c.code) && "1".equals(c.str("visibility", "")) && !sender(c).equals(ukey)) {
				num++;
			}
		}
		return StandInServer.map("num", num);
	}

	/** The ukey whose session sent the call, or "". */
	private String sender(StandInServer.Call call) {
		String ukey = sessions.get(call.header("SIGNATURE"));
		return ukey == null ? "" : ukey;
	}

	/**
	 * The n-th account made, with its role on the first server; its ukey is "gameid-areaid-serverid-n"
	 * (the app reads the game, area and server of a role off its ukey).
	 */
	static StandInServer.Account newAccount(String account, String loginpw, int n) {
		long serverId = serverIds().get(0);
		StandInServer.Account a = new StandInServer.Account(account, loginpw, serverId / 100 + "-" + serverId / 10 + "-"
				+ serverId + "-" + n);
		a.gameid = serverId / 100;
		a.areaid = serverId / 10;
		a.serverid = serverId;
		a.profile.put("account", account);
		a.profile.put("ukey", a.ukey);
		a.profile.put("profession", 1);
		a.profile.put("avtar", "/avatar/" + a.ukey + ".png");
		a.profile.put("name", account);
		a.profile.put("sex", 1);
		a.profile.put("area", areaName(a.areaid));
		a.profile.put("server", serverName(a.serverid));
		a.profile.put("level", 1);
		a.profile.put("faction", "");
		a.profile.put("rank", "");
		a.profile.put("rankid", 0);
		a.profile.put("marry", "");
		a.profile.put("teacher", "");
		a.profile.put("marks", "");
		return a;
	}

	/** Every server id of the 1-0 config, game by game and area by area. */
	static List<Long> serverIds() {
		List<Long> ids = new ArrayList<Long>();
		for (long game = 1; game <= GAMES.length; game++) {
			for (long area = game * 10 + 1; area <= game * 10 + 2; area++) {
				for (long server = area * 10 + 1; server <= area * 10 + 2; server++) {
					ids.add(server);
				}
			}
		}
		return ids;
	}

	/** The area's name, unique over the games: 经典版's areas are 电信, 怀旧版's 网通. */
	static String areaName(long areaId) {
		return (areaId / 10 == 2 ? "网通" : "电信") + (areaId % 10) + "区";
	}

	static String serverName(long serverId) {
		return areaName(serverId / 10) + (serverId % 10) + "服";
	}
}
