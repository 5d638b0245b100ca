/*
 * Part of the stand-in backend (a plain stand-in for the game operator's server; see
 * StandInServer). This file: the chat socket that 1-3's host names, in the app's line-JSON frame
 * format (app/SocketConnectThread): the client sends {"type":"login","ukey","signature"} and
 * {"type":"heartbeat"}; the server sends {"stype":n,"msg":"<json text>"}, stype 2 when the same
 * account signs in on another connection.
 */
package standin.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ChatSocket {

	private static final Map<StandInServer, ChatSocket> SOCKETS = new WeakHashMap<StandInServer, ChatSocket>();

	private final StandInServer server;
	private ServerSocket listener;
	/** ukey → its signed-in connection. */
	private final Map<String, Writer> online = new HashMap<String, Writer>();
	/** ukey → frames kept until the account signs in. */
	private final Map<String, List<String>> pending = new HashMap<String, List<String>>();
	/** Every chat item pushed so far, by id (2-6 and 4-8 look up their notices here). */
	final Map<String, Map<String, Object>> pushed = new LinkedHashMap<String, Map<String, Object>>();
	private long lastId = 1000;
	private long lastStime;

	private ChatSocket(StandInServer server) {
		this.server = server;
	}

	/** The chat socket of this stand-in (not listening until open()). */
	public static ChatSocket of(StandInServer server) {
		synchronized (SOCKETS) {
			ChatSocket socket = SOCKETS.get(server);
			if (socket == null) {
				socket = new ChatSocket(server);
				SOCKETS.put(server, socket);
			}
			return socket;
		}
	}

	/** Listens on 127.0.0.1 (any free port); later 1-3 answers carry its "ip:port" as host. */
	public synchronized String open() throws IOException {
		listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		server.chatHost = "127.0.0.1:" + listener.getLocalPort();
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						serve(listener.accept());
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "stand-in chat");
		accept.setDaemon(true);
		accept.start();
		return server.chatHost;
	}

	public synchronized void close() throws IOException {
		if (listener != null) {
			listener.close();
		}
		for (Writer w : online.values()) {
			w.close();
		}
		online.clear();
	}

	/** A new id for a chat item (shared by pushed items and 5-1 answers). */
	synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/**
	 * The time (in seconds) of a new chat item: now, but after every time handed out before, so that
	 * items made within one second keep their order where the app sorts by time.
	 */
	synchronized long stime() {
		lastStime = Math.max(StandInServer.now(), lastStime + 1);
		return lastStime;
	}

	/**
	 * Pushes a chat item (stype 3) to the account ukey, now when it is signed in, else when it signs
	 * in. The item gets an id when it has none. Returns the item.
	 */
	public synchronized Map<String, Object> push(String ukey, Map<String, Object> item) {
		if (item.get("id") == null) {
			item.put("id", nextId());
		}
		pushed.put(String.valueOf(item.get("id")), item);
		send(ukey, 3, Json.write(item));
		item.put("receiver", ukey);
		return item;
	}

	/**
	 * Pushes a request notice (ttype 3) from the account from to the account ukey: to join the group
	 * groupId (mtype 13), or, when groupId is null, to become friends (mtype 16). 2-6 and 4-8 answer
	 * it.
	 */
	public Map<String, Object> request(StandInServer.Account from, String ukey, String groupId, String groupName) {
		Map<String, Object> request = new LinkedHashMap<String, Object>();
		request.put("ukey", from.ukey);
		request.put("name", from.profile.get("name"));
		if (groupId != null) {
			request.put("grpid", groupId);
			request.put("gname", groupName);
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("mtype", groupId == null ? 16 : 13);
		item.put("ttype", 3);
		item.put("targetid", "notice");
		item.put("targetname", "系统通知");
		item.put("ukey", from.ukey);
		item.put("name", from.profile.get("name"));
		item.put("stime", stime());
		item.put("msg", Json.write(request));
		item.put("status", "0");
		return push(ukey, item);
	}

	/** Sends one frame to ukey, or keeps it until ukey signs in. */
	public synchronized void send(String ukey, int stype, String msg) {
		Map<String, Object> frame = new LinkedHashMap<String, Object>();
		frame.put("stype", stype);
		frame.put("msg", msg);
		String line = Json.write(frame);
		Writer w = online.get(ukey);
		try {
			if (w != null) {
				write(w, line);
				return;
			}
		} catch (IOException e) {
			online.remove(ukey);
		}
		if (!pending.containsKey(ukey)) {
			pending.put(ukey, new ArrayList<String>());
		}
		pending.get(ukey).add(line);
	}

	/** Whether ukey is signed in on the socket now. */
	public synchronized boolean isOnline(String ukey) {
		return online.containsKey(ukey);
	}

	private void serve(final Socket socket) {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				String ukey = null;
				Writer w = null;
				try {
					w = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
							StandardCharsets.UTF_8));
					String line;
					while ((line = in.readLine()) != null) {
						Map<String, Object> frame = StandInServer.castMap(Json.read(line));
						if ("login".equals(frame.get("type"))) {
							ukey = signIn(String.valueOf(frame.get("ukey")), String.valueOf(frame.get("signature")), w);
							if (ukey == null) {
								break;
							}
						}
					}
				} catch (IOException | IllegalArgumentException e) {
					// connection ended
				} finally {
					signOut(ukey, w, socket);
				}
			}
		}, "stand-in chat client");
		reader.setDaemon(true);
		reader.start();
	}

	/** Signs in when the signature is the one 1-3 gave ukey; an older connection gets stype 2. */
	private synchronized String signIn(String ukey, String signature, Writer w) throws IOException {
		boolean known = false;
		for (StandInServer.Account a : server.accounts.values()) {
			known |= a.ukey.equals(ukey) && !a.signature.isEmpty() && a.signature.equals(signature);
		}
		if (!known) {
			StandInServer.log("chat socket: unknown login " + ukey);
			return null;
		}
		Writer older = online.put(ukey, w);
		if (older != null) {
			try {
				write(older, "{\"stype\":2,\"msg\":\"{}\"}");
			} catch (IOException e) {
				// already gone
			}
		}
		List<String> frames = pending.remove(ukey);
		if (frames != null) {
			for (String line : frames) {
				write(w, line);
			}
		}
		return ukey;
	}

	private synchronized void signOut(String ukey, Writer w, Socket socket) {
		if (ukey != null && online.get(ukey) == w) {
			online.remove(ukey);
		}
		try {
			socket.close();
		} catch (IOException e) {
			// closed
		}
	}

	private static void write(Writer w, String line) throws IOException {
		w.write(line);
		w.write('\n');
		w.flush();
	}
}
