package com.nd.moyubox.guild;

import android.content.Context;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;
import mars.network.StringRequest;

import org.robolectric.shadows.ShadowToast;

import standin.backend.Json;
import standin.backend.StandInServer;

/** Login and request helpers of the guild job tests. */
abstract class GuildAppTest extends AppTest {

	private final Map<String, StandInServer.Account> accounts = new HashMap<String, StandInServer.Account>();

	/**
	 * Makes the named player (a guild member of the stand-in; the first one is its manager) the
	 * stored login, with the app-loading config, as the login chain leaves them.
	 */
	protected StandInServer.Account login(String name) throws Exception {
		if (!accounts.containsKey(name)) {
			accounts.put(name, server.addAccount(name, "pw"));
		}
		StandInServer.Account a = accounts.get(name);
		a.signature = "sig-" + name;
		PreferenceHelper.getInstance().putString(app, "singnature",
				"{\"signature\":\"" + a.signature + "\",\"ukey\":\"" + a.ukey + "\",\"host\":\"\"}");
		PreferenceHelper.getInstance().putString(app, "personalMsg", Json.write(a.profile));
		app.loginGame = null;
		app.personalMsg = null;
		if (AppLoadingLoader.getSavedAppLoading(app) == null) {
			AppLoadingLoader.saveAppLoading(app, send(new VersionRequest(app, 0)));
		}
		return a;
	}

	protected void logout() {
		PreferenceHelper.getInstance().putString(app, "singnature", "");
		PreferenceHelper.getInstance().putString(app, "personalMsg", "");
		app.loginGame = null;
		app.personalMsg = null;
	}

	/** Sends a request of the app's BaseRequest family as the stored login; returns its datasets. */
	protected String send(BaseRequest request) throws Exception {
		final String[] datasets = new String[1];
		request.execute(new ResponseCallback2(app) {
			@Override
			public void onSuccess(ApiResponse response) {
				datasets[0] = response.datasets;
			}
		});
		waitFor(() -> datasets[0] != null);
		return datasets[0];
	}

	/** Sends a guild request the way the screens do (mars StringRequest, JSON body); returns its datasets. */
	protected String post(Context context, String code, String json) throws Exception {
		final Object[] result = new Object[1];
		StringRequest request = new StringRequest(context);
		request.setHeaders(ApiClient.getInstance().buildHeaders(0, code, json.getBytes()));
		request.setResult(json);
		request.send(new Callback() {
			@Override
			public void onSuccess(Context c, Request<?> r, Response<?> response) {
				result[0] = ((ResponseData) response.getParsed()).datasets;
			}

			@Override
			public void onError(Context c, Request<?> r, Exception e) {
				result[0] = e;
			}
		});
		waitFor(() -> result[0] != null);
		if (result[0] instanceof Exception) {
			throw (Exception) result[0];
		}
		return (String) result[0];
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

	protected String toast() throws Exception {
		waitFor(() -> true);
		return ShadowToast.getTextOfLatestToast();
	}
}
