/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the request codes of web pages and page-driven campaigns —
 * 3-1-2 (the shake lottery), 3-1-3 and 3-1-4 (a Spring Festival story and its pictures), 19-1 (a
 * song clip), 4-3-1 (a picture or recording a page asked for) — and the web pages the app opens,
 * which call the app's JavaScript bridge (named "js") as the operator's pages would. 3-1-1 (the red
 * packet) is FriendsArea's.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class WebArea {

	/** Draws of the lottery each account has. */
	private static final int DRAWS = 3;
	/** The prizes of the lottery by stype (0 = none). */
	private static final String[] PRIZES = { "谢谢参与，再接再厉", "羊咩咩5只", "羊咩咩2只", "羊咩咩1只", "鲜花5朵", "鲜花1朵" };
	/** The campaign pages: title and the body that calls the bridge. */
	private static final String[][] CAMPAIGNS = {
			{ "好声音", "<a href=\"javascript:js.jumpTo()\">录制我的好声音</a><p id=\"song\"></p>"
					+ "<script>function loadnews(id){document.getElementById('song').innerHTML='作品'+id+'已上传';}</script>" },
			{ "摇一摇抽Q羊", "<a href=\"javascript:js.lottery()\">摇一摇</a>" },
			{ "Q羊红包", "<a href=\"javascript:js.sendQsheep()\">给好友送Q羊</a> <a href=\"javascript:js.qSheepAttribute('1')\">Q羊属性</a>" },
			{ "新春糗事", "<a href=\"javascript:js.sendEmbrassingThing()\">晒出我的糗事</a>" },
			{ "晒图有奖", "<a href=\"javascript:js.uploadPic(3,'500x300','onPics')\">上传图片</a><p id=\"pics\"></p>"
					+ "<script>function onPics(s){var d=eval('('+s+')');document.getElementById('pics').innerHTML=d.pic.join('<br>');}</script>" },
			{ "语音祝福", "<a href=\"javascript:js.uploadRecord(20,1,'onRecord')\">录制祝福</a> <a href=\"javascript:js.mediaPlay(record,1,'')\">播放</a>"
					+ " <a href=\"javascript:js.mediaPlay(record,0,'')\">停止</a>"
					+ "<script>var record='';function onRecord(d){record=d.record;}</script>" } };

	/** Lottery draws made, by ukey. */
	private final Map<String, Integer> draws = new HashMap<String, Integer>();
	private int serial = 0;

	private WebArea() {
	}

	static void register(StandInServer server) {
		WebArea area = new WebArea();
		server.on("3-1-2", area::lottery);
		server.on("3-1-3", area::story);
		server.on("3-1-4", area::storyPicture);
		server.on("19-1", area::song);
		server.on("4-3-1", area::upload);
	}

	/** 3-1-2: the caller's next draw, {title, lstnum (draws left), stype (prize)}. */
	Object lottery(StandInServer.Call call) throws StandInServer.Failure {
		String ukey = call.signedIn().ukey;
		int made = draws.containsKey(ukey) ? draws.get(ukey) : 0;
		if (made >= DRAWS) {
			throw new StandInServer.Failure(1, "您的摇奖次数已用完", null);
		}
		draws.put(ukey, made + 1);
		int stype = (made + 1) % PRIZES.length;
		Map<String, Object> draw = new LinkedHashMap<String, Object>();
		draw.put("title", PRIZES[stype]);
		draw.put("lstnum", DRAWS - made - 1);
		draw.put("stype", stype);
		return draw;
	}

	/** 3-1-4: stores a picture of a story (the PNG is the body) and gives {id, url}. */
	Object storyPicture(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		return store(call, "/newyear/", call.body);
	}

	/** 3-1-3: a story {msg, attach: the pictures' urls from 3-1-4 separated by ";", stype 1 with pictures, 3 without}. */
	Object story(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		String attach = call.str("attach", "");
		if (call.str("msg", "").trim().isEmpty() || attach.isEmpty() != (call.num("stype", 0) == 3)) {
			throw new StandInServer.Failure(1, "糗事内容不完整", null);
		}
		for (String url : attach.split(";")) {
			if (!url.isEmpty() && !call.server.files.containsKey(url.replace(call.origin, ""))) {
				throw new StandInServer.Failure(1, "图片不存在，请重新上传", null);
			}
		}
		return "";
	}

	/** 19-1: a song clip (base64 amr) named music; gives {src, id}. */
	Object song(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		if (call.str("music", "").trim().isEmpty()) {
			throw new StandInServer.Failure(1, "歌曲名不能为空", null);
		}
		Map<String, Object> stored = store(call, "/voice/", Base64.getMimeDecoder().decode(call.str("amr", "")));
		Map<String, Object> song = new LinkedHashMap<String, Object>();
		song.put("src", stored.get("url"));
		song.put("id", stored.get("id"));
		return song;
	}

	/** 4-3-1: stores what a page asked for (the body: a picture or a recording) and gives {id, url}. */
	Object upload(StandInServer.Call call) throws StandInServer.Failure {
		call.signedIn();
		return store(call, "/upload/", call.body);
	}

	/** Serves data under /static with the suffix its first bytes tell. */
	private Map<String, Object> store(StandInServer.Call call, String dir, byte[] data) throws StandInServer.Failure {
		if (data.length == 0) {
			throw new StandInServer.Failure(1, "上传失败，文件为空", null);
		}
		String head = new String(data, 0, Math.min(data.length, 8), StandardCharsets.ISO_8859_1);
		String id = String.valueOf(++serial);
		String path = "/static" + dir + id + (head.startsWith("#!AMR") ? ".amr" : head.startsWith("\u0089PNG") ? ".png" : ".jpg");
		call.server.files.put(path, data);
		Map<String, Object> stored = new LinkedHashMap<String, Object>();
		stored.put("id", id);
		stored.put("url", call.origin + path);
		return stored;
	}

	/**
	 * A web page by its path: /web/index.html (the site the menu opens) lists the campaigns,
	 * /web/campaign/N.html is campaign N (the campaign list, 20-3, links them), any other path a
	 * plain page.
	 */
	static byte[] page(String path) {
		StringBuilder body = new StringBuilder();
		String title = path;
		if (path.equals("/web/index.html")) {
			title = "手机官网";
			for (int i = 1; i <= CAMPAIGNS.length; i++) {
				body.append("<p><a href=\"/web/campaign/").append(i).append(".html\">").append(CAMPAIGNS[i - 1][0]).append("</a></p>");
			}
			body.append("<p><a href=\"javascript:js.login()\">登录</a></p>");
		} else if (path.matches("/web/campaign/\\d+\\.html")) {
			String[] campaign = CAMPAIGNS[(Integer.parseInt(path.replaceAll("\\D", "")) + CAMPAIGNS.length - 1) % CAMPAIGNS.length];
			title = campaign[0];
			body.append(campaign[1]);
		} else {
			body.append("<p><a href=\"/web/index.html\">返回首页</a></p>");
		}
		return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
