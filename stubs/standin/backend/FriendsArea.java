/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of friends, player search, profiles and groups
 * and the red packet sent from the friend picker (3-1-1).
 * No other client answers friend requests, applications or invitations here, so the stand-in accepts
 * them at once.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendsArea {

	/** The default friend group every account has; friends of deleted groups move here. */
	private static final String MY_FRIENDS = "我的好友";
	private static final int GROUP_CAPACITY = 100;
	private static final int MEMBER = 0, ADMIN = 1, OWNER = 2, VISITOR = 3;

	/** A friend group (分组) of one account. */
	private static final class FriendGroup {
		final long id;
		String name;
		final int isdefault;
		final List<String> ukeys = new ArrayList<String>();

		FriendGroup(long id, String name, int isdefault) {
			this.id = id;
			this.name = name;
			this.isdefault = isdefault;
		}
	}

	/** A chat group (群), or an army (军团) when islegion is 1, with its members' roles and message settings. */
	static final class ChatGroup {
		final long id;
		String name;
		long islegion;
		final StandInServer.Account owner;
		final long gameid, areaid, serverid;
		final Map<String, Integer> roles = new LinkedHashMap<String, Integer>();
		final Map<String, Long> recvTips = new HashMap<String, Long>();
		final Map<String, Long> soundTips = new HashMap<String, Long>();

		ChatGroup(long id, String name, StandInServer.Account owner) {
			this.id = id;
			this.name = name;
			this.owner = owner;
			gameid = owner.gameid;
			areaid = owner.areaid;
			serverid = owner.serverid;
			roles.put(owner.ukey, OWNER);
		}

		int role(String ukey) {
			Integer role = roles.get(ukey);
			return role == null ? VISITOR : role;
		}
	}

	/** Friend groups by the ukey of their owner. */
	private final Map<String, List<FriendGroup>> friendGroups = new HashMap<String, List<FriendGroup>>();
	/** Remarks: owner ukey → (friend ukey → remark). */
	private final Map<String, Map<String, String>> remarks = new HashMap<String, Map<String, String>>();
	/** Blacklists by the ukey of their owner. */
	private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
	private final Map<Long, ChatGroup> chatGroups = new LinkedHashMap<Long, ChatGroup>();
	private long serial = 100;

	private FriendsArea() {
	}

	static FriendsArea register(StandInServer server) {
		FriendsArea area = new FriendsArea();
		server.on("2-2", area::blacklist);
		server.on("2-3", area::friendList);
		server.on("2-4", area::searchRoles);
		server.on("2-5", area::addFriends);
		server.on("3-1", area::createFriendGroup);
		server.on("3-3", area::moveFriends);
		server.on("3-4", area::deleteFromGroups);
		server.on("4-1", area::createGroup);
		server.on("4-2", area::myGroups);
		server.on("4-3", area::groupDetail);
		server.on("4-4", area::groupSettings);
		server.on("4-5", area::disband);
		server.on("4-6", area::members);
		server.on("4-7", area::apply);
		server.on("4-9", area::invite);
		server.on("4-10", area::removeMembers);
		server.on("4-11", area::quit);
		server.on("4-12", area::searchGroups);
		server.on("5-4", area::onlineUkeys);
		server.on("5-6", area::onlineStates);
		server.on("6-1", area::remark);
		server.on("18-4", area::uploadAvatar);
		server.on("4-1-15", area::report);
		server.on("3-1-1", area::redPacket);
		return area;
	}

	// ************************************ 好友 ************************************

	/** 2-3: the caller's friend groups with their friends. */
	Object friendList(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<Object> list = new ArrayList<Object>();
		for (FriendGroup group : groupsOf(me)) {
			List<Object> friends = new ArrayList<Object>();
			for (String ukey : group.ukeys) {
				Map<String, Object> friend = person(call.server, ukey);
				friend.put("marks", remark(me, ukey));
				friends.add(friend);
			}
			Map<String, Object> item = StandInServer.map("id", group.id, "name", group.name);
			item.put("isdefault", group.isdefault);
			item.put("type", 0);
			item.put("list", friends);
			list.add(item);
		}
		return list;
	}

	/** 2-5: friend requests to ukeys; each player accepts at once, both land in 我的好友. */
	Object addFriends(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		for (String ukey : split(call.str("ukeys", ""), "[,;]")) {
			StandInServer.Account other = call.server.accountOf(ukey);
			if (other == null || other == me) {
				throw new StandInServer.Failure(1, other == null ? "用户不存在" : "不能添加自己为好友", null);
			}
			if (blacklistOf(other).contains(me.ukey)) {
				throw new StandInServer.Failure(1, "对方拒绝了您的好友申请", null);
			}
			befriend(me, other);
		}
		return "";
	}

	/** 2-2: puts ukey on the caller's blacklist (its friend requests are refused) and out of every friend group. */
	Object blacklist(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		String ukey = call.str("ukey", "");
		for (FriendGroup group : groupsOf(me)) {
			group.ukeys.remove(ukey);
		}
		blacklistOf(me).add(ukey);
		return "";
	}

	/** 6-1: the caller's remark for a friend. */
	Object remark(StandInServer.Call call) throws StandInServer.Failure {
		remarksOf(call.signedIn()).put(call.str("ukey", ""), call.str("marks", ""));
		return "";
	}

	/** 3-1: a new friend group with the given friends (ukeys separated by ";" or ","). */
	Object createFriendGroup(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		FriendGroup group = new FriendGroup(++serial, call.str("name", ""), 0);
		for (String ukey : split(call.str("ukeys", ""), "[,;]")) {
			if (friendOf(me, ukey) && !group.ukeys.contains(ukey)) {
				group.ukeys.add(ukey);
			}
		}
		groupsOf(me).add(group);
		return StandInServer.map("id", group.id, "name", group.name);
	}

	/** 3-3: copies (type 1) or moves (type 2) "group;ukey" entries into the group id. */
	Object moveFriends(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		FriendGroup target = friendGroup(me, call.num("id", -1));
		if (target == null) {
			throw new StandInServer.Failure(1, "分组不存在", null);
		}
		for (String entry : split(call.str("ukeys", ""), ",")) {
			String[] pair = entry.split(";");
			FriendGroup from = friendGroup(me, parse(pair[0]));
			if (pair.length < 2 || from == null || !from.ukeys.contains(pair[1])) {
				continue;
			}
			if (call.num("type", 1) == 2 && from != target) {
				from.ukeys.remove(pair[1]);
			}
			if (!target.ukeys.contains(pair[1])) {
				target.ukeys.add(pair[1]);
			}
		}
		return "";
	}

	/**
	 * 3-4: "group;0" deletes a whole custom group (friends left in no group go to 我的好友; a default
	 * group stays), "group;ukey" takes a friend out of a group.
	 */
	Object deleteFromGroups(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<String> entries = split(call.str("ukeys", ""), ",");
		Set<FriendGroup> whole = new HashSet<FriendGroup>();
		for (String entry : entries) {
			if (entry.endsWith(";0") && friendGroup(me, parse(entry.split(";")[0])) != null) {
				whole.add(friendGroup(me, parse(entry.split(";")[0])));
			}
		}
		for (String entry : entries) {
			String[] pair = entry.split(";");
			FriendGroup group = friendGroup(me, parse(pair[0]));
			if (group != null && pair.length == 2 && !whole.contains(group)) {
				group.ukeys.remove(pair[1]);
			}
		}
		List<FriendGroup> groups = groupsOf(me);
		List<FriendGroup> deleted = new ArrayList<FriendGroup>();
		for (FriendGroup group : whole) {
			if (group.isdefault == 0) {
				deleted.add(group);
			}
		}
		groups.removeAll(deleted);
		for (FriendGroup group : deleted) {
			for (String ukey : group.ukeys) {
				if (!friendOf(me, ukey)) {
					groups.get(0).ukeys.add(ukey);
				}
			}
		}
		return "";
	}

	/** 5-4: the ukeys among those sent whose players are logged in. */
	Object onlineUkeys(StandInServer.Call call) {
		List<Object> online = new ArrayList<Object>();
		for (String ukey : new HashSet<String>(split(call.str("ukeys", ""), "[,;]"))) {
			if (online(call.server, ukey) == 1) {
				online.add(ukey);
			}
		}
		return StandInServer.map("list", online);
	}

	/** 5-6: the online state (isol 1 logged in, 0 not) of each ukey sent. */
	Object onlineStates(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (String ukey : new HashSet<String>(split(call.str("ukeys", ""), "[,;]"))) {
			list.add(StandInServer.map("ukey", ukey, "isol", online(call.server, ukey)));
		}
		return StandInServer.map("list", list);
	}

	/** 2-4: players matching the name and the filters sent, one page of them and the total. */
	Object searchRoles(StandInServer.Call call) {
		List<Object> found = new ArrayList<Object>();
		for (StandInServer.Account a : call.server.accounts.values()) {
			if (String.valueOf(a.profile.get("name")).contains(call.str("name", "").trim())
					&& matches(call, "gameid", a.gameid) && matches(call, "areaid", a.areaid)
					&& matches(call, "serverid", a.serverid)
					&& matches(call, "profession", ((Number) a.profile.get("profession")).longValue())
					&& matches(call, "sex", ((Number) a.profile.get("sex")).longValue())) {
				found.add(person(call.server, a.ukey));
			}
		}
		Map<String, Object> result = StandInServer.map("total", found.size(), "list", call.page(found, 10));
		return result;
	}

	/** 18-4: a new avatar for the caller (base64 img), stored and served under the returned path. */
	Object uploadAvatar(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		byte[] image = StandInServer.decode(call.str("img", ""));
		if (image.length == 0) {
			throw new StandInServer.Failure(1, "图片数据有误", null);
		}
		String path = "/avatar/" + me.ukey + "-" + (++serial) + "." + call.str("subfix", "png");
		call.server.files.put("/static" + path, image);
		me.profile.put("avtar", path);
		return StandInServer.map("path", path);
	}

	/** 4-1-15: a report on a user or post (reftype, refid) with its reason. */
	Object report(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		if (call.str("memo", "").trim().isEmpty() || call.str("refid", "").isEmpty()) {
			throw new StandInServer.Failure(1, "请选择举报原因!", null);
		}
		return "";
	}

	/** 3-1-1: a red packet for the player rukey, who must be a friend of the caller. */
	Object redPacket(StandInServer.Call call) throws StandInServer.Failure {
		if (!friendOf(call.signedIn(), call.str("rukey", ""))) {
			throw new StandInServer.Failure(1, "只能赠送给您的好友", null);
		}
		return "";
	}

	// ************************************ 群组 ************************************

	/** 4-1: a new group named name, owned by the caller; islegion 1 (sent by the game, not the app) makes it an army. */
	Object createGroup(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (call.str("name", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "群名称不能为空", null);
		}
		ChatGroup group = new ChatGroup(++serial, call.str("name", ""), me);
		group.islegion = call.num("islegion", 0);
		chatGroups.put(group.id, group);
		return StandInServer.map("id", group.id);
	}

	/** 4-2: the groups the caller is in. */
	Object myGroups(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<Object> list = new ArrayList<Object>();
		for (ChatGroup group : chatGroups.values()) {
			if (group.role(me.ukey) != VISITOR) {
				Map<String, Object> item = StandInServer.map("id", String.valueOf(group.id), "name", group.name);
				item.put("capacity", GROUP_CAPACITY);
				item.put("size", group.roles.size());
				item.put("isrecvtip", String.valueOf(tip(group.recvTips, me.ukey)));
				item.put("issoundtip", String.valueOf(tip(group.soundTips, me.ukey)));
				item.put("islegion", group.islegion);
				list.add(item);
			}
		}
		return StandInServer.map("list", list);
	}

	/** 4-3: a group's detail with the caller's role in it (3 = not a member). */
	Object groupDetail(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		ChatGroup group = chatGroup(call);
		Map<String, Object> detail = StandInServer.map("id", group.id, "ukey", group.owner.ukey);
		detail.put("name", group.name);
		detail.put("role", group.role(me.ukey));
		detail.put("capacity", GROUP_CAPACITY);
		detail.put("size", group.roles.size());
		detail.put("area", group.owner.profile.get("area"));
		detail.put("server", group.owner.profile.get("server"));
		detail.put("bulitin", "");
		detail.put("rname", group.owner.profile.get("name"));
		detail.put("isrecvtip", tip(group.recvTips, me.ukey));
		detail.put("issoundtip", tip(group.soundTips, me.ukey));
		return detail;
	}

	/**
	 * 4-4: stype 1 renames the group (owner), 2 sets the caller's message settings (isrecvtip,
	 * issoundtip), 3 makes the members in ukeys the admins (owner, at most 3).
	 */
	Object groupSettings(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		ChatGroup group = chatGroup(call);
		long stype = call.num("stype", 0);
		if (group.role(me.ukey) == VISITOR || (stype != 2 && group.role(me.ukey) != OWNER)) {
			throw new StandInServer.Failure(1, "没有权限", null);
		}
		if (stype == 1) {
			group.name = call.str("name", group.name);
		} else if (stype == 2) {
			if (call.params.containsKey("isrecvtip")) {
				group.recvTips.put(me.ukey, call.num("isrecvtip", 0));
			}
			if (call.params.containsKey("issoundtip")) {
				group.soundTips.put(me.ukey, call.num("issoundtip", 0));
			}
		} else if (stype == 3) {
			List<String> admins = split(call.str("ukeys", ""), "[,;]");
			if (admins.size() > 3) {
				throw new StandInServer.Failure(1, "管理员数目不能超过3个", null);
			}
			for (Map.Entry<String, Integer> member : group.roles.entrySet()) {
				if (member.getValue() != OWNER) {
					member.setValue(admins.contains(member.getKey()) ? ADMIN : MEMBER);
				}
			}
		}
		return "";
	}

	/** 4-5: the owner disbands the group. */
	Object disband(StandInServer.Call call) throws StandInServer.Failure {
		ChatGroup group = chatGroup(call);
		if (group.role(call.signedIn().ukey) != OWNER) {
			throw new StandInServer.Failure(1, "只有群主可以解散该群", null);
		}
		chatGroups.remove(group.id);
		return "";
	}

	/** 4-6: one page of a group's members, owner and admins first. */
	Object members(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		ChatGroup group = chatGroup(call);
		List<Object> list = new ArrayList<Object>();
		for (int role = OWNER; role >= MEMBER; role--) {
			for (Map.Entry<String, Integer> member : group.roles.entrySet()) {
				if (member.getValue() == role) {
					Map<String, Object> item = person(call.server, member.getKey());
					item.put("id", group.id);
					item.put("role", role);
					item.put("isonline", online(call.server, member.getKey()));
					item.put("marks", remark(me, member.getKey()));
					list.add(item);
				}
			}
		}
		return StandInServer.map("list", call.page(list, 10));
	}

	/** 4-7: an application to join; the owner accepts it at once. */
	Object apply(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		ChatGroup group = chatGroup(call);
		if (group.role(me.ukey) != VISITOR) {
			throw new StandInServer.Failure(1, "您已是群成员", null);
		}
		join(group, me.ukey);
		return "";
	}

	/** 4-9: an admin or the owner invites players (ukeys separated by ","); they join at once. */
	Object invite(StandInServer.Call call) throws StandInServer.Failure {
		ChatGroup group = managedGroup(call);
		for (String ukey : split(call.str("ukeys", ""), "[,;]")) {
			if (call.server.accountOf(ukey) != null && group.role(ukey) == VISITOR) {
				join(group, ukey);
			}
		}
		return "";
	}

	/** 4-10: an admin or the owner removes members (not the owner). */
	Object removeMembers(StandInServer.Call call) throws StandInServer.Failure {
		ChatGroup group = managedGroup(call);
		for (String ukey : split(call.str("ukeys", ""), "[,;]")) {
			if (group.role(ukey) == OWNER) {
				throw new StandInServer.Failure(1, "无法剔除群主", null);
			}
			group.roles.remove(ukey);
		}
		return "";
	}

	/** 4-11: the caller leaves the group; the owner must disband it instead. */
	Object quit(StandInServer.Call call) throws StandInServer.Failure {
		ChatGroup group = chatGroup(call);
		String ukey = call.signedIn().ukey;
		if (group.role(ukey) == OWNER) {
			throw new StandInServer.Failure(1, "群主不能退出，请解散该群", null);
		}
		group.roles.remove(ukey);
		return "";
	}

	/** 4-12: groups matching the name and the filters sent, one page of them. */
	Object searchGroups(StandInServer.Call call) {
		List<Object> found = new ArrayList<Object>();
		for (ChatGroup group : chatGroups.values()) {
			if (group.name.contains(call.str("name", "").trim()) && matches(call, "gameid", group.gameid)
					&& matches(call, "areaid", group.areaid) && matches(call, "serverid", group.serverid)) {
				Map<String, Object> item = StandInServer.map("id", group.id, "name", group.name);
				item.put("owner", group.owner.profile.get("name"));
				item.put("avtar", "");
				item.put("capacity", GROUP_CAPACITY);
				item.put("size", group.roles.size());
				found.add(item);
			}
		}
		return StandInServer.map("list", call.page(found, 10));
	}

	// ************************************ 其他 ************************************

	private static int online(StandInServer server, String ukey) {
		StandInServer.Account a = server.accountOf(ukey);
		return a != null && !a.signature.isEmpty() ? 1 : 0;
	}

	/** ukey, name and avatar of a player (an unknown ukey keeps only the ukey). */
	private static Map<String, Object> person(StandInServer server, String ukey) {
		StandInServer.Account a = server.accountOf(ukey);
		Map<String, Object> person = StandInServer.map("ukey", ukey);
		if (a != null) {
			person.put("name", a.profile.get("name"));
			person.put("avtar", a.profile.get("avtar"));
		}
		return person;
	}

	private List<FriendGroup> groupsOf(StandInServer.Account a) {
		List<FriendGroup> groups = friendGroups.get(a.ukey);
		if (groups == null) {
			groups = new ArrayList<FriendGroup>();
			groups.add(new FriendGroup(++serial, MY_FRIENDS, 1));
			friendGroups.put(a.ukey, groups);
		}
		return groups;
	}

	private FriendGroup friendGroup(StandInServer.Account a, long id) {
		for (FriendGroup group : groupsOf(a)) {
			if (group.id == id) {
				return group;
			}
		}
		return null;
	}

	private boolean friendOf(StandInServer.Account a, String ukey) {
		for (FriendGroup group : groupsOf(a)) {
			if (group.ukeys.contains(ukey)) {
				return true;
			}
		}
		return false;
	}

	/** Makes a and b friends (each lands in the other's 我的好友) and takes each off the other's blacklist. */
	void befriend(StandInServer.Account a, StandInServer.Account b) {
		for (StandInServer.Account[] pair : new StandInServer.Account[][] { { a, b }, { b, a } }) {
			blacklistOf(pair[0]).remove(pair[1].ukey);
			if (!friendOf(pair[0], pair[1].ukey)) {
				groupsOf(pair[0]).get(0).ukeys.add(pair[1].ukey);
			}
		}
	}

	/** The owner's remark for the player ukey ("" when there is none, or no owner). */
	String remark(StandInServer.Account owner, String ukey) {
		String remark = owner == null ? null : remarksOf(owner).get(ukey);
		return remark == null ? "" : remark;
	}

	private Map<String, String> remarksOf(StandInServer.Account a) {
		if (!remarks.containsKey(a.ukey)) {
			remarks.put(a.ukey, new HashMap<String, String>());
		}
		return remarks.get(a.ukey);
	}

	/** a's blacklist in the order the players were put on it (2-2 puts on, 2-5 and 2-11 take off). */
	Set<String> blacklistOf(StandInServer.Account a) {
		if (!blacklists.containsKey(a.ukey)) {
			blacklists.put(a.ukey, new LinkedHashSet<String>());
		}
		return blacklists.get(a.ukey);
	}

	/** The player ukey joins the group id as a member (an application agreed to). */
	void join(long id, String ukey) throws StandInServer.Failure {
		join(chatGroup(id), ukey);
	}

	private ChatGroup chatGroup(StandInServer.Call call) throws StandInServer.Failure {
		return chatGroup(call.num("id", -1));
	}

	ChatGroup chatGroup(long id) throws StandInServer.Failure {
		ChatGroup group = chatGroups.get(id);
		if (group == null) {
			throw new StandInServer.Failure(1, "群组不存在", null);
		}
		return group;
	}

	private ChatGroup managedGroup(StandInServer.Call call) throws StandInServer.Failure {
		ChatGroup group = chatGroup(call);
		if (group.role(call.signedIn().ukey) != ADMIN && group.role(call.signedIn().ukey) != OWNER) {
			throw new StandInServer.Failure(1, "没有权限", null);
		}
		return group;
	}

	private static void join(ChatGroup group, String ukey) throws StandInServer.Failure {
		if (group.roles.size() >= GROUP_CAPACITY) {
			throw new StandInServer.Failure(1, "该群人数已满", null);
		}
		group.roles.put(ukey, MEMBER);
	}

	private static long tip(Map<String, Long> tips, String ukey) {
		return tips.containsKey(ukey) ? tips.get(ukey) : 0;
	}

	/** A filter that was sent must equal the value; one that was not sent matches everything. */
	private static boolean matches(StandInServer.Call call, String key, long value) {
		return !call.params.containsKey(key) || call.num(key, -1) == value;
	}

	private static List<String> split(String ukeys, String separators) {
		List<String> list = new ArrayList<String>();
		for (String ukey : ukeys.split(separators)) {
			if (!ukey.trim().isEmpty()) {
				list.add(ukey.trim());
			}
		}
		return list;
	}

	private static long parse(String number) {
		try {
			return Long.parseLong(number.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
