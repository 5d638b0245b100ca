/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of the friend circle — posts, likes,
 * comments, reminders, follows, signature and background (14-x, 18-3, 18-5). Flowers (15-1) are
 * FlowerArea's and reports (4-1-15) FriendsArea's.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WeiboArea {

	private static final String GONE = "该微博已经删除";

	/** A post; visibility "1" is public, any other value shows it to its author only. */
	private static final class Post {
		long id;
		String ukey;
		long time;
		String twitter;
		String visibility;
		final List<String> attach = new ArrayList<String>();
		/** Liker ukey → time. */
		final Map<String, Long> likes = new LinkedHashMap<String, Long>();
		final List<Comment> comments = new ArrayList<Comment>();
		int reminds;
	}

	/** A comment on a post, or (in son) a reply to one. */
	private static final class Comment {
		long id;
		String ukey;
		String toukey;
		String comment;
		long time;
		final List<Comment> son = new ArrayList<Comment>();
	}

	private final List<Post> posts = new ArrayList<Post>();
	/** Uploaded picture id → its path under staticurl. */
	private final Map<Long, String> uploads = new HashMap<Long, String>();
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private final Map<String, String> signs = new HashMap<String, String>();
	private final Map<String, String> backgrounds = new HashMap<String, String>();
	/** ukey → reminders (14-7) and likes of its posts (14-6), newest last. */
	private final Map<String, List<Map<String, Object>>> reminders =
			new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, List<Map<String, Object>>> likesOfMine =
			new HashMap<String, List<Map<String, Object>>>();
	/** ukey → unread reminders, comments and likes (18-3). */
	private final Map<String, long[]> unread = new HashMap<String, long[]>();
	private long serial = 0;

	private WeiboArea() {
	}

	static WeiboArea register(StandInServer server) {
		WeiboArea area = new WeiboArea();
		server.on("14-1", area::timeline);
		server.on("14-2", area::upload);
		server.on("14-3", area::publish);
		server.on("14-4", area::userPosts);
		server.on("14-5", area::sign);
		server.on("14-6", area::likesOfMine);
		server.on("14-7", area::reminders);
		server.on("14-8", area::commentsOnMine);
		server.on("14-9", area::like);
		server.on("14-10", area::remind);
		server.on("14-11", area::comment);
		server.on("14-12", area::comments);
		server.on("14-13", area::follow);
		server.on("14-14", area::unfollow);
		server.on("14-16", area::likers);
		server.on("14-17", area::counts);
		server.on("14-18", area::detail);
		server.on("14-20", area::delete);
		server.on("18-3", area::unreadCounts);
		server.on("18-5", area::background);
		return area;
	}

	/** 14-1: the posts the caller may see, newest first, older than offset (a post id) when it is set. */
	Object timeline(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		return page(call, me, me.ukey, null);
	}

	/** 14-4: the posts of ukey, with its signature, background and whether the caller follows it. */
	Object userPosts(StandInServer.Call call) throws StandInServer.Failure {
		return page(call, call.signedIn(), call.str("ukey", ""), call.str("ukey", ""));
	}

	private Object page(StandInServer.Call call, StandInServer.Account me, String owner, String author) {
		long offset = call.num("offset", 0);
		List<Object> list = new ArrayList<Object>();
		for (int i = posts.size() - 1; i >= 0 && list.size() < call.num("size", 10); i--) {
			Post p = posts.get(i);
			if ((offset <= 0 || p.id < offset) && (author == null || author.equals(p.ukey))
					&& ("1".equals(p.visibility) || p.ukey.equals(me.ukey))) {
				list.add(item(call, p, me));
			}
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("bgimg", backgrounds.containsKey(owner) ? backgrounds.get(owner) : "");
		info.put("sign", signs.containsKey(owner) ? signs.get(owner) : "");
		info.put("isfollow", following(me.ukey).contains(owner) ? 1 : 0);
		info.put("list", list);
		return info;
	}

	/** 14-2: stores a picture (base64 attach) and gives its id for 14-3. */
	Object upload(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		byte[] data = StandInServer.decode(call.str("attach", ""));
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "图片上传失败", null);
		}
		long id = ++serial;
		String path = "/weibo/" + id + suffix(call);
		call.server.files.put("/static" + path, data);
		uploads.put(id, path);
		Map<String, Object> attachment = new LinkedHashMap<String, Object>();
		attachment.put("id", id);
		attachment.put("url", call.origin + "/static" + path);
		return attachment;
	}

	/**
	 * 14-3: a new post; attach lists uploaded picture ids and tip the ukeys to remind, both comma
	 * separated.
	 */
	Object publish(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		if (call.str("twitter", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "微博内容不能为空", null);
		}
		Post p = new Post();
		for (String id : call.str("attach", "").split(",")) {
			if (!id.trim().isEmpty()) {
				String path = uploads.get(Long.valueOf(id.trim()));
				if (path == null) {
					throw new StandInServer.Failure(1, "图片不存在，请重新上传", null);
				}
				p.attach.add(path);
			}
		}
		p.id = ++serial;
		p.ukey = me.ukey;
		p.time = StandInServer.now();
		p.twitter = call.str("twitter", "");
		p.visibility = call.str("visibility", "1");
		posts.add(p);
		remindAll(call, p, me, call.str("tip", ""), "");
		return "";
	}

	/** 14-5: the caller's signature (at most 25 characters). */
	Object sign(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		String sign = call.str("sign", "");
		if (sign.trim().length() > 25) {
			throw new StandInServer.Failure(1, "签名不能超过25个字", null);
		}
		signs.put(me.ukey, sign);
		return "";
	}

	/** 14-6: who liked the caller's posts, newest first, from index offset. */
	Object likesOfMine(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		unread(me.ukey)[2] = 0;
		return notices(call, likesOfMine.get(me.ukey));
	}

	/** 14-7: the reminders sent to the caller, newest first; status 2 marks a deleted post. */
	Object reminders(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		unread(me.ukey)[0] = 0;
		List<Map<String, Object>> list = reminders.get(me.ukey);
		if (list != null) {
			for (Map<String, Object> reminder : list) {
				reminder.put("status", find((Long) reminder.get("tid")) == null ? 2 : 1);
			}
		}
		return notices(call, list);
	}

	private Object notices(StandInServer.Call call, List<Map<String, Object>> all) {
		List<Object> newest = new ArrayList<Object>();
		if (all != null) {
			newest.addAll(all);
			Collections.reverse(newest);
		}
		return paged(call, newest);
	}

	/** 14-8: the caller's posts that have comments, each with its comments, from index offset. */
	Object commentsOnMine(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		unread(me.ukey)[1] = 0;
		List<Object> all = new ArrayList<Object>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post p = posts.get(i);
			if (p.ukey.equals(me.ukey) && !p.comments.isEmpty()) {
				List<Object> comments = new ArrayList<Object>();
				for (Comment c : p.comments) {
					Map<String, Object> each = user(call, c.ukey);
					each.put("comment", c.comment);
					each.put("tid", p.id);
					each.put("time", String.valueOf(c.time));
					each.put("attach", new ArrayList<Object>());
					comments.add(each);
				}
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", p.id);
				item.put("twitter", p.twitter);
				item.put("attach", p.attach);
				item.put("comment", comments);
				all.add(item);
			}
		}
		return paged(call, all);
	}

	/** size items from offset, with the offset of the next page. */
	private static Object paged(StandInServer.Call call, List<Object> all) {
		List<Object> page = StandInServer.page(all, call.num("offset", 0), call.num("size", 10));
		return StandInServer.map("offset", Math.min(Math.max(call.num("offset", 0), 0), all.size()) + page.size(), "list", page);
	}

	/** 14-9: the caller likes post tid (once); answers the post's like count. */
	Object like(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Post p = post(call.num("tid", 0));
		if (p.likes.containsKey(me.ukey)) {
			throw new StandInServer.Failure(1, "您已经赞过这条微博了", null);
		}
		p.likes.put(me.ukey, StandInServer.now());
		Map<String, Object> notice = user(call, me.ukey);
		notice.put("sukey", me.ukey);
		notice.put("tid", p.id);
		notice.put("pic", p.attach.isEmpty() ? "" : p.attach.get(0));
		notice.put("twitter", p.twitter);
		notice.put("time", String.valueOf(StandInServer.now()));
		list(likesOfMine, p.ukey).add(notice);
		unread(p.ukey)[2]++;
		Map<String, Object> count = new LinkedHashMap<String, Object>();
		count.put("stime", p.likes.size());
		return count;
	}

	/** 14-10: reminds the ukeys (comma separated) of post tid, with the text msg. */
	Object remind(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Post p = post(call.num("tid", 0));
		if (call.str("ukeys", "").replace(",", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "请选择要提醒的好友", null);
		}
		remindAll(call, p, me, call.str("ukeys", ""), call.str("msg", ""));
		return "";
	}

	private void remindAll(StandInServer.Call call, Post p, StandInServer.Account me, String ukeys, String msg) {
		for (String ukey : ukeys.split(",")) {
			if (!ukey.trim().isEmpty()) {
				Map<String, Object> reminder = user(call, me.ukey);
				reminder.put("status", 1);
				reminder.put("tid", p.id);
				reminder.put("sukey", me.ukey);
				reminder.put("msg", msg);
				reminder.put("twitter", p.twitter);
				reminder.put("time", String.valueOf(StandInServer.now()));
				reminder.put("attach", p.attach);
				list(reminders, ukey.trim()).add(reminder);
				unread(ukey.trim())[0]++;
				p.reminds++;
			}
		}
	}

	/** 14-11: a comment on post tid, or with pid a reply to comment pid of the user ukey. */
	Object comment(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Post p = post(call.num("tid", 0));
		if (call.str("comment", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "评论内容不能为空", null);
		}
		Comment c = new Comment();
		c.id = ++serial;
		c.ukey = me.ukey;
		c.toukey = call.str("ukey", "");
		c.comment = call.str("comment", "");
		c.time = StandInServer.now();
		if (call.params.containsKey("pid")) {
			Comment parent = null;
			for (Comment each : p.comments) {
				if (each.id == call.num("pid", 0)) {
					parent = each;
				}
			}
			if (parent == null) {
				throw new StandInServer.Failure(1, "该评论已不存在", null);
			}
			parent.son.add(c);
		} else {
			p.comments.add(c);
		}
		if (!p.ukey.equals(me.ukey)) {
			unread(p.ukey)[1]++;
		}
		return "";
	}

	/** 14-12: the comments of post tid with their replies. */
	Object comments(StandInServer.Call call) throws StandInServer.Failure {
		Post p = post(call.num("tid", 0));
		List<Object> list = new ArrayList<Object>();
		for (Comment c : p.comments) {
			Map<String, Object> parent = user(call, c.ukey);
			parent.put("id", c.id);
			parent.put("ukey", c.ukey);
			parent.put("comment", c.comment);
			parent.put("attach", new ArrayList<Object>());
			parent.put("time", c.time);
			List<Object> son = new ArrayList<Object>();
			for (Comment r : c.son) {
				Map<String, Object> child = new LinkedHashMap<String, Object>();
				child.put("id", r.id);
				child.put("fromname", user(call, r.ukey).get("name"));
				child.put("fromukey", r.ukey);
				child.put("toname", user(call, r.toukey).get("name"));
				child.put("toukey", r.toukey);
				child.put("comment", r.comment);
				child.put("attach", new ArrayList<Object>());
				son.add(child);
			}
			parent.put("son", son);
			list.add(parent);
		}
		Map<String, Object> model = new LinkedHashMap<String, Object>();
		model.put("id", p.id);
		model.put("list", list);
		return model;
	}

	/** 14-13: the caller follows ukey. */
	Object follow(StandInServer.Call call) throws StandInServer.Failure {
		following(call.signedIn().ukey).add(call.str("ukey", ""));
		return "";
	}

	/** 14-14: the caller stops following ukey. */
	Object unfollow(StandInServer.Call call) throws StandInServer.Failure {
		following(call.signedIn().ukey).remove(call.str("ukey", ""));
		return "";
	}

	/** 14-16: who liked post tid, newest first. */
	Object likers(StandInServer.Call call) throws StandInServer.Failure {
		Post p = post(call.num("tid", 0));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Long> like : p.likes.entrySet()) {
			Map<String, Object> liker = user(call, like.getKey());
			liker.put("ukey", like.getKey());
			liker.put("time", String.valueOf(like.getValue()));
			list.add(0, liker);
		}
		Map<String, Object> model = new LinkedHashMap<String, Object>();
		model.put("list", list);
		return model;
	}

	/** 14-17: the flowers sent to targetid (by the 15-1 calls received) and the number of its posts. */
	Object counts(StandInServer.Call call) {
		String target = call.str("targetid", "");
		int total = 0;
		for (Post p : posts) {
			total += p.ukey.equals(target) ? 1 : 0;
		}
		long flowers = 0;
		for (StandInServer.Call c : call.server.calls()) {
			flowers += "15-1".equals(c.code) && target.equals(c.str("sukey", "")) ? c.num("snum", 0) : 0;
		}
		Map<String, Object> counts = new LinkedHashMap<String, Object>();
		counts.put("flower", flowers);
		counts.put("total", total);
		return counts;
	}

	/** 14-18: one post. */
	Object detail(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		return item(call, post(call.num("tid", 0)), me);
	}

	/** 14-20: deletes the caller's own post id. */
	Object delete(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		Post p = post(call.num("id", 0));
		if (!p.ukey.equals(me.ukey)) {
			throw new StandInServer.Failure(1, "只能删除自己的微博", null);
		}
		posts.remove(p);
		return "";
	}

	/** 18-3: the caller's unread reminders, comments and likes. */
	Object unreadCounts(StandInServer.Call call) throws StandInServer.Failure {
		long[] counts = unread(call.signedIn().ukey);
		Map<String, Object> tips = new LinkedHashMap<String, Object>();
		tips.put("tip", counts[0]);
		tips.put("comment", counts[1]);
		tips.put("at", counts[2]);
		return tips;
	}

	/** 18-5: stores the caller's background picture (base64 img) and gives its path. */
	Object background(StandInServer.Call call) throws StandInServer.Failure {
		StandInServer.Account me = call.signedIn();
		byte[] data = StandInServer.decode(call.str("img", ""));
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "图片上传失败", null);
		}
		String path = "/bg/" + me.ukey + "-" + (++serial) + suffix(call);
		call.server.files.put("/static" + path, data);
		backgrounds.put(me.ukey, path);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("path", path);
		return result;
	}

	private Map<String, Object> item(StandInServer.Call call, Post p, StandInServer.Account me) {
		Map<String, Object> item = user(call, p.ukey);
		int comments = 0;
		for (Comment c : p.comments) {
			comments += 1 + c.son.size();
		}
		item.put("ukey", p.ukey);
		item.put("id", String.valueOf(p.id));
		item.put("time", String.valueOf(p.time));
		item.put("twitter", p.twitter);
		item.put("attach", p.attach);
		item.put("support", p.likes.containsKey(me.ukey) ? 1 : 0);
		item.put("trantimes", String.valueOf(p.reminds));
		item.put("comtimes", String.valueOf(comments));
		item.put("attimes", String.valueOf(p.likes.size()));
		return item;
	}

	/** name and avtar of ukey, as the lists show them. */
	private static Map<String, Object> user(StandInServer.Call call, String ukey) {
		StandInServer.Account a = call.server.accountOf(ukey);
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("name", a == null ? ukey : a.profile.get("name"));
		user.put("avtar", a == null ? "" : a.profile.get("avtar"));
		return user;
	}

	/** Post id as a report case lists it (GuildArea): its text and picture paths, comma separated. */
	Map<String, Object> reported(String id) {
		Post p = id.matches("\\d+") ? find(Long.parseLong(id)) : null;
		return StandInServer.map("msg", p == null ? GONE : p.twitter, "attachs", p == null ? "" : String.join(",", p.attach));
	}

	private Post find(long id) {
		for (Post p : posts) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	private Post post(long id) throws StandInServer.Failure {
		Post p = find(id);
		if (p == null) {
			throw new StandInServer.Failure(2, GONE, null);
		}
		return p;
	}

	private Set<String> following(String ukey) {
		if (!follows.containsKey(ukey)) {
			follows.put(ukey, new LinkedHashSet<String>());
		}
		return follows.get(ukey);
	}

	private long[] unread(String ukey) {
		if (!unread.containsKey(ukey)) {
			unread.put(ukey, new long[3]);
		}
		return unread.get(ukey);
	}

	private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, String ukey) {
		if (!lists.containsKey(ukey)) {
			lists.put(ukey, new ArrayList<Map<String, Object>>());
		}
		return lists.get(ukey);
	}

	/** The file suffix sent as subfix ("png" or ".png") with its dot. */
	private static String suffix(StandInServer.Call call) {
		return "." + call.str("subfix", "png").replaceFirst("^\\.", "");
	}
}
