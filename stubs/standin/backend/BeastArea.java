/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the beast encyclopedia — 11-1 beast
 * list, 11-2 detail (one id, or two to compare), 11-4 ranking, 11-5 config, 11-6 query.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BeastArea {

	/** Attributes (ids 1…): name, initial-value name, rank-value name. The first goes up to 300, the others to 99. */
	private static final String[][] ATTRS = { { "生命", "初始生命", "生命成长" }, { "物攻", "初始物攻", "物攻成长" },
			{ "魔攻", "初始魔攻", "魔攻成长" }, { "防御", "初始防御", "防御成长" }, { "敏捷", "初始敏捷", "敏捷成长" },
			{ "幸运", "初始幸运", "幸运成长" }, { "魔防", "初始魔防", "魔防成长" } };
	/** Beast types (ids 1…). */
	private static final String[] TYPES = { "攻击型", "防御型", "魔法型" };
	/** Ways to get a beast (ids 1…). */
	private static final String[] PATHS = { "野外捕捉", "副本掉落", "商城购买" };
	/** Beasts (ids 1…); beast b is of type 1 + (b - 1) % 3 and got by path 1 + b % 3. */
	private static final String[] NAMES = { "雷魔", "冰灵", "火凤", "石像", "幽灵", "龙龟", "狮鹫", "独角兽" };

	private BeastArea() {
	}

	static void register(StandInServer server) {
		BeastArea area = new BeastArea();
		server.on("11-1", area::beastList);
		server.on("11-2", area::detail);
		server.on("11-4", area::ranking);
		server.on("11-5", area::config);
		server.on("11-6", area::query);
	}

	/** 11-5: the attributes, types and paths the query and ranking pages offer. */
	Object config(StandInServer.Call call) {
		List<Object> attr = new ArrayList<Object>();
		for (int a = 1; a <= ATTRS.length; a++) {
			Map<String, Object> item = StandInServer.map("id", a, "name", ATTRS[a - 1][0]);
			item.put("initname", ATTRS[a - 1][1]);
			item.put("rankname", ATTRS[a - 1][2]);
			attr.add(item);
		}
		return StandInServer.map("attr", attr, "path", named(PATHS), "type", named(TYPES));
	}

	/** 11-1: every beast, grouped by type. */
	Object beastList(StandInServer.Call call) {
		List<Object> groups = new ArrayList<Object>();
		for (int t = 1; t <= TYPES.length; t++) {
			List<Object> list = new ArrayList<Object>();
			for (int b = 1; b <= NAMES.length; b++) {
				if (type(b) == t) {
					list.add(beast(b));
				}
			}
			groups.add(StandInServer.map("type", TYPES[t - 1], "list", list));
		}
		return groups;
	}

	/** 11-2: the details of the beasts whose ids are sent ("a" or "a,b"), in that order. */
	Object detail(StandInServer.Call call) throws StandInServer.Failure {
		List<Object> list = new ArrayList<Object>();
		for (String id : call.str("id", "").split(",")) {
			int b = id(id.trim());
			if (b == 0) {
				throw new StandInServer.Failure(2, "幻兽不存在", null);
			}
			List<Object> main = new ArrayList<Object>();
			List<Object> init = new ArrayList<Object>();
			for (int a = 1; a <= ATTRS.length; a++) {
				main.add(StandInServer.map("name", ATTRS[a - 1][0], "value", String.valueOf(value(b, a, true))));
				init.add(StandInServer.map("name", ATTRS[a - 1][1], "value", String.valueOf(value(b, a, false))));
			}
			List<Object> attach = new ArrayList<Object>();
			attach.add(StandInServer.map("name", "技能数", "value", String.valueOf(1 + b % 4)));
			Map<String, Object> item = StandInServer.map("name", NAMES[b - 1], "type", TYPES[type(b) - 1], "path", PATHS[path(b) - 1],
					"desc", NAMES[b - 1] + "：" + TYPES[type(b) - 1] + "幻兽，" + PATHS[path(b) - 1] + "可得。");
			List<Object> avtar = new ArrayList<Object>();
			avtar.add("/beast/" + b + ".gif");
			avtar.add("/beast/" + b + ".png");
			item.put("avtar", avtar);
			item.put("main", main);
			item.put("init", init);
			item.put("attach", attach);
			item.put("degree", String.valueOf(1 + b % 5));
			list.add(item);
		}
		return StandInServer.map("list", list);
	}

	/**
	 * 11-4: beasts ranked by the attribute sort, by initial values (stype 0) or rank values (stype
	 * 1), highest first (dir 0) or lowest first (dir 1); rows are the seven values and the name.
	 */
	Object ranking(StandInServer.Call call) {
		final boolean rank = call.num("stype", 0) == 1;
		final int sort = (int) Math.max(1, Math.min(ATTRS.length, call.num("sort", 1)));
		final int dir = call.num("dir", 0) == 1 ? 1 : -1;
		List<Integer> beasts = new ArrayList<Integer>();
		for (int b = 1; b <= NAMES.length; b++) {
			beasts.add(b);
		}
		Collections.sort(beasts, new Comparator<Integer>() {
			@Override
			public int compare(Integer x, Integer y) {
				return dir * Integer.compare(value(x, sort, rank), value(y, sort, rank));
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (Object b : call.page(beasts, 10)) {
			List<Object> values = new ArrayList<Object>();
			for (int a = 1; a <= ATTRS.length; a++) {
				values.add(String.valueOf(value((Integer) b, a, rank)));
			}
			values.add(NAMES[(Integer) b - 1]);
			list.add(values);
		}
		return StandInServer.map("total", beasts.size(), "list", list);
	}

	/**
	 * 11-6: beasts whose name holds name and that meet every condition sent: attr "id-primary-min-max"
	 * and iattr "id-min-max" ranges (";" between them), path and type ids ("-" between them).
	 */
	Object query(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int b = 1; b <= NAMES.length; b++) {
			if (NAMES[b - 1].contains(call.str("name", "")) && inRanges(b, call.str("attr", ""), true)
					&& inRanges(b, call.str("iattr", ""), false) && oneOf(path(b), call.str("path", ""))
					&& oneOf(type(b), call.str("type", ""))) {
				list.add(beast(b));
			}
		}
		return StandInServer.map("list", list);
	}

	private static boolean inRanges(int b, String ranges, boolean rank) {
		for (String range : ranges.isEmpty() ? new String[0] : ranges.split(";")) {
			String[] p = range.split("-");
			int v = value(b, Integer.parseInt(p[0]), rank);
			if (v < Integer.parseInt(p[p.length - 2]) || v > Integer.parseInt(p[p.length - 1])) {
				return false;
			}
		}
		return true;
	}

	private static boolean oneOf(int id, String ids) {
		return ids.isEmpty() || ("-" + ids + "-").contains("-" + id + "-");
	}

	/** The value of attribute a of beast b: its rank value or its initial value. */
	static int value(int b, int a, boolean rank) {
		int spread = (b * (rank ? 61 : 37) + a * 53) % 80;
		return a == 1 ? 100 + spread * 2 : 10 + spread;
	}

	private static int type(int b) {
		return 1 + (b - 1) % TYPES.length;
	}

	private static int path(int b) {
		return 1 + b % PATHS.length;
	}

	/** The beast id of the text, 0 when there is no such beast. */
	private static int id(String text) {
		try {
			int b = Integer.parseInt(text);
			return b >= 1 && b <= NAMES.length ? b : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, Object> beast(int b) {
		Map<String, Object> beast = StandInServer.map("id", String.valueOf(b), "name", NAMES[b - 1], "avtar", "/beast/" + b + ".png");
		beast.put("info", TYPES[type(b) - 1]);
		return beast;
	}

	private static List<Object> named(String[] names) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 1; i <= names.length; i++) {
			list.add(StandInServer.map("id", i, "name", names[i - 1]));
		}
		return list;
	}
}
