package com.nd.moyubox.friends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.request.NameRequest;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Json;
import standin.backend.StandInServer;

/** Login, hosting and stand-in helpers of the friends and groups job tests. */
abstract class FriendsAppTest extends AppTest {

	/** Stores a login the stand-in knows and the app-loading config (1-0), as the start chain leaves them. */
	protected StandInServer.Account login(String account) throws Exception {
		StandInServer.Account a = player(account, true);
		signIn(a);
		send(new VersionRequest(app, 0));
		AppLoadingLoader.saveAppLoading(app, lastAnswer);
		CommonApplication.getInstance().setAppLoading(JsonUtils.fromJson(lastAnswer, AppLoading.class));
		return a;
	}

	/** Makes the app act as this (online) player from now on: its stored login, as after a login. */
	protected void signIn(StandInServer.Account a) {
		PreferenceHelper.getInstance().putString(app, "singnature",
				"{\"signature\":\"" + a.signature + "\",\"ukey\":\"" + a.ukey + "\",\"host\":\"\"}");
		PreferenceHelper.getInstance().putString(app, "personalMsg", Json.write(a.profile));
		app.loginGame = null;
		app.personalMsg = null;
	}

	/** Creates a group owned by the signed-in player (4-1, the app's NameRequest) and returns its id. */
	protected int createGroup(String name) throws Exception {
		return ((Number) ((Map<?, ?>) Json.read(send(new NameRequest(app, name)))).get("id")).intValue();
	}

	/** Another player of the stand-in, logged in (online) or not. */
	protected StandInServer.Account player(String account, boolean online) {
		StandInServer.Account a = server.addAccount(account, "pw");
		a.signature = online ? "sig-" + account : "";
		return a;
	}

	protected String lastAnswer;

	/** Sends one of the app's requests as the logged-in user and waits for the answer. */
	protected String send(BaseRequest request) throws Exception {
		final boolean[] done = new boolean[1];
		lastAnswer = null;
		request.execute(new ResponseCallback2(app) {
			@Override
			public void onSuccess(ApiResponse response) {
				lastAnswer = response.datasets;
				done[0] = true;
			}

			@Override
			public void onFailure(Exception e) {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		return lastAnswer;
	}

	/** Loads the friend groups into the app, as the gesture unlock does after a login. */
	protected void loadFriendGroups() throws Exception {
		CommonApplication.getInstance().friendGroups = JsonUtils.fromJson(send(new EmptyRequestX(app)),
				new TypeToken<List<FriendGroup>>() {
				}.getType());
	}

	/** A field of a screen that no view or accessor gives out. */
	protected Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Shows a fragment in an activity, as MainActivity's pager shows its pages. */
	protected FragmentActivity host(Fragment fragment) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout root = new FrameLayout(host);
		root.setId(R.id.container);
		host.setContentView(root);
		host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		waitFor(() -> fragment.isResumed());
		return host;
	}

	/** The params of the last call of this code the stand-in got, or null. */
	protected Map<String, Object> lastCall(String code) {
		Map<String, Object> params = null;
		for (StandInServer.Call call : server.calls()) {
			if (call.code.equals(code)) {
				params = call.params;
			}
		}
		return params;
	}

	protected void waitForCall(String code) throws Exception {
		waitFor(() -> lastCall(code) != null);
	}

	protected Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a row of the drop-down popup shown last. */
	protected void pickFromPopup(int position) {
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_data);
		list.performItemClick(null, position, 0);
	}

	protected String toast() throws Exception {
		waitFor(() -> true);
		return ShadowToast.getTextOfLatestToast();
	}
}
