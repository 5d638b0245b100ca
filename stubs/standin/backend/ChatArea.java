/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of chat, the message centre and notices
 * — 5-1, 7-2, 10-1, 2-6 and 4-8 (an agreed request makes the friendship or membership in FriendsArea)
 * (15-1, sent from chat too, is FlowerArea's). Messages reach their receivers through ChatSocket.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatArea {

	/** Public-account menu (1-0 "pubmenu"): id, name, type (0 sub-menu, 1 web page, 2-4 10-1), pid, action. */
	private static final Object[][] PUBLIC_MENU = { { 1, "资讯", 0, 0, "" }, { 2, "每日推荐", 3, 1, "daily" },
			{ 3, "活动公告", 2, 1, "notice" }, { 4, "官网", 1, 0, "/web/pub/site.html" }, { 5, "帮助", 2, 0, "help" } };

	private ChatArea() {
	}

	static void register(StandInServer server) {
		ChatArea area = new ChatArea();
		server.on("5-1", area::sendMessage);
		server.on("7-2", area::armyMembers);
		server.on("10-1", area::publicAction);
		server.on("2-6", area::answerFriendRequest);
		server.on("4-8", area::answerGroupRequest);
	}

	/** The public-account menu of account 1 for the app-loading config (1-0 "pubmenu"). */
	static List<Object> publicMenu(String origin) {
		List<Object> menu = new ArrayList<Object>();
		for (Object[] m : PUBLIC_MENU) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", m[0]);
			item.put("name", m[1]);
			item.put("type", m[2]);
			item.put("pid", m[3]);
			item.put("pubid", 1);
			item.put("action", (Integer) m[2] == 1 ? origin + m[4] : m[4]);
			menu.add(item);
		}
		return menu;
	}

	/**
	 * 5-1: stores a picture or voice message (msg in Base64) as a file, answers the message as
	 * sent (mstatus echoed) and pushes it to its receiver: ttype 0 the account torecvkey, group and
	 * army chats (1, 2) the other members of the group torecvkey, public accounts (4) none.
	 */
	Object sendMessage(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		int mtype = (int) call.num("mtype", 0);
		int ttype = (int) call.num("ttype", 0);
		String to = call.str("torecvkey", "");
		String msg = call.str("msg", "");
		if (msg.isEmpty() || to.isEmpty()) {
			throw new StandInServer.Failure(1, "消息不能为空", null);
		}
		StandInServer.Account receiver = call.server.accountOf(to);
		if (ttype == 0 && receiver == null) {
			throw new StandInServer.Failure(1, "用户不存在", null);
		}
		FriendsArea.ChatGroup group = ttype == 1 || ttype == 2 ? call.server.friends.chatGroup(call.num("torecvkey", -1)) : null;
		ChatSocket socket = ChatSocket.of(call.server);
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", socket.nextId());
		if (mtype == 1 || mtype == 2) {
			String path = "/chat/" + item.get("id") + "." + call.str("subfix", "");
			call.server.files.put("/static" + path, Base64.getDecoder().decode(msg.replaceAll("\\s", "")));
			msg = path;
		}
		item.put("mtype", mtype);
		item.put("targetid", to);
		item.put("targetname", receiver != null ? receiver.profile.get("name") : group != null ? group.name : to);
		item.put("tavtar", receiver != null ? receiver.profile.get("avtar") : "");
		item.put("ukey", a.ukey);
		item.put("name", a.profile.get("name"));
		item.put("avtar", a.profile.get("avtar"));
		item.put("seconds", call.num("seconds", 0));
		item.put("rank", a.profile.get("rank"));
		item.put("stime", socket.stime());
		item.put("msg", msg);
		item.put("ttype", ttype);
		item.put("status", "0");
		for (StandInServer.Account other : call.server.accounts.values()) {
			if (ttype == 0 ? other == receiver : group != null && other != a && group.roles.containsKey(other.ukey)) {
				socket.push(other.ukey, new LinkedHashMap<String, Object>(item));
			}
		}
		item.put("status", "1");
		item.put("mstatus", call.str("mstatus", ""));
		return item;
	}

	/** 7-2: the members of the army lkey (with the caller's remarks), pagesize from offset. */
	Object armyMembers(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		List<Object> members = new ArrayList<Object>();
		for (String ukey : call.server.friends.chatGroup(call.num("lkey", -1)).roles.keySet()) {
			StandInServer.Account m = call.server.accountOf(ukey);
			members.add(StandInServer.map("ukey", m.ukey, "name", m.profile.get("name"), "avtar", m.profile.get("avtar"),
					"rank", m.profile.get("rankid"), "marks", call.server.friends.remark(a, m.ukey)));
		}
		return StandInServer.map("list", call.page(members, 10));
	}

	/**
	 * 10-1: the public account's answer to a menu action: type 3 a list of articles (mtype 3, msg a
	 * JSON array), other types a text naming the entry.
	 */
	Object publicAction(StandInServer.Call call) throws StandInServer.Failure {
		String action = call.str("action", "");
		String name = null;
		for (Object[] m : PUBLIC_MENU) {
			if (m[4].equals(action) && String.valueOf(m[2]).equals(call.str("type", ""))) {
				name = (String) m[1];
			}
		}
		if (name == null) {
			throw new StandInServer.Failure(1, "菜单不存在", null);
		}
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("avatar", "/pub/1.png");
		content.put("stime", ChatSocket.of(call.server).stime());
		if ("3".equals(call.str("type", ""))) {
			Map<String, Object> article = new LinkedHashMap<String, Object>();
			article.put("title", name);
			article.put("url", call.origin + "/web/pub/" + action + ".html");
			article.put("src", call.origin + "/static/pub/" + action + ".png");
			List<Object> articles = new ArrayList<Object>();
			articles.add(article);
			content.put("mtype", 3);
			content.put("msg", Json.write(articles));
		} else {
			content.put("mtype", 0);
			content.put("msg", name);
		}
		return content;
	}

	/** 2-6: the caller agrees (status 1: the two become friends) to or refuses (2) the friend request notice msgid from ukey. */
	Object answerFriendRequest(StandInServer.Call call) throws StandInServer.Failure {
		answer(call, 16, "好友", null);
		return "";
	}

	/** 4-8: the caller agrees (status 1: ukey joins) to or refuses (2) ukey's request notice msgid to join group id. */
	Object answerGroupRequest(StandInServer.Call call) throws StandInServer.Failure {
		answer(call, 13, "群组", call.str("id", ""));
		return "";
	}

	/**
	 * Checks that msgid is an unanswered request notice (mtype) pushed to the caller by ukey (to join
	 * the group groupId, when given); when it is agreed to, ukey joins the group or the two become
	 * friends. Marks it answered and tells ukey the outcome (ttype 3 notice; mtype 17 when a friend
	 * request is agreed).
	 */
	private void answer(StandInServer.Call call, int mtype, String what, String groupId) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		ChatSocket socket = ChatSocket.of(call.server);
		Map<String, Object> notice = socket.pushed.get(call.str("msgid", ""));
		String status = call.str("status", "");
		if (notice == null || !String.valueOf(mtype).equals(String.valueOf(notice.get("mtype"))) || !a.ukey.equals(notice.get("receiver"))
				|| !call.str("ukey", "").equals(request(notice).get("ukey"))) {
			throw new StandInServer.Failure(1, "请求不存在", null);
		}
		if (notice.containsKey("answer")) {
			throw new StandInServer.Failure(1, "该请求已处理", null);
		}
		if (!"1".equals(status) && !"2".equals(status)) {
			throw new StandInServer.Failure(1, "参数错误", null);
		}
		if (groupId != null && !String.valueOf(request(notice).get("grpid")).equals(groupId)) {
			throw new StandInServer.Failure(1, "群组不符", null);
		}
		if (groupId != null && "1".equals(status)) {
			call.server.friends.join(call.num("id", -1), call.str("ukey", ""));
		} else if ("1".equals(status)) {
			call.server.friends.befriend(a, call.server.accountOf(call.str("ukey", "")));
		}
		notice.put("answer", status);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("mtype", mtype == 16 && "1".equals(status) ? 17 : 10);
		reply.put("ttype", 3);
		reply.put("targetid", "notice");
		reply.put("targetname", "系统通知");
		reply.put("ukey", a.ukey);
		reply.put("name", a.profile.get("name"));
		reply.put("stime", socket.stime());
		reply.put("msg", a.profile.get("name") + ("1".equals(status) ? "同意了" : "拒绝了") + "你的" + what + "请求");
		reply.put("status", "0");
		socket.push(call.str("ukey", ""), reply);
	}

	/** The JSON object in a request notice's msg ({ukey, name[, grpid, gname]}). */
	private static Map<String, Object> request(Map<String, Object> notice) {
		return StandInServer.castMap(Json.read(String.valueOf(notice.get("msg"))));
	}
}
