/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of news — 13-1 rolls, 13-4 vote, 13-5
 * comments, 13-6 post a comment, 20-1 news timeline, 20-2 one article, 20-3 campaigns.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsArea {

	/** Articles made for each channel that a timeline asks for. */
	private static final int CHANNEL_SIZE = 25;
	private static final int CAMPAIGNS = 15;

	/** "tagid/refid" → the channel's articles, newest first. */
	private final Map<String, List<Map<String, Object>>> channels = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> articles = new HashMap<String, Map<String, Object>>();
	/** Article id → (ukey → 1 up / 0 down). */
	private final Map<String, Map<String, Long>> votes = new HashMap<String, Map<String, Long>>();
	/** Comments and replies (pid = the comment replied to), oldest first. */
	private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	private final long now = StandInServer.now();
	private long serial = 100;

	private NewsArea() {
	}

	static void register(StandInServer server) {
		NewsArea area = new NewsArea();
		server.on("13-1", area::rolls);
		server.on("13-4", area::vote);
		server.on("13-5", area::commentList);
		server.on("13-6", area::postComment);
		server.on("20-1", area::timeline);
		server.on("20-2", area::article);
		server.on("20-3", area::campaigns);
	}

	/**
	 * 20-1: pagesize articles of the channel (tagid, refid) older than mintime ("" or "0" = the
	 * newest); the articles of a comma-separated refid list are spread over its ids.
	 */
	Object timeline(StandInServer.Call call) {
		long mintime = call.num("mintime", 0);
		List<Object> page = new ArrayList<Object>();
		for (Map<String, Object> a : channel(call, call.str("tagid", ""), call.str("refid", ""))) {
			if (page.size() < call.num("pagesize", 10) && (mintime <= 0 || (Long) a.get("ctime") < mintime)) {
				page.add(withCounts(a, null));
			}
		}
		return page;
	}

	/** 13-1: the rolling banner: the three newest articles of the latest-news channel and its web page. */
	Object rolls(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		List<Map<String, Object>> latest = channel(call, "1", "");
		for (int i = 0; i < 3; i++) {
			Map<String, Object> roll = roll(latest.get(i).get("title"), latest.get(i).get("id"), "0");
			roll.put("src", call.origin + "/static/roll/" + latest.get(i).get("id") + ".png");
			list.add(roll);
		}
		Map<String, Object> web = roll("最新资讯", call.origin + "/news/index.html", "1");
		web.put("src", call.origin + "/static/roll/web.png");
		list.add(web);
		Map<String, Object> rolls = new LinkedHashMap<String, Object>();
		rolls.put("list", list);
		return rolls;
	}

	/** 20-2: one article with its text, counts and the caller's own vote (isud 1 up, 2 down). */
	Object article(StandInServer.Call call) throws StandInServer.Failure {
		Map<String, Object> a = find(call.str("id", ""));
		Map<String, Object> news = withCounts(a, call.caller());
		news.put("content", "<p>" + a.get("title") + "：正文。</p><img src=\"" + call.origin + "/static/news/"
				+ a.get("id") + ".png\"/>");
		return news;
	}

	/** 13-4: a logged-in account's vote on an article, type 1 up, 0 down; one vote each. */
	Object vote(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		String id = (String) find(call.str("id", "")).get("id");
		if (!votes.containsKey(id)) {
			votes.put(id, new HashMap<String, Long>());
		}
		if (votes.get(id).containsKey(a.ukey)) {
			throw new StandInServer.Failure(1, "您已经评价过了", null);
		}
		votes.get(id).put(a.ukey, call.num("type", 0) == 1 ? 1L : 0L);
		return "";
	}

	/** 13-5: the comments on article id, newest first, each with its replies, paged by offset/pagesize. */
	Object commentList(StandInServer.Call call) {
		List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments) {
			if (c.get("aid").equals(call.num("id", 0)) && c.get("pid").equals(0L)) {
				top.add(0, c);
			}
		}
		List<Object> page = new ArrayList<Object>();
		for (Object each : call.page(top, 10)) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(StandInServer.castMap(each));
			List<Object> replist = new ArrayList<Object>();
			for (Map<String, Object> r : comments) {
				if (r.get("pid").equals(c.get("id"))) {
					Map<String, Object> reply = new LinkedHashMap<String, Object>();
					reply.put("content", r.get("content"));
					reply.put("publisher", r.get("publisher"));
					reply.put("ctime", r.get("ctime"));
					replist.add(reply);
				}
			}
			c.put("replist", replist);
			page.add(c);
		}
		return page;
	}

	/** 13-6: a logged-in account comments on article aid, or replies to its comment pid. */
	Object postComment(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		find(call.str("aid", ""));
		long pid = call.num("pid", 0);
		long floor = 1;
		for (Map<String, Object> c : comments) {
			if (c.get("aid").equals(call.num("aid", 0)) && c.get("pid").equals(0L)) {
				floor++;
			}
		}
		if (pid != 0 && !isComment(pid, call.num("aid", 0))) {
			throw new StandInServer.Failure(1, "评论不存在", null);
		}
		if (call.str("content", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "评论内容不能为空", null);
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("id", ++serial);
		c.put("pid", pid);
		c.put("aid", call.num("aid", 0));
		c.put("lineid", pid == 0 ? floor : 0L);
		c.put("content", call.str("content", ""));
		c.put("publisher", a.profile.get("name"));
		c.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		comments.add(c);
		return "";
	}

	/** 20-3: pagesize campaigns from offset, newest first; the oldest two have expired. */
	Object campaigns(StandInServer.Call call) {
		List<Object> page = new ArrayList<Object>();
		for (long i = CAMPAIGNS - call.num("offset", 0); i >= 1 && page.size() < call.num("pagesize", 10); i--) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", String.valueOf(i));
			c.put("title", "活动" + i);
			c.put("desc", "活动" + i + "的说明");
			c.put("src", call.origin + "/static/campaign/" + i + ".png");
			c.put("link", call.origin + "/web/campaign/" + i + ".html");
			c.put("expire", i <= 2 ? now - 3600 : now + i * 86400);
			c.put("isnew", i > CAMPAIGNS - 2 ? 1 : 0);
			page.add(c);
		}
		return page;
	}

	private List<Map<String, Object>> channel(StandInServer.Call call, String tagid, String refid) {
		String key = tagid + "/" + refid;
		if (!channels.containsKey(key)) {
			String[] refs = refid.split(",");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < CHANNEL_SIZE; i++) {
				String id = String.valueOf(++serial);
				Map<String, Object> a = new LinkedHashMap<String, Object>();
				a.put("id", id);
				a.put("title", "资讯" + id);
				a.put("info", "资讯" + id + "的摘要");
				a.put("tagid", tagid);
				a.put("tag", tagid);
				a.put("refid", refs[i % refs.length]);
				a.put("signid", serial % 9 + 1);
				a.put("ctime", now - 3600L * (i + 1));
				a.put("newsurl", call.origin + "/news/" + id + ".html");
				articles.put(id, a);
				list.add(a);
			}
			channels.put(key, list);
		}
		return channels.get(key);
	}

	private Map<String, Object> withCounts(Map<String, Object> article, StandInServer.Account caller) {
		Map<String, Object> news = new LinkedHashMap<String, Object>(article);
		Map<String, Long> articleVotes = votes.containsKey(article.get("id")) ? votes.get(article.get("id"))
				: new HashMap<String, Long>();
		int up = 0;
		for (Long type : articleVotes.values()) {
			up += type.intValue();
		}
		int count = 0;
		for (Map<String, Object> c : comments) {
			if (String.valueOf(c.get("aid")).equals(article.get("id"))) {
				count++;
			}
		}
		news.put("iup", String.valueOf(up));
		news.put("idown", String.valueOf(articleVotes.size() - up));
		news.put("icomment", String.valueOf(count));
		Long own = caller == null ? null : articleVotes.get(caller.ukey);
		news.put("isud", own == null ? 0 : own == 1 ? 1 : 2);
		return news;
	}

	private boolean isComment(long id, long aid) {
		for (Map<String, Object> c : comments) {
			if (c.get("id").equals(id) && c.get("aid").equals(aid) && c.get("pid").equals(0L)) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> find(String id) throws StandInServer.Failure {
		Map<String, Object> a = articles.get(id);
		if (a == null) {
			throw new StandInServer.Failure(1, "资讯不存在", null);
		}
		return a;
	}

	private static Map<String, Object> roll(Object title, Object action, String isjump) {
		Map<String, Object> roll = new LinkedHashMap<String, Object>();
		roll.put("title", title);
		roll.put("action", action);
		roll.put("isjump", isjump);
		return roll;
	}
}
