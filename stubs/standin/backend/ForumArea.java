/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the forum — 12-1 thread list, 12-2
 * one page of a thread, 12-3 reply form, 12-4 reply, 12-5 publish form, 12-6 publish, 12-7 picture
 * upload, 12-8 search, 12-9 one page of a thread by its address.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ForumArea {

	private static final String[] SORTS = { "综合讨论", "职业攻略", "副本心得", "交易市场" };
	/** Threads per page of the list and of the search. */
	private static final int PAGE_SIZE = 10;
	/** Replies per page of a thread. */
	private static final int SHOW_NUM = 10;

	/** Threads, pinned first, then newest first. */
	private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
	/** Thread id → its replies, oldest first. */
	private final Map<String, List<Map<String, Object>>> replies = new LinkedHashMap<String, List<Map<String, Object>>>();
	/** Form keys handed out by 12-3 and 12-5 (as ubb); a reply or a thread must send one back. */
	private final Set<String> formKeys = new HashSet<String>();
	private final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	private long serial = 100;

	private ForumArea() {
		addThread(1, "版规：发帖前请先阅读", "<p>请文明发言，广告帖一律删除。</p>", "版主", 1);
		for (int i = 1; i <= 14; i++) {
			addThread(i % SORTS.length + 1, SORTS[i % SORTS.length] + "：第" + i + "帖", "<p>第" + i + "帖的正文</p>",
					"玩家" + i, 0);
		}
		List<Map<String, Object>> first = replies.get(threads.get(1).get("id"));
		for (int i = 1; i <= 12; i++) {
			first.add(reply("玩家" + (i + 20), "第" + i + "楼的回复", null));
		}
	}

	static void register(StandInServer server) {
		ForumArea area = new ForumArea();
		server.on("12-1", area::threadList);
		server.on("12-2", area::threadPage);
		server.on("12-3", area::replyForm);
		server.on("12-4", area::reply);
		server.on("12-5", area::publishForm);
		server.on("12-6", area::publish);
		server.on("12-7", area::upload);
		server.on("12-8", area::search);
		server.on("12-9", area::threadPageByUrl);
	}

	/** 12-1: page (from 1) of the thread list. */
	Object threadList(StandInServer.Call call) {
		List<Object> list = new ArrayList<Object>();
		for (Object each : StandInServer.page(threads, (call.num("page", 1) - 1) * PAGE_SIZE, PAGE_SIZE)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>(StandInServer.castMap(each));
			item.remove("content");
			item.put("replys", replies.get(item.get("id")).size());
			list.add(item);
		}
		return StandInServer.map("list", list);
	}

	/** 12-2: page (0 or 1 = the first) of thread id, with its text; each call counts a view. */
	Object threadPage(StandInServer.Call call) throws StandInServer.Failure {
		Map<String, Object> thread = find(call.str("id", ""));
		thread.put("views", (Integer) thread.get("views") + 1);
		return detail(thread, call.num("page", 1));
	}

	/** 12-9: like 12-2 for the thread at url (as 12-8 gives it); code 2 when there is none. */
	Object threadPageByUrl(StandInServer.Call call) throws StandInServer.Failure {
		String url = call.str("url", "");
		return detail(find(url.substring(url.lastIndexOf('=') + 1)), call.num("page", 1));
	}

	/**
	 * 12-3: the form of a reply to thread id (optype reppost) or a quote of its reply postid (optype
	 * repquote): a form key as ubb, the quoted text as html.
	 */
	Object replyForm(StandInServer.Call call) throws StandInServer.Failure {
		Map<String, Object> thread = find(call.str("id", ""));
		Map<String, Object> quoted = findReply(thread, call.str("postid", ""));
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("ubb", formKey(call));
		form.put("html", quoted != null && "repquote".equals(call.str("optype", "")) ? "<blockquote>"
				+ quoted.get("nickname") + "：" + quoted.get("content") + "</blockquote>" : "");
		return form;
	}

	/** 12-4: a logged-in account's reply msg to thread id, quoting reply postid when optype is repquote. */
	Object reply(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		Map<String, Object> thread = find(call.str("id", ""));
		checkForm(call);
		if (call.str("msg", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "回复内容不能为空", null);
		}
		Map<String, Object> quoted = "repquote".equals(call.str("optype", "")) ? findReply(thread,
				call.str("postid", "")) : null;
		Map<String, Object> quotes = null;
		if (quoted != null) {
			quotes = new LinkedHashMap<String, Object>();
			quotes.put("nickname", quoted.get("nickname"));
			quotes.put("datetime", quoted.get("addtime"));
			quotes.put("content", quoted.get("content"));
		}
		replies.get(thread.get("id")).add(reply(a.profile.get("name"), html(call.str("msg", ""), call.origin), quotes));
		return "";
	}

	/** 12-5: the boards a thread may be posted in, and a form key as ubb. */
	Object publishForm(StandInServer.Call call) {
		List<Object> sorts = new ArrayList<Object>();
		for (int i = 0; i < SORTS.length; i++) {
			Map<String, Object> sort = new LinkedHashMap<String, Object>();
			sort.put("id", i + 1);
			sort.put("name", SORTS[i]);
			sorts.add(sort);
		}
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("sorts", sorts);
		form.put("ubb", formKey(call));
		form.put("html", "");
		return form;
	}

	/** 12-6: a logged-in account's new thread (subject, msg) in board sortid, listed first after the pinned. */
	Object publish(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account a = call.signedIn();
		checkForm(call);
		long sortid = call.num("sortid", 0);
		if (sortid < 1 || sortid > SORTS.length) {
			throw new StandInServer.Failure(1, "请选择帖子类别", null);
		}
		if (call.str("subject", "").trim().isEmpty() || call.str("msg", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "标题和内容不能为空", null);
		}
		addThread(sortid, call.str("subject", ""), html(call.str("msg", ""), call.origin), a.profile.get("name"), 0);
		return "";
	}

	/** 12-7: a picture (img in Base64, type its extension), served by GET; answers its UBB code. */
	Object upload(StandInServer.Call call) throws StandInServer.Failure {
		byte[] data = StandInServer.decode(call.str("img", ""));
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "图片上传失败", null);
		}
		String path = "/static/bbs/" + (++serial) + "." + call.str("type", "png");
		call.server.files.put(path, data);
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		image.put("ubb", "[img]" + path + "[/img]");
		return image;
	}

	/** 12-8: page (from 1) of the threads whose title (type title), text (content) or either (all) holds q. */
	Object search(StandInServer.Call call) {
		String q = call.str("q", "");
		String type = call.str("type", "all");
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> thread : threads) {
			boolean inTitle = !"content".equals(type) && String.valueOf(thread.get("title")).contains(q);
			boolean inText = !"title".equals(type) && String.valueOf(thread.get("content")).contains(q);
			if (!q.isEmpty() && (inTitle || inText)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("title", thread.get("title"));
				item.put("descs", thread.get("descs"));
				item.put("url", call.origin + "/bbs/read.php?tid=" + thread.get("id"));
				item.put("dtbpos", thread.get("dtbpos"));
				found.add(item);
			}
		}
		return StandInServer.map("list", StandInServer.page(found, (call.num("page", 1) - 1) * PAGE_SIZE, PAGE_SIZE));
	}

	private Map<String, Object> detail(Map<String, Object> thread, long page) {
		List<Map<String, Object>> all = replies.get(thread.get("id"));
		int p = (int) Math.max(1, page);
		List<Object> list = new ArrayList<Object>(all.subList(Math.min((p - 1) * SHOW_NUM, all.size()),
				Math.min(p * SHOW_NUM, all.size())));
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		detail.put("id", thread.get("id"));
		detail.put("addtime", thread.get("addtime"));
		detail.put("nickname", thread.get("author"));
		detail.put("title", thread.get("title"));
		detail.put("hasimg", thread.get("hasimg"));
		detail.put("total", all.size());
		detail.put("cur_page", p);
		detail.put("show_num", SHOW_NUM);
		detail.put("content", thread.get("content"));
		detail.put("list", list);
		return detail;
	}

	private void addThread(long sortid, Object title, String content, Object author, int istop) {
		String id = String.valueOf(++serial);
		Map<String, Object> thread = new LinkedHashMap<String, Object>();
		thread.put("id", id);
		thread.put("istop", istop);
		thread.put("sort", SORTS[(int) sortid - 1]);
		thread.put("title", title);
		thread.put("descs", content.replaceAll("<[^>]*>", ""));
		thread.put("addtime", now);
		thread.put("postdate", String.valueOf(serial));
		thread.put("dtbpos", "f" + sortid);
		int img = content.indexOf("<img src=\"");
		thread.put("imgurl", img < 0 ? "" : content.substring(img + 10, content.indexOf('"', img + 10)));
		thread.put("hasimg", img < 0 ? 0 : 1);
		thread.put("author", author);
		thread.put("views", 0);
		thread.put("content", content);
		int at = 0;
		while (istop == 0 && at < threads.size() && (Integer) threads.get(at).get("istop") == 1) {
			at++;
		}
		threads.add(istop == 1 ? threads.size() : at, thread);
		replies.put(id, new ArrayList<Map<String, Object>>());
	}

	private Map<String, Object> reply(Object nickname, String content, Map<String, Object> quotes) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("id", String.valueOf(++serial));
		r.put("nickname", nickname);
		r.put("addtime", now);
		r.put("content", content);
		if (quotes != null) {
			r.put("quotes", quotes);
		}
		return r;
	}

	/** The text as the forum shows it: each [img]path[/img] as a picture served here. */
	private static String html(String ubb, String origin) {
		return ubb.replaceAll("\\[img\\]([^\\[]*)\\[/img\\]", "<img src=\"" + origin + "$1\"/>");
	}

	private String formKey(StandInServer.Call call) {
		String key = call.server.hex(4);
		formKeys.add(key);
		return key;
	}

	private void checkForm(StandInServer.Call call) throws StandInServer.Failure {
		if (!formKeys.contains(call.str("ubb", ""))) {
			throw new StandInServer.Failure(1, "表单已过期，请重试", null);
		}
	}

	private Map<String, Object> find(String id) throws StandInServer.Failure {
		for (Map<String, Object> thread : threads) {
			if (thread.get("id").equals(id)) {
				return thread;
			}
		}
		throw new StandInServer.Failure(2, "帖子不存在或已被删除", null);
	}

	private Map<String, Object> findReply(Map<String, Object> thread, String postid) {
		for (Map<String, Object> r : replies.get(thread.get("id"))) {
			if (r.get("id").equals(postid)) {
				return r;
			}
		}
		return null;
	}
}
