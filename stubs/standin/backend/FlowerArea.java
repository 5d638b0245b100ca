/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of flowers — 15-1 give flowers, 15-2 my
 * flowers, 15-3 flower ranks, 18-1 roles of merged servers, 18-2 merge a role's flowers — and the
 * flower notices a gift pushes over the chat socket.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FlowerArea {

	/** Flowers each account may give away. */
	private static final int ALLOWANCE = 99;

	/** Flowers given: giver ukey → receiver ukey → count. */
	private final Map<String, Map<String, Integer>> gifts = new HashMap<String, Map<String, Integer>>();
	/** Flowers moved in from roles of merged servers (18-2), by ukey. */
	private final Map<String, Integer> merged = new HashMap<String, Integer>();
	/** The caller's roles on the other servers of its game (18-1), made at the first listing. */
	private final Map<String, List<Map<String, Object>>> roles = new HashMap<String, List<Map<String, Object>>>();

	private FlowerArea() {
	}

	static void register(StandInServer server) {
		FlowerArea area = new FlowerArea();
		server.on("15-1", area::give);
		server.on("15-2", area::details);
		server.on("15-3", area::ranks);
		server.on("18-1", area::roles);
		server.on("18-2", area::merge);
	}

	/**
	 * 15-1: the caller gives snum flowers to sukey; answers the flowers the caller has left. The
	 * receiver is told (notice mtype 100), and so is everyone whose flowers received it passes
	 * (mtype 101).
	 */
	Object give(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		int snum = (int) call.num("snum", 0);
		StandInServer.Account to = call.server.accountOf(call.str("sukey", ""));
		if (to == null) {
			throw new StandInServer.Failure(1, "用户不存在", null);
		}
		if (snum > left(me.ukey)) {
			throw new StandInServer.Failure(1, "剩余鲜花不足", null);
		}
		Map<String, Integer> given = gifts.get(me.ukey);
		if (given == null) {
			given = new HashMap<String, Integer>();
			gifts.put(me.ukey, given);
		}
		int before = received(to.ukey);
		given.put(to.ukey, count(given, to.ukey) + snum);
		notice(call, to.ukey, 100, "{U}送给你{N}朵鲜花", me, "num", snum);
		for (StandInServer.Account a : call.server.accounts.values()) {
			if (a != to && received(a.ukey) > 0 && received(a.ukey) >= before && received(a.ukey) < received(to.ukey)) {
				notice(call, a.ukey, 101, "{U}的鲜花超过了你，你现在排第{R}名", to, "rank", rank(call, a));
			}
		}
		return StandInServer.map("number", left(me.ukey));
	}

	/** Pushes a flower notice about the account about to ukey, as the chat item of "flower-0". */
	private static void notice(StandInServer.Call call, String ukey, int mtype, String template,
			StandInServer.Account about, String key, int value) {
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("template", template);
		notice.put(key, value);
		notice.put("rolename", about.profile.get("name"));
		notice.put("avtar", about.profile.get("avtar"));
		notice.put("ukey", about.ukey);
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("ttype", 5);
		item.put("mtype", mtype);
		item.put("targetid", "flower-0");
		item.put("targetname", "鲜花通知");
		item.put("ukey", "flower-0");
		item.put("stime", ChatSocket.of(call.server).stime());
		item.put("status", "0");
		item.put("msg", Json.write(notice));
		ChatSocket.of(call.server).push(ukey, item);
	}

	/** 15-2: the caller's flowers: left to give, rank by flowers received, given, received. */
	Object details(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Map<String, Object> details = new LinkedHashMap<String, Object>();
		details.put("lstnum", String.valueOf(left(me.ukey)));
		details.put("rank", String.valueOf(rank(call, me)));
		details.put("snum", String.valueOf(ALLOWANCE - left(me.ukey)));
		details.put("rnum", String.valueOf(received(me.ukey)));
		details.put("sm", "每个账号可赠送鲜花<b>" + ALLOWANCE + "</b>朵，收到的鲜花计入鲜花排行。");
		return details;
	}

	/**
	 * 15-3: a page of a flower rank, most flowers first: stype 1 flowers received by everyone, 2
	 * flowers the caller gave to each, 3 flowers each gave to the caller. Counts of 0 are listed
	 * only when iszoro is 1.
	 */
	Object ranks(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		long stype = call.num("stype", 1);
		final Map<String, Integer> numbers = new HashMap<String, Integer>();
		for (StandInServer.Account a : call.server.accounts.values()) {
			int n = stype == 1 ? received(a.ukey) : stype == 2 ? count(gifts.get(me.ukey), a.ukey)
					: count(gifts.get(a.ukey), me.ukey);
			if (n > 0 || call.num("iszoro", 0) == 1) {
				numbers.put(a.ukey, n);
			}
		}
		List<String> ukeys = new ArrayList<String>(numbers.keySet());
		Collections.sort(ukeys, (x, y) -> numbers.get(y) - numbers.get(x));
		List<Object> list = new ArrayList<Object>();
		for (Object ukey : call.page(ukeys, 10)) {
			StandInServer.Account a = call.server.accountOf((String) ukey);
			list.add(StandInServer.map("ukey", a.ukey, "name", a.profile.get("name"), "avtar", a.profile.get("avtar"),
					"number", String.valueOf(numbers.get(a.ukey))));
		}
		return StandInServer.map("list", list);
	}

	/**
	 * 18-1: the caller's roles on the other servers of its game; those of its own area's servers
	 * were merged into its server (ismerge 1) and still hold the flowers they received there.
	 */
	Object roles(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (!roles.containsKey(me.ukey)) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (long server : StartupArea.serverIds()) {
				if (server / 100 == me.gameid && server != me.serverid) {
					list.add(StandInServer.map("id", server, "player", me.profile.get("name"), "asinfo",
							StartupArea.serverName(server), "flower", server % 100, "ismerge", server / 10 == me.areaid ? 1 : 0));
				}
			}
			roles.put(me.ukey, list);
		}
		return StandInServer.map("list", roles.get(me.ukey));
	}

	/** 18-2: moves the flowers of the merged role id to the caller. */
	Object merge(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		roles(call);
		for (Map<String, Object> role : roles.get(me.ukey)) {
			if (((Number) role.get("id")).longValue() == call.num("id", 0)) {
				if (((Number) role.get("ismerge")).intValue() == 0) {
					throw new StandInServer.Failure(1, "该角色未被并服", null);
				}
				merged.put(me.ukey, count(merged, me.ukey) + ((Number) role.get("flower")).intValue());
				role.put("flower", 0);
				role.put("ismerge", 0);
				return "";
			}
		}
		throw new StandInServer.Failure(1, "角色不存在", null);
	}

	/** The place of a by flowers received. */
	private int rank(StandInServer.Call call, StandInServer.Account a) {
		int rank = 1;
		for (StandInServer.Account other : call.server.accounts.values()) {
			if (received(other.ukey) > received(a.ukey)) {
				rank++;
			}
		}
		return rank;
	}

	private int left(String ukey) {
		int given = 0;
		if (gifts.containsKey(ukey)) {
			for (int n : gifts.get(ukey).values()) {
				given += n;
			}
		}
		return ALLOWANCE - given;
	}

	private int received(String ukey) {
		int n = count(merged, ukey);
		for (Map<String, Integer> given : gifts.values()) {
			n += count(given, ukey);
		}
		return n;
	}

	private static int count(Map<String, Integer> counts, String ukey) {
		Integer n = counts == null ? null : counts.get(ukey);
		return n == null ? 0 : n;
	}
}
