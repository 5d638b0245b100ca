/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the task calendar — 9-5 and 18-6
 * calendar data (tasks, festivals, sorts), 18-7 the caller's subscribed task ids.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class CalendarArea {

	/** Tasks (ids 1…): title, stype (0 system, 1 manage, 2 game), sort id of game tasks, weekdays (circle, "" = every day), time. */
	private static final Object[][] TASKS = { { "每日签到", 0, 0, "", "08:00" }, { "系统维护", 0, 0, "2", "06:00" },
			{ "军团战", 1, 0, "", "20:00" }, { "双倍经验", 2, 1, "6-7", "19:00" }, { "世界首领", 2, 1, "", "12:30" },
			{ "幻兽大赛", 2, 2, "5", "21:00" } };
	/** Sorts of the game tasks (ids 1…). */
	private static final String[] SORTS = { "日常活动", "限时活动" };
	/** Task 1 is subscribed for everyone (issub 1). */
	private static final int FIXED_SUBSCRIPTION = 1;

	/** Start of the tasks (seconds): two days before the day the stand-in started; they last 30 days. */
	private final long start;
	/** The subscribed task ids of each account, by ukey (18-7). */
	private final Map<String, Set<Integer>> subscriptions = new HashMap<String, Set<Integer>>();

	private CalendarArea() {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.add(Calendar.DAY_OF_MONTH, -2);
		start = day.getTimeInMillis() / 1000L;
	}

	static void register(StandInServer server) {
		CalendarArea area = new CalendarArea();
		server.on("9-5", area::calendar);
		server.on("18-6", area::calendar);
		server.on("18-7", area::subscribed);
	}

	/** 9-5 (and 18-6, which sends no stime): tasks changed after stime, the festivals and the sorts. */
	Object calendar(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int id = 1; id <= TASKS.length; id++) {
			if (start + id > call.num("stime", 0)) {
				Object[] t = TASKS[id - 1];
				Map<String, Object> task = StandInServer.map("id", id, "stype", t[1], "sortid", t[2], "sortname",
						(Integer) t[2] > 0 ? SORTS[(Integer) t[2] - 1] : "", "title", t[0], "msg", t[0] + "：" + t[4] + "开始");
				task.put("url", id % 2 == 1 ? call.origin + "/web/task/" + id + ".html" : "");
				task.put("circle", t[3]);
				task.put("astime", t[4]);
				task.put("start", start);
				task.put("expire", start + 30 * 86400L);
				task.put("status", 1);
				task.put("issub", id == FIXED_SUBSCRIPTION ? 1 : 0);
				task.put("stime", start + id);
				list.add(task);
			}
		}
		List<Object> festival = new ArrayList<Object>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		festival.add(StandInServer.map("sdate", format.format(new Date((start + 3 * 86400L) * 1000L)), "name", "开服纪念日", "icon",
				"/festival/1.png"));
		List<Object> sort = new ArrayList<Object>();
		for (int i = 1; i <= SORTS.length; i++) {
			sort.add(StandInServer.map("id", i, "name", SORTS[i - 1]));
		}
		return StandInServer.map("list", list, "festival", festival, "sort", sort);
	}

	/**
	 * 18-7: with taskid ("3,7," — every id followed by a comma) the caller's subscriptions become
	 * those tasks; without it they are only read. Answers the subscribed ids.
	 */
	Object subscribed(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (call.params.containsKey("taskid")) {
			Set<Integer> ids = new TreeSet<Integer>();
			for (String id : call.str("taskid", "").split(",")) {
				if (id.trim().matches("[1-9]\\d*") && Integer.parseInt(id.trim()) <= TASKS.length) {
					ids.add(Integer.parseInt(id.trim()));
				}
			}
			subscriptions.put(me.ukey, ids);
		}
		List<Object> answer = new ArrayList<Object>();
		if (subscriptions.containsKey(me.ukey)) {
			for (int id : subscriptions.get(me.ukey)) {
				answer.add(String.valueOf(id));
			}
		}
		return answer;
	}
}
