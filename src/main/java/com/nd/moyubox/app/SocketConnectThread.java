package com.nd.moyubox.app;

import android.content.Context;
import android.os.Handler;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.AppLoginGame;
import com.nd.moyubox.request.ChatMessageDispatcher;
import com.nd.moyubox.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 聊天长连接：连接登录(1-3)返回的 host:port，逐条接收服务器推送的消息交给 ChatMessageDispatcher。
 * <p>
 * Frames are UTF-8 JSON objects, one per line. After connecting the client sends
 * {"type":"login","ukey":…,"signature":…}, and {"type":"heartbeat"} after each 30 s without
 * traffic. The server sends {"stype":n,"msg":"<json>"}; stype 2 means the account has signed in
 * elsewhere. Every frame and heartbeat stores the time under "SOCKET_TIME", which BaseActivity
 * checks to restart a stalled service.
 * <p>
 * Messages to the service's handler: 2 the server ended the connection (after stype 2
 * ReceiveMsgService.isLoggedIn is false), 3 the connection failed, 4 connecting timed out. Nothing
 * is sent after disconnect().
 */
class SocketConnectThread extends Thread {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int HEARTBEAT_INTERVAL = 30000;

	private final Context context;
	private final Handler handler;
	private final String host;
	private final int port;
	private final ChatMessageDispatcher dispatcher;

	private volatile boolean running = true;
	private Socket socket;
	private Writer writer;

	SocketConnectThread(Context context, Handler handler, String host, int port) {
		this.context = context;
		this.handler = handler;
		this.host = host;
		this.port = port;
		this.dispatcher = new ChatMessageDispatcher(context);
	}

	@Override
	public void run() {
		try {
			socket = new Socket();
			// A connect taking over 10 s throws SocketTimeoutException, which ends the thread with
			// message 4.
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			// The read timeout doubles as the heartbeat timer: a read idle for 30 s throws and a
			// heartbeat is sent.
			socket.setSoTimeout(HEARTBEAT_INTERVAL);
			writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));

			// A login result must be held by now; a null one ends the thread with an exception.
			AppLoginGame login = CommonApplication.getInstance().getLoginGame();
			JSONObject frame = new JSONObject();
			frame.put("type", "login");
			frame.put("ukey", login.ukey);
			frame.put("signature", login.signature);
			send(frame.toString());
			// Set as soon as the login frame is written, without waiting for any answer.
			ReceiveMsgService.isLoggedIn = true;

			while (running) {
				String line;
				try {
					// A timeout caught here sends a heartbeat and keeps the connection; only
					// connect timeouts reach the outer handler.
					line = reader.readLine();
				} catch (SocketTimeoutException e) {
					send("{\"type\":\"heartbeat\"}");
					continue;
				}
				// null means the server closed the stream; the loop ends with message 2.
				if (line == null) {
					break;
				}
				// Blank lines still count as traffic for SOCKET_TIME.
				recordTime();
				if (line.trim().length() == 0) {
					continue;
				}
				if (isSignedInElsewhere(line)) {
					ReceiveMsgService.isLoggedIn = false;
					break;
				}
				dispatcher.handleServerMessage(line);
			}
			// Reached after a server close, stype 2 or disconnect(); after disconnect()
			// notifyHandler sends nothing.
			notifyHandler(2);
		} catch (SocketTimeoutException e) {
			notifyHandler(4);
		} catch (IOException e) {
			notifyHandler(3);
		} catch (JSONException e) {
			notifyHandler(3);
		} finally {
			// Runs on every exit, so the socket is closed after errors too.
			close();
		}
	}

	/**
	 * Ends the connection; the thread stops without telling the handler.
	 */
	public void disconnect() {
		// Cleared before closing, so the read that then fails on the closed socket reports
		// nothing.
		running = false;
		close();
	}

	private void send(String frame) throws IOException {
		writer.write(frame);
		writer.write('\n');
		writer.flush();
		recordTime();
	}

	private void recordTime() {
		PreferenceHelper.getInstance().putLong(context, "SOCKET_TIME", System.currentTimeMillis());
	}

	private boolean isSignedInElsewhere(String line) {
		try {
			// A line that is not a JSON object, or has no stype (optInt gives 0), is passed on as
			// a normal message.
			return new JSONObject(line).optInt("stype") == 2;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Silent once disconnect() has cleared running.
	 */
	private void notifyHandler(int what) {
		if (running) {
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * synchronized because disconnect() closes from another thread while run() may be closing too.
	 */
	private synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
