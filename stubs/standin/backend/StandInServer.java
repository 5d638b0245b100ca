/*
 * Stand-in backend: a plain stand-in for the game operator's server (which cannot be had), for
 * tests and manual runs. Not the operator's code. It answers each request code in the envelope the
 * app parses, {"code":0,"msg":"…","datasets":"<json text>"}, computing the answer from the request
 * and from what earlier requests stored on this instance. JDK only (com.sun.net.httpserver).
 *
 * In-process:   StandInServer server = new StandInServer(); String baseUrl = server.start(0); … server.stop();
 * Command line: java -cp <classes> standin.backend.StandInServer [port [account loginpw]]
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInServer {

	/** The answer to one request code. */
	public interface Action {
		/**
		 * Returns the datasets: a String is sent as it is ("" = empty), any other value (Map, List,
		 * number…) as its JSON text. Throws Failure for an answer with a non-zero code.
		 */
		Object answer(Call call) throws Failure;
	}

	/** An answer with a non-zero code; its datasets (may be null) become the error's detail. */
	public static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		public final int code;
		public final Object datasets;

		public Failure(int code, String msg, Object datasets) {
			super(msg);
			this.code = code;
			this.datasets = datasets;
		}
	}

	/** One received request. */
	public static class Call {
		public final StandInServer server;
		public final String code;
		public final Map<String, String> headers;
		public final byte[] body;
		/** The JSON object of the body; empty when the body is not a JSON object (uploads). */
		public final Map<String, Object> params;
		/** http://host:port as the client addressed it, for URLs that point back here. */
		public final String origin;

		Call(StandInServer server, String code, Map<String, String> headers, byte[] body, Map<String, Object> params,
				String origin) {
			this.server = server;
			this.code = code;
			this.headers = headers;
			this.body = body;
			this.params = params;
			this.origin = origin;
		}

		public String str(String key, String def) {
			Object v = params.get(key);
			return v == null ? def : String.valueOf(v);
		}

		public long num(String key, long def) {
			Object v = params.get(key);
			if (v instanceof Number) {
				return ((Number) v).longValue();
			}
			try {
				return v == null ? def : Long.parseLong(String.valueOf(v).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public String header(String name) {
			String v = headers.get(name.toUpperCase());
			return v == null ? "" : v;
		}

		/** The logged-in account that sent this call (by its SIGNATURE header), or null. */
		public Account caller() {
			String signature = header("SIGNATURE");
			for (Account a : server.accounts.values()) {
				if (!signature.isEmpty() && signature.equals(a.signature)) {
					return a;
				}
			}
			return null;
		}

		/** The logged-in account that sent this call; a call without one is answered code 998. */
		public Account signedIn() throws Failure {
			Account a = caller();
			if (a == null) {
				throw new Failure(998, "会话已过期，请重新登录", null);
			}
			return a;
		}

		/** pagesize items of the list from offset (size when pagesize is not sent). */
		List<Object> page(List<?> all, long size) {
			return StandInServer.page(all, num("offset", 0), num("pagesize", size));
		}
	}

	/** A game account with its role and profile. */
	public static class Account {
		public final String account;
		public String loginpw;
		public final String ukey;
		public String tsid = "";
		public String signature = "";
		public long gameid;
		public long areaid;
		public long serverid;
		/** The profile (2-1), field names as the app reads them. */
		public final Map<String, Object> profile = new LinkedHashMap<String, Object>();

		Account(String account, String loginpw, String ukey) {
			this.account = account;
			this.loginpw = loginpw;
			this.ukey = ukey;
		}
	}

	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
	/** An empty zip archive, served for .apk downloads. */
	static final byte[] EMPTY_ZIP = { 0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, Failure> pendingFailures = new HashMap<String, Failure>();
	private final List<Call> calls = new ArrayList<Call>();
	private HttpServer http;
	private int accountsMade;

	final Random random = new Random();
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Friends, remarks, blacklists and groups (kept by FriendsArea), which other areas read and change too. */
	final FriendsArea friends;
	/** Friend-circle posts (kept by WeiboArea), which report cases (GuildArea) show. */
	final WeiboArea weibo;
	/** Files served by GET, by path (e.g. uploads). */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Key string of the app-loading config (1-0); the client encrypts passwords with it. */
	public final String markstr = hex(8);
	/** Version of the app-loading config; a 1-0 with this version is answered "true" (unchanged). */
	public final int configVersion = (int) (System.currentTimeMillis() / 1000L);
	/** App version offered by the update check (9-3); 0 = no update. */
	public int latestVersionCode = 0;
	/** Whether that update must be installed (9-3 isupdate 1); false lets the user put it off. */
	public boolean forceUpdate = true;
	/** "ip:port" of the chat socket given in 1-3; empty keeps the app's socket off. */
	public String chatHost = "";

	/** Each area of the app registers its request codes here, one line per area. */
	public StandInServer() {
		StartupArea.register(this);
		NewsArea.register(this);
		ForumArea.register(this);
		weibo = WeiboArea.register(this);
		ChatArea.register(this);
		friends = FriendsArea.register(this);
		FlowerArea.register(this);
		RankingArea.register(this);
		BeastArea.register(this);
		CalendarArea.register(this);
		ToolsArea.register(this);
		RechargeArea.register(this);
		GuildArea.register(this);
		SettingsArea.register(this);
		WebArea.register(this);
		DeviceArea.register(this);
	}

	/** Sets the answer of a request code (one line per code in each area's register method). */
	public synchronized void on(String code, Action action) {
		actions.put(code, action);
	}

	/** Adds an account whose password is compared with loginpw exactly as the client sends it. */
	public synchronized Account addAccount(String account, String loginpw) {
		Account a = StartupArea.newAccount(account, loginpw, ++accountsMade);
		accounts.put(account, a);
		return a;
	}

	/** The account registered under this account name, or null. */
	public synchronized Account account(String account) {
		return accounts.get(account);
	}

	/** The account whose ukey this is, or null. */
	Account accountOf(String ukey) {
		for (Account a : accounts.values()) {
			if (a.ukey.equals(ukey)) {
				return a;
			}
		}
		return null;
	}

	/** Answers the next call of this code with the given code and message. */
	public synchronized void failNext(String code, int errorCode, String msg) {
		pendingFailures.put(code, new Failure(errorCode, msg, null));
	}

	/** The calls received so far, oldest first. */
	public synchronized List<Call> calls() {
		return new ArrayList<Call>(calls);
	}

	/** Starts on 127.0.0.1 (port 0 = any free port) and returns the API base URL. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			byte[] body = readAll(exchange.getRequestBody());
			if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
				serveFile(exchange);
				return;
			}
			Map<String, String> headers = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
				headers.put(h.getKey().toUpperCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
			}
			String host = exchange.getRequestHeaders().getFirst("Host");
			String origin = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
			byte[] answer = answer(headers, body, origin).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		} catch (RuntimeException e) {
			log("error: " + e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private synchronized String answer(Map<String, String> headers, byte[] body, String origin) {
		String code = headers.containsKey("ACTION") ? headers.get("ACTION") : "";
		String checksum = headers.get("CHECKSUM");
		if (checksum != null && !checksum.equals(md5(body))) {
			log("code " + code + ": CHECKSUM does not match the body");
		}
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			try {
				params = castMap(Json.read(text));
			} catch (IllegalArgumentException e) {
				log("code " + code + ": body is not JSON (" + e.getMessage() + ")");
			}
		}
		Call call = new Call(this, code, headers, body, params, origin);
		calls.add(call);

		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		try {
			Failure pending = pendingFailures.remove(code);
			if (pending != null) {
				throw pending;
			}
			Action action = actions.get(code);
			Object datasets = "";
			if (action == null) {
				log("unknown code " + code + " " + text + ": answered code 0 with empty datasets");
			} else {
				datasets = action.answer(call);
			}
			envelope.put("code", 0);
			envelope.put("msg", "");
			envelope.put("datasets", datasets instanceof String ? datasets : Json.write(datasets));
		} catch (Failure f) {
			envelope.put("code", f.code);
			envelope.put("msg", f.getMessage());
			envelope.put("datasets", f.datasets == null ? "" : f.datasets instanceof String ? f.datasets
					: Json.write(f.datasets));
		}
		return Json.write(envelope);
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean apk = path.endsWith(".apk");
		boolean page = path.endsWith(".html") || path.endsWith("/");
		byte[] data = page && !files.containsKey(path) ? WebArea.page(path) : files.get(path);
		String type = page ? "text/html;charset=UTF-8" : data != null ? "application/octet-stream" : apk ? "application/vnd.android.package-archive"
				: "image/png";
		if (data == null) {
			data = apk ? EMPTY_ZIP : PNG;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	/** A JSON object of the keys and values given in turn. */
	public static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** size items of the list from offset (a copy; empty past the end). */
	static List<Object> page(List<?> all, long offset, long size) {
		int from = (int) Math.min(Math.max(offset, 0), all.size());
		return new ArrayList<Object>(all.subList(from, (int) Math.min(all.size(), from + Math.max(size, 0))));
	}

	/** The bytes of Base64 text (line breaks allowed); none when the text is not Base64. */
	static byte[] decode(String base64) {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}

	/** The time in seconds, as the app's stime fields hold it. */
	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> castMap(Object value) {
		if (value instanceof Map) {
			return (Map<String, Object>) value;
		}
		throw new IllegalArgumentException("not an object");
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x & 0xff));
		}
		return s.toString();
	}

	static String md5(byte[] data) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
				s.append(String.format("%02x", x & 0xff));
			}
			return s.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void log(String line) {
		System.out.println("[stand-in] " + line);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer();
		if (args.length >= 3) {
			server.addAccount(args[1], args[2]);
		}
		String baseUrl = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		log("listening; set the app's preference baseUrl to " + baseUrl);
	}
}
