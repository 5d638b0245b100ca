package com.nd.moyubox.guild;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.callback.ApiClient;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;
import mars.network.StringRequest;

import android.content.Context;

/** Steps of the guild job tests; every player the stand-in knows is a guild member, the first its manager. */
abstract class GuildAppTest extends AppTest {

	/** Sends a guild request the way the screens do (mars StringRequest, JSON body); returns its datasets. */
	protected String post(String code, String json) throws Exception {
		// The callback fills this one slot with the datasets or the exception. The wait below ends
		// at the first non-null value, so a success with null datasets would keep it waiting.
		final Object[] result = new Object[1];
		StringRequest request = new StringRequest(app);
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
		// Rethrowing makes a failed request fail the calling test instead of returning a value.
		if (result[0] instanceof Exception) {
			throw (Exception) result[0];
		}
		return (String) result[0];
	}
}
