/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of game rankings — 16-0 beast classes,
 * 16-1 beast rank, 16-2 instance (boss) rank, 16-3 villain rank, 16-4 rose rank, 16-5 my beasts,
 * 16-15 hero, 16-16 army and 16-17 equipment achievement ranks.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RankingArea {

	/** Places of every ranking; a page past them is empty. */
	private static final int TOTAL = 30;
	/** Beast classes (ids 1…, pid 0), each with its beasts (ids class*10+1…, pid = class id). */
	private static final String[][] BEASTS = { { "龙族", "金龙", "冰龙" }, { "魔族", "火魔", "暗魔", "影魔" },
			{ "精灵", "花仙", "树精" } };
	/** The equipment attribute ranked by each orderby of 16-17: 水 attr_1, 火 attr_0, 风 attr_3, 地 attr_2. */
	private static final int[] EQUIPMENT_ORDER = { 1, 0, 3, 2 };

	private RankingArea() {
	}

	static void register(StandInServer server) {
		RankingArea area = new RankingArea();
		server.on("16-0", area::beastClasses);
		server.on("16-1", area::beastRank);
		server.on("16-2", area::bossRank);
		server.on("16-3", area::villainRank);
		server.on("16-4", area::roseRank);
		server.on("16-5", area::myBeasts);
		server.on("16-15", area::heroRank);
		server.on("16-16", area::armyRank);
		server.on("16-17", area::equipmentRank);
	}

	/** 16-0: the beast classes and their beasts. */
	Object beastClasses(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int c = 0; c < BEASTS.length; c++) {
			for (int b = 0; b < BEASTS[c].length; b++) {
				list.add(StandInServer.map("id", b == 0 ? c + 1 : (c + 1) * 10 + b, "name", BEASTS[c][b], "pid", b == 0 ? 0 : c + 1));
			}
		}
		return StandInServer.map("list", list);
	}

	/** 16-1: beast rank of the game, area and server sent, of beast hsid or of beasts of class hstype. */
	Object beastRank(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			long hstype = call.num("hstype", 0);
			int c = hstype > 0 && hstype <= BEASTS.length ? (int) hstype : 1 + rank % BEASTS.length;
			int shid = call.num("hsid", 0) > 0 ? (int) call.num("hsid", 0) : c * 10 + 1 + rank % (BEASTS[c - 1].length - 1);
			list.add(StandInServer.map("rank", rank, "nickname", "宝宝" + rank, "role", role(rank), "start",
					String.valueOf(10 - rank / 4), "asinfo", place(call, rank, "gameid", "area", "server"), "shid", shid,
					"ukey", "r" + rank, "name", role(rank)));
		}
		return StandInServer.map("list", list);
	}

	/** 16-5: the caller's beasts, one of each class, when its role is in the game, area and server sent. */
	Object myBeasts(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<Object> list = new ArrayList<Object>();
		boolean mine = call.num("gameid", me.gameid) == me.gameid && call.num("areaid", me.areaid) == me.areaid
				&& call.num("serverid", me.serverid) == me.serverid;
		for (int c = 1 + (int) call.num("offset", 0); mine && c <= BEASTS.length; c++) {
			list.add(StandInServer.map("rank", c * 7, "nickname", "宝宝" + c, "role", me.profile.get("name"), "start",
					String.valueOf(10 - c * 7 / 4), "asinfo", me.profile.get("server"), "shid", c * 10 + 1, "ukey",
					me.ukey, "name", me.profile.get("name")));
		}
		return StandInServer.map("list", list);
	}

	/** 16-2: fastest clears of the instances whose ids fbtype lists (any instance when it is empty). */
	Object bossRank(StandInServer.Call call) {
		String[] ids = call.str("fbtype", "").isEmpty() ? new String[] { "1", "2", "3", "4", "5" }
				: call.str("fbtype", "").split(",");
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			list.add(StandInServer.map("rank", rank, "role", role(rank), "ukey", "r" + rank, "lv", 130 - rank / 3, "asinfo",
					place(call, rank, "gameid", "area", "server"), "fbid", ids[rank % ids.length], "stime", 600 + rank * 37));
		}
		return StandInServer.map("list", list);
	}

	/** 16-3: most PK of the profession sent (any when it is not positive). */
	Object villainRank(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			list.add(StandInServer.map("rank", rank, "role", role(rank), "ukey", "r" + rank, "pk", (TOTAL + 1 - rank) * 13, "professor",
					String.valueOf(profession(call, "professor", rank)), "asinfo", place(call, rank, "gameid", "area", "server"),
					"lv", 130 - rank / 3));
		}
		return StandInServer.map("list", list);
	}

	/** 16-4: most red roses, or white roses for stype 1. */
	Object roseRank(StandInServer.Call call) {
		boolean white = call.num("stype", 0) == 1;
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			int ranked = (TOTAL + 1 - rank) * 99;
			int other = rank * 37 % 500;
			list.add(StandInServer.map("rank", rank, "role", role(rank), "ukey", "r" + rank, "rflower", white ? other : ranked, "bflower",
					white ? ranked : other, "professor", String.valueOf(profession(call, null, rank)), "asinfo",
					place(call, rank, "gameid", "area", "server")));
		}
		return StandInServer.map("list", list);
	}

	/** 16-15: heroes of the profession sent (any when it is not positive), by achievement points or, for orderby 1, by attribute. */
	Object heroRank(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			int ranked = (TOTAL + 1 - rank) * 100;
			int other = rank * 37 % 500 + 100;
			boolean byAttribute = call.num("orderby", 0) == 1;
			list.add(StandInServer.map("role", role(rank), "ukey", "r" + rank, "professor",
					StartupArea.PROFESSIONS[profession(call, "professor", rank) - 1], "credits",
					String.valueOf(byAttribute ? other : ranked), "attribute", String.valueOf(byAttribute ? ranked : other),
					"asinfo", place(call, rank, "gameid", "areaid", "serverid")));
		}
		return StandInServer.map("list", list);
	}

	/** 16-16: armies by score or, for orderby 1, by wealth. */
	Object armyRank(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			int ranked = (TOTAL + 1 - rank) * 100;
			int other = rank * 37 % 500 + 100;
			boolean byWealth = call.num("orderby", 0) == 1;
			list.add(StandInServer.map("name", "军团" + rank, "gkey", "g" + rank, "credits", rank * 53 % 900, "record",
					byWealth ? other : ranked, "attribute", byWealth ? ranked : other, "asinfo",
					place(call, rank, "gameid", "areaid", "serverid")));
		}
		return StandInServer.map("list", list);
	}

	/** 16-17: equipment by the element orderby picks (水, 火, 风, 地). */
	Object equipmentRank(StandInServer.Call call) {
		int ranked = EQUIPMENT_ORDER[(int) Math.max(0, Math.min(3, call.num("orderby", 0)))];
		List<Object> list = new ArrayList<Object>();
		for (int rank : page(call)) {
			Map<String, Object> item = StandInServer.map("role", role(rank), "name", "神器" + rank);
			for (int attr = 0; attr < 4; attr++) {
				item.put("attr_" + attr, attr == ranked ? (TOTAL + 1 - rank) * 10 : (rank + attr) * 7 % 200);
			}
			list.add(item);
		}
		return StandInServer.map("list", list);
	}

	/** The places of the page sent: offset+1 … offset+pagesize, none past TOTAL. */
	private static List<Integer> page(StandInServer.Call call) {
		List<Integer> ranks = new ArrayList<Integer>();
		long offset = Math.max(0, call.num("offset", 0));
		for (long rank = offset + 1; rank <= Math.min(TOTAL, offset + call.num("pagesize", 10)); rank++) {
			ranks.add((int) rank);
		}
		return ranks;
	}

	private static String role(int rank) {
		return "勇士" + rank;
	}

	/** The profession id sent under key when positive, else one by place. */
	private static int profession(StandInServer.Call call, String key, int rank) {
		long sent = key == null ? 0 : call.num(key, 0);
		return sent > 0 && sent <= StartupArea.PROFESSIONS.length ? (int) sent : 1 + rank % StartupArea.PROFESSIONS.length;
	}

	/** The server of a place: the game, area and server sent, else spread over the 1-0 config's. */
	private static String place(StandInServer.Call call, int rank, String gameKey, String areaKey, String serverKey) {
		long game = call.num(gameKey, 0) > 0 ? call.num(gameKey, 0) : 1 + rank % 2;
		long area = call.num(areaKey, 0) > 0 ? call.num(areaKey, 0) : game * 10 + 1 + rank / 2 % 2;
		long server = call.num(serverKey, 0) > 0 ? call.num(serverKey, 0) : area * 10 + 1 + rank / 4 % 2;
		return StartupArea.serverName(server);
	}
}
