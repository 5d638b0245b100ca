/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of guild notices, to-dos, polls, cases and the advice pool.
 * Every account the stand-in knows is a member of one guild; the first one is its manager. Credit
 * comes from what a member did here (notices, polls, votes, judgements, comments). Cases are built
 * from the reports (4-1-15) and feedbacks (8-1) the stand-in received; the feedbacks are the advice
 * pool, an advice being under development once more judges adopted it than ignored it.
 */
package standin.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GuildArea {

	/** To-do ids of the two case batches (reports, advices); a poll's to-do has the poll's id. */
	private static final long REPORTS = 1, ADVICES = 2;
	private static final int PAGE = 10;
	/** Credit for each notice, poll, vote, judgement or comment; every LEVEL credit is a level. */
	private static final int CREDIT = 10, LEVEL = 50;

	private static final class Notice {
		long id;
		String ukey;
		String msg;
		long time;
	}

	private static final class Poll {
		long id;
		String ukey;
		String msg;
		String stype;
		int size;
		long expire;
		long time;
		final List<String> options = new ArrayList<String>();
		/** Voter ukey → the option ids picked. */
		final Map<String, List<Long>> votes = new LinkedHashMap<String, List<Long>>();
	}

	/** A comment on a notice (stype 1) or an advice (stype 2); a reply has its top comment as root. */
	private static final class Comment {
		long id;
		long stype;
		long refid;
		long root;
		String ukey;
		String replyer;
		String content;
		long time;
	}

	/** A case to judge: the reports of one target (stype = reftype 1 post, 2 player) or an advice (3). */
	private static final class Case {
		long id;
		int stype;
		String refid;
		String title;
		/** An advice's feedback (8-1 call) and when it was first seen, in seconds. */
		StandInServer.Call feedback;
		long time;
		final List<Object> memo = new ArrayList<Object>();
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		/** Judge ukey → result (1 sanction/adopt, 2 pardon/ignore), in order of judging. */
		final Map<String, Long> results = new LinkedHashMap<String, Long>();
	}

	private final List<Notice> notices = new ArrayList<Notice>();
	private final List<Poll> polls = new ArrayList<Poll>();
	private final List<Comment> comments = new ArrayList<Comment>();
	/** Report cases by "reftype:refid". */
	private final Map<String, Case> reports = new HashMap<String, Case>();
	/** The case of each feedback (8-1 call) seen, which is also its advice. */
	private final Map<StandInServer.Call, Case> advices = new IdentityHashMap<StandInServer.Call, Case>();
	/** Level of each member at its last 4-1-1, to tell a level-up. */
	private final Map<String, Long> levels = new HashMap<String, Long>();
	private long serial = 100;

	private GuildArea() {
	}

	static void register(StandInServer server) {
		GuildArea area = new GuildArea();
		server.on("4-1-1", area::userInfo);
		server.on("4-1-2", area::contributions);
		server.on("4-1-3", area::notice);
		server.on("4-1-4", area::addNotice);
		server.on("4-1-5", area::comments);
		server.on("4-1-6", area::addPoll);
		server.on("4-1-7", area::poll);
		server.on("4-1-8", area::polls);
		server.on("4-1-9", area::advicePool);
		server.on("4-1-10", area::addComment);
		server.on("4-1-11", area::judges);
		server.on("4-1-12", area::todos);
		server.on("4-1-13", area::caseList);
		server.on("4-1-14", area::judge);
		server.on("4-1-16", area::finishCases);
		server.on("4-1-17", area::vote);
		server.on("4-1-18", area::voters);
	}

	// ************************************ 成员 ************************************

	/** 4-1-1: the caller as a member; a visitor gets mid 0 (not in the guild). */
	Object userInfo(StandInServer.Call call) {
		StandInServer.Account me = call.caller();
		if (me == null) {
			return StandInServer.map("mid", 0);
		}
		Map<String, Object> info = member(call.server, me);
		long lv = (Long) info.get("lv");
		Long last = levels.put(me.ukey, lv);
		info.put("islvup", last != null && lv > last ? 1 : 0);
		info.put("ismemo", isManager(call.server, me) ? 0 : 1);
		info.put("mreson", "只有管委才能发布公告");
		info.put("isvote", isManager(call.server, me) || lv >= 2 ? 0 : 1);
		info.put("vreson", "等级达到LV2才能发起投票");
		int pending = 0;
		for (Map<String, Object> todo : todos(call.server, me)) {
			pending += ((Number) todo.get("status")).intValue() == 0 ? 1 : 0;
		}
		info.put("memo", pending == 0 ? "" : "你有<font color='#FF0000'>" + pending + "</font>项待办未处理|完成待办可获得贡献度");
		return info;
	}

	/** 4-1-2: the members by credit, pagesize from offset. */
	Object contributions(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (StandInServer.Account a : ranking(call.server)) {
			list.add(member(call.server, a));
		}
		return StandInServer.page(list, call.num("offset", 0), call.num("pagesize", PAGE));
	}

	// ************************************ 公告 ************************************

	/** 4-1-3: the latest notice, or no notice (msg absent) before the first; the faq page either way. */
	Object notice(StandInServer.Call call) {
		Map<String, Object> brief = StandInServer.map("faq", call.origin + "/web/faq.html");
		if (!notices.isEmpty()) {
			Notice n = notices.get(notices.size() - 1);
			brief.put("id", n.id);
			brief.put("msg", n.msg);
			brief.put("roler", name(call.server, n.ukey));
			brief.put("stime", n.time);
		}
		return brief;
	}

	/** 4-1-4: a notice by the manager. */
	Object addNotice(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (!isManager(call.server, me)) {
			throw new StandInServer.Failure(1, "只有管委才能发布公告", null);
		}
		if (call.str("msg", "").trim().length() < 7) {
			throw new StandInServer.Failure(1, "公告内容不可少于7个字", null);
		}
		Notice n = new Notice();
		n.id = ++serial;
		n.ukey = me.ukey;
		n.msg = call.str("msg", "");
		n.time = StandInServer.now();
		notices.add(n);
		return StandInServer.map("id", n.id);
	}

	// ************************************ 评论 ************************************

	/** 4-1-5: top comments on a notice or advice, newest first, those below minid when it is set. */
	Object comments(StandInServer.Call call) throws StandInServer.Failure {
		long stype = call.num("stype", 0), refid = call.num("refid", 0), minid = call.num("minid", 0);
		commented(call, stype, refid);
		List<Object> list = new ArrayList<Object>();
		for (int i = comments.size() - 1; i >= 0 && list.size() < PAGE; i--) {
			Comment c = comments.get(i);
			if (c.stype == stype && c.refid == refid && c.root == 0 && (minid <= 0 || c.id < minid)) {
				Map<String, Object> item = comment(call.server, c);
				List<Object> replies = new ArrayList<Object>();
				for (Comment r : comments) {
					if (r.root == c.id) {
						Map<String, Object> reply = comment(call.server, r);
						reply.put("pid", r.root);
						reply.put("replyer", r.replyer);
						replies.add(reply);
					}
				}
				item.put("reply", replies);
				list.add(item);
			}
		}
		return list;
	}

	/** 4-1-10: a comment, or with pid a reply to that comment or reply (naming the replied one's author). */
	Object addComment(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		long stype = call.num("stype", 0), refid = call.num("refid", 0), pid = call.num("pid", 0);
		commented(call, stype, refid);
		if (call.str("msg", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "评论内容不能为空", null);
		}
		Comment c = new Comment();
		for (Comment to : comments) {
			if (pid > 0 && to.id == pid && to.stype == stype && to.refid == refid) {
				c.root = to.root == 0 ? to.id : to.root;
				c.replyer = to.root == 0 ? "" : name(call.server, to.ukey);
			}
		}
		if (pid > 0 && c.root == 0) {
			throw new StandInServer.Failure(1, "回复的评论不存在", null);
		}
		c.id = ++serial;
		c.stype = stype;
		c.refid = refid;
		c.ukey = me.ukey;
		c.content = call.str("msg", "");
		c.time = StandInServer.now();
		comments.add(c);
		return StandInServer.map("id", c.id);
	}

	// ************************************ 投票 ************************************

	/** 4-1-6: a poll: options split on '|', stype "1" multiple choice of up to size, expire "y-M-d H:mm". */
	Object addPoll(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (!isManager(call.server, me) && level(call.server, me) < 2) {
			throw new StandInServer.Failure(1, "等级达到LV2才能发起投票", null);
		}
		Poll p = new Poll();
		for (String option : call.str("option", "").split("\\|")) {
			if (!option.trim().isEmpty()) {
				p.options.add(option.trim());
			}
		}
		if (call.str("msg", "").trim().isEmpty() || p.options.size() < 2) {
			throw new StandInServer.Failure(1, "投票内容或选项不完整", null);
		}
		try {
			p.expire = new SimpleDateFormat("yyyy-M-d H:mm").parse(call.str("expire", "")).getTime() / 1000L;
		} catch (ParseException e) {
			throw new StandInServer.Failure(1, "截止时间有误", null);
		}
		p.id = ++serial;
		p.ukey = me.ukey;
		p.msg = call.str("msg", "");
		p.stype = "1".equals(call.str("stype", "0")) ? "1" : "0";
		p.size = p.stype.equals("1") ? (int) Math.max(1, Math.min(call.num("size", 1), p.options.size())) : 1;
		p.time = StandInServer.now();
		polls.add(p);
		return StandInServer.map("id", p.id);
	}

	/** 4-1-7: a poll with its counts, whether the caller voted and whether it is still open. */
	Object poll(StandInServer.Call call) throws StandInServer.Failure {
		return poll(call, findPoll(call.num("id", 0)));
	}

	/** 4-1-8: all polls, newest first, a page from offset. */
	Object polls(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (int i = polls.size() - 1; i >= 0; i--) {
			list.add(poll(call, polls.get(i)));
		}
		return StandInServer.page(list, call.num("offset", 0), PAGE);
	}

	/** 4-1-17: the caller's vote, optionids comma-separated, once per poll while it is open. */
	Object vote(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Poll p = findPoll(call.num("id", 0));
		if (p.votes.containsKey(me.ukey) || p.expire <= StandInServer.now()) {
			throw new StandInServer.Failure(1, p.expire <= StandInServer.now() ? "投票已结束" : "您已经投过票了", null);
		}
		List<Long> picked = new ArrayList<Long>();
		for (String id : call.str("optionids", "").split(",")) {
			long option = id.trim().matches("\\d+") ? Long.parseLong(id.trim()) : 0;
			if (option < 1 || option > p.options.size() || picked.contains(option)) {
				throw new StandInServer.Failure(1, "投票选项有误", null);
			}
			picked.add(option);
		}
		if (picked.size() > p.size) {
			throw new StandInServer.Failure(1, "最多只能选择" + p.size + "项", null);
		}
		p.votes.put(me.ukey, picked);
		return "";
	}

	/** 4-1-18: who voted in poll id, with the options they picked as their sign. */
	Object voters(StandInServer.Call call) throws StandInServer.Failure {
		Poll p = findPoll(call.num("id", 0));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, List<Long>> v : p.votes.entrySet()) {
			StringBuilder sign = new StringBuilder();
			for (Long option : v.getValue()) {
				sign.append(sign.length() == 0 ? "" : "、").append(p.options.get(option.intValue() - 1));
			}
			list.add(person(call.server, v.getKey(), "投给: " + sign));
		}
		return StandInServer.page(list, call.num("offset", 0), PAGE);
	}

	// ************************************ 待办与案件 ************************************

	/** 4-1-12: the caller's to-dos; today 1 gives the open ones, today 0 all of them a page from offset. */
	Object todos(StandInServer.Call call) throws StandInServer.Failure {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> todo : todos(call.server, call.signedIn())) {
			if (call.num("today", 0) != 1 || ((Number) todo.get("status")).intValue() == 0) {
				list.add(todo);
			}
		}
		return call.num("today", 0) == 1 ? list : StandInServer.page(list, call.num("offset", 0), PAGE);
	}

	/** 4-1-13: the cases of a to-do batch, with the caller's result and the judgements so far. */
	Object caseList(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		List<Object> list = new ArrayList<Object>();
		for (Case c : cases(call.server, call.num("titleid", 0))) {
			Map<String, Object> item = StandInServer.map("id", c.id, "stype", c.stype);
			item.put("refid", c.refid);
			item.put("status", 1);
			item.put("result", c.results.containsKey(me.ukey) ? c.results.get(me.ukey) : 0);
			long last = 0;
			for (Long result : c.results.values()) {
				last = result;
			}
			item.put("lastres", last);
			item.put("ttlstat", c.results.size());
			item.put("memo", c.memo);
			item.put("title", c.title);
			item.put("extra", c.extra);
			list.add(item);
		}
		return list;
	}

	/** 4-1-14: the caller's judgement of case id, once. */
	Object judge(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		long result = call.num("result", 0);
		Case c = findCase(call.server, call.num("id", 0));
		if (c.results.containsKey(me.ukey) || (result != 1 && result != 2)) {
			throw new StandInServer.Failure(1, c.results.containsKey(me.ukey) ? "该案件已经审理过了" : "审理结果有误", null);
		}
		c.results.put(me.ukey, result);
		return "";
	}

	/** 4-1-16: hands in the to-do batch id; every case in it must be judged by the caller. */
	Object finishCases(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		for (Case c : cases(call.server, call.num("id", 0))) {
			if (!c.results.containsKey(me.ukey)) {
				throw new StandInServer.Failure(1, "还有案件尚未审理", null);
			}
		}
		return "";
	}

	/** 4-1-11: the judges of case caseid, a page from offset, with their judgement as sign. */
	Object judges(StandInServer.Call call) throws StandInServer.Failure {
		Case c = findCase(call.server, call.num("caseid", 0));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Long> r : c.results.entrySet()) {
			String[] words = c.stype == 3 ? new String[] { "采纳", "忽略" } : new String[] { "制裁", "赦免" };
			list.add(person(call.server, r.getKey(), "判决: " + words[r.getValue().intValue() - 1]));
		}
		return StandInServer.page(list, call.num("offset", 0), PAGE);
	}

	// ************************************ 建议池 ************************************

	/** 4-1-9: the advice pool (the feedbacks sent with 8-1), newest first, by status (-1 all), from offset. */
	Object advicePool(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (Case c : cases(call.server, ADVICES)) {
			int adopted = 0;
			for (Long result : c.results.values()) {
				adopted += result == 1 ? 1 : -1;
			}
			int status = adopted > 0 ? 1 : 0;
			if (call.num("status", -1) == -1 || call.num("status", -1) == status) {
				StandInServer.Account author = c.feedback.caller();
				Map<String, Object> item = StandInServer.map("id", c.id, "roler", author == null ? "游客" : name(call.server, author.ukey));
				item.put("msg", c.feedback.str("msg", ""));
				item.put("priority", adopted <= 0 ? 1 : adopted == 1 ? 0 : 2);
				item.put("addtime", c.time);
				item.put("status", status);
				item.put("version", c.feedback.str("version", ""));
				list.add(item);
			}
		}
		return StandInServer.page(list, call.num("offset", 0), PAGE);
	}

	// ************************************ 内部 ************************************

	private List<Map<String, Object>> todos(StandInServer server, StandInServer.Account me) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String today = new SimpleDateFormat("yy-MM-dd").format(new Date());
		for (long batch : new long[] { REPORTS, ADVICES }) {
			List<Case> batchCases = cases(server, batch);
			int open = 0;
			for (Case c : batchCases) {
				open += c.results.containsKey(me.ukey) ? 0 : 1;
			}
			if (!batchCases.isEmpty()) {
				Map<String, Object> todo = StandInServer.map("id", batch, "stype", batch);
				todo.put("refid", 0);
				todo.put("status", open == 0 ? 1 : 0);
				todo.put("stime", today);
				todo.put("title", (batch == REPORTS ? "举报审理" : "建议审理") + "(" + batchCases.size() + "件)");
				list.add(todo);
			}
		}
		for (int i = polls.size() - 1; i >= 0; i--) {
			Poll p = polls.get(i);
			Map<String, Object> todo = StandInServer.map("id", p.id, "stype", 3);
			todo.put("refid", p.id);
			todo.put("status", p.votes.containsKey(me.ukey) || p.expire <= StandInServer.now() ? 1 : 0);
			todo.put("stime", new SimpleDateFormat("yy-MM-dd").format(new Date(p.time * 1000L)));
			todo.put("title", p.msg);
			list.add(todo);
		}
		return list;
	}

	/** The cases of a batch, made from the reports and feedbacks received so far. */
	private List<Case> cases(StandInServer server, long batch) {
		List<Case> list = new ArrayList<Case>();
		for (StandInServer.Call report : batch == REPORTS ? server.calls() : new ArrayList<StandInServer.Call>()) {
			if (report.code.equals("4-1-15") && !report.str("memo", "").trim().isEmpty()
					&& !report.str("refid", "").isEmpty()) {
				String key = report.str("reftype", "1") + ":" + report.str("refid", "");
				if (!reports.containsKey(key)) {
					reports.put(key, reported(server, report.num("reftype", 1) == 2 ? 2 : 1, report.str("refid", "")));
				}
				Case c = reports.get(key);
				if (!list.contains(c)) {
					c.memo.clear();
					list.add(c);
				}
				c.memo.add(report.str("memo", ""));
			}
		}
		for (StandInServer.Call feedback : batch == ADVICES ? feedbacks(server) : new ArrayList<StandInServer.Call>()) {
			if (!advices.containsKey(feedback)) {
				Case c = new Case();
				c.id = ++serial;
				c.stype = 3;
				c.refid = String.valueOf(c.id);
				c.feedback = feedback;
				c.time = StandInServer.now();
				c.title = "建议: " + feedback.str("msg", "");
				c.extra.put("msg", feedback.str("msg", ""));
				advices.put(feedback, c);
			}
			list.add(advices.get(feedback));
		}
		return list;
	}

	/** Fills a report case: a player (stype 2) with the posts they published (14-3), or one post. */
	private Case reported(StandInServer server, int stype, String refid) {
		Case c = new Case();
		c.id = ++serial;
		c.stype = stype;
		c.refid = refid;
		List<Object> posts = new ArrayList<Object>();
		StandInServer.Account target = null;
		for (StandInServer.Account a : server.accounts.values()) {
			target = a.ukey.equals(refid) ? a : target;
		}
		if (stype == 2 && target != null) {
			for (StandInServer.Call post : server.calls()) {
				if (post.code.equals("14-3") && post.caller() == target) {
					posts.add(StandInServer.map("msg", post.str("twitter", ""), "attachs", ""));
				}
			}
			c.extra.put("roler", name(server, refid));
			c.extra.put("sign", "");
			c.extra.put("avtar", target.profile.get("avtar"));
			c.extra.put("bgimg", "");
			c.title = "举报玩家: " + name(server, refid);
		} else {
			posts.add(server.weibo.reported(refid));
			c.title = "举报动态: " + refid;
		}
		c.extra.put("list", posts);
		return c;
	}

	/** The feedbacks (8-1 calls with a message), newest first. */
	private List<StandInServer.Call> feedbacks(StandInServer server) {
		List<StandInServer.Call> list = new ArrayList<StandInServer.Call>();
		for (StandInServer.Call c : server.calls()) {
			if (c.code.equals("8-1") && !c.str("msg", "").trim().isEmpty()) {
				list.add(0, c);
			}
		}
		return list;
	}

	private Case findCase(StandInServer server, long id) throws StandInServer.Failure {
		List<Case> all = cases(server, REPORTS);
		all.addAll(cases(server, ADVICES));
		for (Case c : all) {
			if (c.id == id) {
				return c;
			}
		}
		throw new StandInServer.Failure(1, "案件不存在", null);
	}

	private Poll findPoll(long id) throws StandInServer.Failure {
		for (Poll p : polls) {
			if (p.id == id) {
				return p;
			}
		}
		throw new StandInServer.Failure(1, "投票不存在", null);
	}

	/** A notice (stype 1) or advice (stype 2) that exists, or a failure. */
	private void commented(StandInServer.Call call, long stype, long refid) throws StandInServer.Failure {
		boolean found = false;
		for (Notice n : notices) {
			found |= stype == 1 && n.id == refid;
		}
		for (Case c : cases(call.server, ADVICES)) {
			found |= stype == 2 && c.id == refid;
		}
		if (!found) {
			throw new StandInServer.Failure(1, "内容不存在", null);
		}
	}

	private Map<String, Object> poll(StandInServer.Call call, Poll p) {
		StandInServer.Account me = call.caller();
		Map<String, Object> item = StandInServer.map("id", String.valueOf(p.id), "msg", p.msg);
		item.put("roler", name(call.server, p.ukey));
		item.put("expire", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.expire * 1000L)));
		item.put("stype", p.stype);
		item.put("size", String.valueOf(p.size));
		item.put("ustat", String.valueOf(p.votes.size()));
		item.put("status", p.expire > StandInServer.now() ? 1 : 0);
		item.put("isvote", me != null && p.votes.containsKey(me.ukey) ? 1 : 0);
		List<Object> options = new ArrayList<Object>();
		for (int i = 0; i < p.options.size(); i++) {
			int value = 0;
			for (List<Long> picked : p.votes.values()) {
				value += picked.contains((long) i + 1) ? 1 : 0;
			}
			Map<String, Object> option = StandInServer.map("id", i + 1, "option", p.options.get(i));
			option.put("value", value);
			options.add(option);
		}
		item.put("option", options);
		return item;
	}

	private Map<String, Object> comment(StandInServer server, Comment c) {
		Map<String, Object> item = StandInServer.map("id", c.id, "roler", name(server, c.ukey));
		item.put("content", c.content);
		item.put("stime", c.time);
		return item;
	}

	/** A member as the rankings show it. */
	private Map<String, Object> member(StandInServer server, StandInServer.Account a) {
		List<StandInServer.Account> members = new ArrayList<StandInServer.Account>(server.accounts.values());
		long credit = credit(a);
		Map<String, Object> m = StandInServer.map("mid", members.indexOf(a) + 1, "credit", credit);
		m.put("lv", level(server, a));
		m.put("lcredit", level(server, a) * LEVEL);
		m.put("rank", ranking(server).indexOf(a) + 1);
		m.put("issuper", isManager(server, a) ? 1 : 0);
		m.put("avtar", a.profile.get("avtar"));
		m.put("memo", "");
		m.put("roler", name(server, a.ukey));
		return m;
	}

	private Map<String, Object> person(StandInServer server, String ukey, String sign) {
		Map<String, Object> m = member(server, server.accountOf(ukey));
		Map<String, Object> p = StandInServer.map("id", m.get("mid"), "roler", m.get("roler"));
		p.put("sign", sign);
		p.put("avtar", m.get("avtar"));
		p.put("lv", m.get("lv"));
		p.put("credit", m.get("credit"));
		p.put("rank", m.get("rank"));
		p.put("issuper", m.get("issuper"));
		return p;
	}

	private long credit(StandInServer.Account a) {
		long actions = 0;
		for (Notice n : notices) {
			actions += n.ukey.equals(a.ukey) ? 1 : 0;
		}
		for (Poll p : polls) {
			actions += (p.ukey.equals(a.ukey) ? 1 : 0) + (p.votes.containsKey(a.ukey) ? 1 : 0);
		}
		for (Comment c : comments) {
			actions += c.ukey.equals(a.ukey) ? 1 : 0;
		}
		List<Case> all = new ArrayList<Case>(reports.values());
		all.addAll(advices.values());
		for (Case c : all) {
			actions += c.results.containsKey(a.ukey) ? 1 : 0;
		}
		return actions * CREDIT;
	}

	private long level(StandInServer server, StandInServer.Account a) {
		return 1 + credit(a) / LEVEL;
	}

	/** The members by credit, the earlier member first on a tie. */
	private List<StandInServer.Account> ranking(StandInServer server) {
		List<StandInServer.Account> list = new ArrayList<StandInServer.Account>(server.accounts.values());
		list.sort((x, y) -> Long.compare(credit(y), credit(x)));
		return list;
	}

	/** The guild's manager: its first member. */
	private static boolean isManager(StandInServer server, StandInServer.Account a) {
		return server.accounts.values().iterator().next() == a;
	}

	private static String name(StandInServer server, String ukey) {
		StandInServer.Account a = server.accountOf(ukey);
		return a == null ? ukey : String.valueOf(a.profile.get("name"));
	}
}
