/*
 * Exercises ReceiveMsgService's chat socket against a ServerSocket on loopback. The signature JSON
 * stored in preferences supplies the host and the credentials, and a connectivity broadcast starts
 * the connection. The first test reads the login line, sends a chat frame and then a
 * signed-in-elsewhere frame, and watches the update-view broadcast and the login state. The second
 * test points the service at a closed port and checks that the reconnect dialog logs the user out
 * and opens LoginActivity. Frames are single JSON lines, each ended by a newline.
 */
package com.nd.moyubox.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chat connection of ReceiveMsgService against a chat server on 127.0.0.1. */
public class SocketConnectThreadTest extends AppTest {

	/**
	 * Collects the INTENT_ZONE extra of every ACTION_UPDATE_VIEW broadcast; waitFor polls it.
	 */
	private final List<String> zones = new ArrayList<String>();

	@Test
	public void serverFramesReachTheScreensAndSignedInElsewhereLogsOut() throws Exception {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				zones.add(intent.getStringExtra("INTENT_ZONE"));
			}
		}, new IntentFilter("ACTION_UPDATE_VIEW"));
		// Port 0 picks a free port and a backlog of 1 is enough for the single client. The 10 s
		// accept timeout stops the test from hanging if the service never connects.
		try (ServerSocket chat = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			chat.setSoTimeout(10000);
			// The preference key is written with this exact spelling, and its host field points
			// the service at this listener's port.
			PreferenceHelper.getInstance().putString(app, "singnature",
					"{\"ukey\":\"u1\",\"signature\":\"sig1\",\"host\":\"127.0.0.1:" + chat.getLocalPort() + "\"}");
			Robolectric.buildService(ReceiveMsgService.class).create();
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Idling delivers the connectivity broadcast so the service begins connecting before
			// accept blocks.
			shadowOf(Looper.getMainLooper()).idle();

			try (Socket client = chat.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
				JSONObject login = new JSONObject(in.readLine());
				assertEquals("login", login.getString("type"));
				assertEquals("u1", login.getString("ukey"));
				assertEquals("sig1", login.getString("signature"));

				JSONObject chatItem = new JSONObject().put("id", "7").put("ttype", 0).put("mtype", 1)
						.put("ukey", "u2").put("name", "阿朋").put("targetid", "u1").put("msg", "你好")
						.put("status", "0").put("stime", 100);
				// A stype 3 frame carries the chat item as a JSON string inside msg, so the inner
				// object is serialized twice.
				out.write(new JSONObject().put("stype", 3).put("msg", chatItem.toString()) + "\n");
				out.flush();
				// The zone string names the screens told to refresh, joined by bars.
				waitFor(() -> zones.contains("FRIEND_MESSAGE|CHAT_LAYOUT|MIAN_SLIDER_MENU"));

				assertTrue(NetworkUtils.isLoggedIn(app));
				// Per the test's name, stype 2 with an empty body is the signed-in-elsewhere
				// frame, and handling it must clear the login state.
				out.write("{\"stype\":2,\"msg\":\"{}\"}\n");
				out.flush();
				waitFor(() -> !NetworkUtils.isLoggedIn(app));
			}
		}
	}

	@Test
	public void refusedConnectionAsksToSignInAgain() throws Exception {
		int closedPort;
		// Binding a socket and then closing it yields a port nothing listens on, so the service's
		// connect is refused.
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = probe.getLocalPort();
		}
		PreferenceHelper.getInstance().putString(app, "singnature",
				"{\"ukey\":\"u1\",\"signature\":\"sig1\",\"host\":\"127.0.0.1:" + closedPort + "\"}");
		Robolectric.buildService(ReceiveMsgService.class).create();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.socket_restart), shadowOf(alert).getMessage().toString());

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
