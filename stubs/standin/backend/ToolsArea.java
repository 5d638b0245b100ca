/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of game tools — 20-4 wallpapers, 20-5 and
 * 20-6 server status (all servers, the caller's), 20-7 server merges, 20-8 characters of a login,
 * 20-10 and 20-9 gift codes with a check code, 4-1-19 account appeals.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ToolsArea {

	/** Wallpaper groups: how many pictures each holds besides its cover. */
	private static final int[] WALLPAPER_GROUPS = { 3, 2 };

	/** sid → check code handed out by 20-10 and not yet used by 20-9. */
	private final Map<String, String> checkCodes = new HashMap<String, String>();
	/** "ukey:sn" of each gift code claimed (20-9). */
	private final Set<String> claimed = new HashSet<String>();
	/** The appeals received (4-1-19). */
	private final List<Map<String, Object>> appeals = new ArrayList<Map<String, Object>>();
	private int serial = 5000;

	private ToolsArea() {
	}

	static void register(StandInServer server) {
		ToolsArea area = new ToolsArea();
		server.on("20-4", area::wallpapers);
		server.on("20-5", area::serverStatus);
		server.on("20-6", area::myStatus);
		server.on("20-7", area::merges);
		server.on("20-8", area::characters);
		server.on("20-9", area::claimGift);
		server.on("20-10", area::checkCode);
		server.on("4-1-19", area::appeal);
	}

	/** 20-4: groups of wallpapers, each a cover followed by its pictures, served by this server. */
	Object wallpapers(StandInServer.Call call) {
		List<Object> groups = new ArrayList<Object>();
		for (int g = 1; g <= WALLPAPER_GROUPS.length; g++) {
			List<Object> group = new ArrayList<Object>();
			for (int i = 0; i <= WALLPAPER_GROUPS[g - 1]; i++) {
				group.add(StandInServer.map("src", call.origin + "/wallpaper/" + g + "/" + i + ".png", "size",
						StandInServer.PNG.length + "B"));
			}
			groups.add(group);
		}
		return StandInServer.map("list", groups);
	}

	/** 20-5: every server of the 1-0 config; its status follows the roles on it (1 通畅, 2 繁忙, 3 超负荷). */
	Object serverStatus(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (long server : StartupArea.serverIds()) {
			list.add(StandInServer.map("gkey", server / 100 + "-" + server / 10, "serverid", server, "asinfo", asinfo(server),
					"status", status(call.server, server)));
		}
		return StandInServer.map("list", list);
	}

	/** 20-6: the server of the caller's role, with the time of this session. */
	Object myStatus(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		List<Object> list = new ArrayList<Object>();
		list.add(StandInServer.map("gkey", a.areaid + "-" + a.serverid % 10, "serverid", a.serverid, "asinfo", asinfo(a.serverid),
				"lastlogin", StandInServer.now(), "status", status(call.server, a.serverid)));
		return StandInServer.map("list", list);
	}

	/** 20-7: in each area of the 1-0 config the second server was merged into the first. */
	Object merges(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (long server : StartupArea.serverIds()) {
			if (server % 10 == 2) {
				long game = server / 100, area = server / 10;
				list.add(StandInServer.map("gikey", game + "-" + area + "-" + server, "gokey", game + "-" + area + "-" + (server - 1),
						"in_asinfo", StartupArea.serverName(server), "out_asinfo", StartupArea.serverName(server - 1)));
			}
		}
		return StandInServer.map("list", list);
	}

	/** 20-8: the characters of the account that a login gave tsid, or of the caller when tsid is "". */
	Object characters(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = account(call);
		Object profession = a.profile.get("profession");
		int index = profession instanceof Number ? ((Number) profession).intValue() : 1;
		List<Object> list = new ArrayList<Object>();
		String[] professions = StartupArea.PROFESSIONS;
		list.add(StandInServer.map("id", a.serverid, "player", a.profile.get("name"), "lv", a.profile.get("level"), "professor",
				professions[(index - 1 + professions.length) % professions.length], "avtar", a.profile.get("avtar"), "asinfo",
				asinfo(a.serverid)));
		return StandInServer.map("list", list);
	}

	/**
	 * 20-10: a check code for a gift claim. The image is a placeholder; the text a person would read
	 * off it is served at /vcode/&lt;sid&gt; until a claim uses it.
	 */
	Object checkCode(StandInServer.Call call) {
		String sid = String.valueOf(++serial);
		String code = String.valueOf(1000 + call.server.random.nextInt(9000));
		checkCodes.put(sid, code);
		call.server.files.put("/vcode/" + sid, code.getBytes(StandardCharsets.UTF_8));
		return StandInServer.map("sid", sid, "vcode", Base64.getEncoder().encodeToString(StandInServer.PNG));
	}

	/**
	 * 20-9: claims gift code sn for the role of the account that tsid names (the caller when ""), on
	 * the game, area and server sent. The check code of sid is used up either way; each role claims a
	 * code once.
	 */
	Object claimGift(StandInServer.Call call) throws StandInServer.Failure {
		String code = checkCodes.remove(call.str("sid", ""));
		call.server.files.remove("/vcode/" + call.str("sid", ""));
		if (code == null || !code.equals(call.str("vcode", "").trim())) {
			throw new StandInServer.Failure(1, "验证码错误", null);
		}
		StandInServer.Account a = account(call);
		if (call.num("gameid", 0) != a.gameid || call.num("areaid", 0) != a.areaid
				|| call.num("serverid", 0) != a.serverid) {
			throw new StandInServer.Failure(4, "该区服没有你的角色", null);
		}
		if (!claimed.add(a.ukey + ":" + call.str("sn", "").trim())) {
			throw new StandInServer.Failure(2, "该礼包已领取", null);
		}
		return "";
	}

	/** 4-1-19: an appeal for an account on a server of the area sent; answers its number. */
	Object appeal(StandInServer.Call call) throws StandInServer.Failure {
		if (call.str("account", "").trim().isEmpty() || call.str("memo", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "请填写账号和申诉内容", null);
		}
		if (call.num("serverid", 0) / 10 != call.num("areaid", -1) || call.num("areaid", 0) / 10 != call.num("gameid", -1)) {
			throw new StandInServer.Failure(1, "区服不存在", null);
		}
		appeals.add(call.params);
		return StandInServer.map("id", appeals.size());
	}

	/** The account whose login gave the tsid sent, or the caller when tsid is empty. */
	private static StandInServer.Account account(StandInServer.Call call) throws StandInServer.Failure {
		String tsid = call.str("tsid", "");
		if (tsid.isEmpty()) {
			return call.signedIn();
		}
		for (StandInServer.Account a : call.server.accounts.values()) {
			if (tsid.equals(a.tsid)) {
				return a;
			}
		}
		throw new StandInServer.Failure(1, "账号验证已失效，请重新验证", null);
	}

	/** 1 + the number of roles on the server, at most 3. */
	private static int status(StandInServer server, long serverId) {
		int roles = 0;
		for (StandInServer.Account a : server.accounts.values()) {
			if (a.serverid == serverId) {
				roles++;
			}
		}
		return Math.min(3, 1 + roles);
	}

	/** "area;server" as the 1-0 config names them. */
	private static String asinfo(long serverId) {
		return StartupArea.areaName(serverId / 10) + ";" + StartupArea.serverName(serverId);
	}
}
