/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of settings and feedback — 2-9 (a
 * setting of the caller, KEY_VALUE), 2-10 and 2-11 (the caller's blacklist, which FriendsArea keeps), 8-1
 * and 8-2 (feedback with pictures). 1-1, 1-2 and 9-3, which the settings also send, are StartupArea's.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		String ukey = call.signedIn().ukey;
		if (!settings.containsKey(ukey)) {
			settings.put(ukey, new HashMap<String, String>());
		}
		settings.get(ukey).put(call.str("skey", ""), call.str("value", ""));
		return "";
	}

	/** 2-10: pagesize entries of the caller's blacklist (FriendsArea's) from offset, as {ukey, role, area}. */
	Object blacklist(StandInServer.Call call) throws StandInServer.Failure {
		List<Object> entries = new ArrayList<Object>();
		for (String ukey : call.server.friends.blacklistOf(call.signedIn())) {
			StandInServer.Account a = call.server.accountOf(ukey);
			entries.add(StandInServer.map("ukey", ukey, "role", a == null ? ukey : a.profile.get("name"), "area",
					a == null ? "" : a.profile.get("area")));
		}
		return call.page(entries, 10);
	}

	/** 2-11: takes ukey off the caller's blacklist. */
	Object unblock(StandInServer.Call call) throws StandInServer.Failure {
		if (!call.server.friends.blacklistOf(call.signedIn()).remove(call.str("ukey", ""))) {
			throw new StandInServer.Failure(1, "该玩家不在黑名单中", null);
		}
		return "";
	}

	/** 8-2: stores a picture of a feedback (base64 msg, file suffix subfix) and gives its id for 8-1. */
	Object attach(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = call.signedIn().ukey;
		byte[] data = StandInServer.decode(call.str("msg", ""));
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "图片上传失败", null);
		}
		String id = String.valueOf(++serial);
		call.server.files.put("/static/feedback/" + id + "." + call.str("subfix", "png"), data);
		attachments.put(id, ukey);
		return StandInServer.map("id", id);
	}

	/** 8-1: a feedback; attach names the caller's pictures from 8-2, comma separated. */
	Object feedback(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = call.signedIn().ukey;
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
}
