/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of settings and feedback (issue 33) — 2-9 (a
 * setting of the caller, KEY_VALUE), 2-10 and 2-11 (the caller's blacklist), 8-1 and 8-2 (feedback
 * with pictures). 1-1, 1-2 and 9-3, which the settings also send, are StartupArea's.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettingsArea {

	/** Settings by the ukey of their owner (skey → value). */
	private final Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();
	/** Pictures 8-2 stored, by id, with the ukey of their sender. */
	private final Map<String, String> attachments = new HashMap<String, String>();
	private int serial = 0;

	private SettingsArea() {
	}

	static void register(StandInServer server) {
		SettingsArea area = new SettingsArea();
		server.on("2-9", area::saveSetting);
		server.on("2-10", area::blacklist);
		server.on("2-11", area::unblock);
		server.on("8-1", area::feedback);
		server.on("8-2", area::attach);
	}

	/** 2-9: stores a setting of the caller (skey "@1" = receive messages, value "1" on / "0" off). */
	Object saveSetting(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = loggedIn(call).ukey;
		if (!settings.containsKey(ukey)) {
			settings.put(ukey, new HashMap<String, String>());
		}
		settings.get(ukey).put(call.str("skey", ""), call.str("value", ""));
		return "";
	}

	/** 2-10: pagesize entries of the caller's blacklist from offset, as {ukey, role, area}. */
	Object blacklist(StandInServer.Call call) throws StandInServer.Failure {
		List<String> ukeys = new ArrayList<String>(blacklistOf(call));
		List<Object> page = new ArrayList<Object>();
		for (int i = (int) call.num("offset", 0); i < ukeys.size() && page.size() < call.num("pagesize", 10); i++) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("ukey", ukeys.get(i));
			StandInServer.Account a = account(call.server, ukeys.get(i));
			entry.put("role", a == null ? ukeys.get(i) : a.profile.get("name"));
			entry.put("area", a == null ? "" : a.profile.get("area"));
			page.add(entry);
		}
		return page;
	}

	/** 2-11: takes ukey off the caller's blacklist. */
	Object unblock(StandInServer.Call call) throws StandInServer.Failure {
		if (!blacklistOf(call).contains(call.str("ukey", ""))) {
			throw new StandInServer.Failure(1, "该玩家不在黑名单中", null);
		}
		return "";
	}

	/**
	 * The caller's blacklist as the earlier calls left it: 2-2 (FriendsArea) puts a player on it, a
	 * friend request (2-5) or 2-11 takes the player off.
	 */
	private Set<String> blacklistOf(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = loggedIn(call);
		Set<String> ukeys = new LinkedHashSet<String>();
		for (StandInServer.Call c : call.server.calls()) {
			if (c == call) {
				break;
			} else if (c.caller() != me) {
				continue;
			} else if ("2-2".equals(c.code)) {
				ukeys.add(c.str("ukey", ""));
			} else if ("2-11".equals(c.code)) {
				ukeys.remove(c.str("ukey", ""));
			} else if ("2-5".equals(c.code)) {
				ukeys.removeAll(Arrays.asList(c.str("ukeys", "").split("[,;]")));
			}
		}
		return ukeys;
	}

	/** 8-2: stores a picture of a feedback (base64 msg, file suffix subfix) and gives its id for 8-1. */
	Object attach(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = loggedIn(call).ukey;
		byte[] data = Base64.getMimeDecoder().decode(call.str("msg", ""));
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "图片上传失败", null);
		}
		String id = String.valueOf(++serial);
		call.server.files.put("/static/feedback/" + id + "." + call.str("subfix", "png"), data);
		attachments.put(id, ukey);
		Map<String, Object> attach = new LinkedHashMap<String, Object>();
		attach.put("id", id);
		return attach;
	}

	/** 8-1: a feedback; attach names the caller's pictures from 8-2, comma separated. */
	Object feedback(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = loggedIn(call).ukey;
		if (call.str("msg", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "请输入反馈信息", null);
		}
		for (String id : call.str("attach", "").split(",")) {
			if (!id.isEmpty() && !ukey.equals(attachments.get(id))) {
				throw new StandInServer.Failure(1, "附件不存在", null);
			}
		}
		return "";
	}

	private static StandInServer.Account loggedIn(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.caller();
		if (a == null) {
			throw new StandInServer.Failure(998, "会话已过期，请重新登录", null);
		}
		return a;
	}

	private static StandInServer.Account account(StandInServer server, String ukey) {
		for (StandInServer.Account a : server.accounts.values()) {
			if (a.ukey.equals(ukey)) {
				return a;
			}
		}
		return null;
	}
}
