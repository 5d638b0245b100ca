package com.nd.moyubox.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import standin.backend.ChatSocket;
import standin.backend.Json;
import standin.backend.StandInServer;

/** Tests of the chat screens: a login the stand-in knows, stored as the app stores it after 1-3 and 2-1. */
public abstract class SignedInTest extends AppTest {

	protected StandInServer.Account me;
	private ServiceController<ReceiveMsgService> service;

	protected StandInServer.Account login(String account) {
		me = server.addAccount(account, "pw");
		me.signature = "sig-" + account;
		PreferenceHelper.getInstance().putString(app, "singnature", "{\"signature\":\"" + me.signature
				+ "\",\"host\":\"" + server.chatHost + "\",\"ukey\":\"" + me.ukey + "\"}");
		PreferenceHelper.getInstance().putString(app, "personalMsg", Json.write(me.profile));
		return me;
	}

	/** Fetches the app-loading config (1-0) and keeps it as the start screen does. */
	protected void loadConfig() throws Exception {
		boolean[] done = { false };
		new VersionRequest(app, 0).execute(new ResponseCallback2(app) {
			@Override
			public void onSuccess(ApiResponse response) {
				AppLoadingLoader.saveAppLoading(app, response.datasets);
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
	}

	/** Opens the stand-in's chat socket, logs in and starts the app's message service on it. */
	protected ChatSocket connect(String account) throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		socket.open();
		login(account);
		service = Robolectric.buildService(ReceiveMsgService.class).create();
		// the system's connectivity broadcast, which the service waits for before it connects
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> socket.isOnline(me.ukey));
		return socket;
	}

	protected static List<ChatItem> rows(Activity chat) {
		ListAdapter list = ((ListView) chat.findViewById(R.id.lv_content)).getAdapter();
		List<ChatItem> rows = new ArrayList<ChatItem>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItem(i) instanceof ChatItem) {
				rows.add((ChatItem) list.getItem(i));
			}
		}
		return rows;
	}

	protected StandInServer.Call last(String code) {
		StandInServer.Call found = null;
		for (StandInServer.Call c : server.calls()) {
			found = c.code.equals(code) ? c : found;
		}
		return found;
	}

	/** The view of a row of the chat list, laid out as the screen shows it. */
	protected static View row(Activity chat, int index) {
		ListView list = (ListView) layout(chat).findViewById(R.id.lv_content);
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Lays the screen out (as a frame would) and returns its root view. */
	protected static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	protected static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@After
	public void closeSocket() throws Exception {
		if (service != null) {
			service.destroy();
		}
		ChatSocket.of(server).close();
	}
}
