package com.nd.moyubox.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.model.AppLoginInit;
import com.nd.moyubox.request.LoginRequest2;
import com.nd.moyubox.request.PlainRequest;
import com.nd.moyubox.request.UkeyStatusRequest;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.exception2.ApiException;

import java.util.List;
import java.util.stream.Collectors;

import mars.core.Callback;
import mars.core.HttpException;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;
import mars.network.StringRequest;

import org.json.JSONObject;
import org.junit.Test;

import standin.backend.StandInServer;

public class BaseRequestTest extends AppTest {

	/** Records what reaches the callback; overrides onFailure so that ResponseCallback2.onError still runs. */
	static class Capture extends ResponseCallback2 {
		ApiResponse response;
		ApiException error;

		Capture(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(ApiResponse response) {
			this.response = response;
		}

		@Override
		public void onFailure(Exception e) {
			error = (ApiException) e;
		}
	}

	/**
	 * Sends the request and waits until either onSuccess or onFailure has stored something in the
	 * capture.
	 */
	private Capture capture(BaseRequest request) throws Exception {
		Capture capture = new Capture(app);
		request.send(capture);
		waitFor(() -> capture.response != null || capture.error != null);
		return capture;
	}

	/**
	 * Only broadcasts with action action_moyu_app count as level broadcasts; any other broadcast
	 * the app sends is ignored.
	 */
	private List<Intent> levelBroadcasts() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "action_moyu_app".equals(i.getAction())).collect(Collectors.toList());
	}

	@Test
	public void requestReachesOnSuccessWithTheParsedModel() throws Exception {
		Capture capture = capture(new PlainRequest(app));
		AppLoginInit init = JsonUtils.fromJson(capture.response.datasets, AppLoginInit.class);
		assertFalse(init.s91id.isEmpty());
		assertFalse(init.keystr.isEmpty());
		// The server records each call's request code, and PlainRequest goes out as 1-1.
		assertEquals("1-1", server.calls().get(0).code);
	}

	@Test
	public void nonZeroCodeReachesOnErrorAsApiExceptionWithDatasetsAsDetail() throws Exception {
		server.addAccount("hero", "right");
		AppLoginInit init = JsonUtils.fromJson(capture(new PlainRequest(app)).response.datasets, AppLoginInit.class);
		// The login reuses the s91id and keystr from the PlainRequest just answered; the password
		// is wrong for the account set up with right, so the server answers code 3.
		Capture capture = capture(new LoginRequest2(app, "hero", "wrong", "", init.s91id, init.keystr, 1));
		assertNull(capture.response);
		assertEquals(3, capture.error.getCode());
		assertEquals("账号或密码错误", capture.error.getDescription());
		// The datasets of the failed reply become the exception's detail, here JSON holding a
		// chkcode field.
		assertTrue(new JSONObject(capture.error.getDetail()).has("chkcode"));
		// Code 3 is not a session code, so no level broadcast goes out.
		assertTrue(levelBroadcasts().isEmpty());
	}

	@Test
	public void sessionCodeIsBroadcastAsLevel() throws Exception {
		Capture capture = capture(new UkeyStatusRequest(app, ""));	// no session: 998
		assertEquals(ApiException.CODE_SESSION_EXPIRED, capture.error.getCode());
		List<Intent> levels = levelBroadcasts();
		assertEquals(1, levels.size());
		assertEquals(998, levels.get(0).getIntExtra("LEVEL", 0));
	}

	@Test
	public void transportFailureKeepsTheHttpExceptionCode() throws Exception {
		// With the server stopped the call fails in transport, and the HttpException code is
		// carried into the ApiException unchanged.
		server.stop();
		Capture capture = capture(new UkeyStatusRequest(app, ""));
		assertEquals(HttpException.CODE_8, capture.error.getCode());
	}

	@Test
	public void invalidRequestReachesOnErrorWithNothingSent() throws Exception {
		// This login is refused before any call reaches the server, yet the refusal still comes
		// through onFailure with CODE_UPGRADE_REQUIRED.
		Capture capture = capture(new LoginRequest2(app, "hero", "", "", "1", "k", 1));
		assertEquals(ApiException.CODE_UPGRADE_REQUIRED, capture.error.getCode());
		assertTrue(server.calls().isEmpty());
	}

	@Test
	public void directStringRequestReachesMarsCallbackWithResponseData() throws Exception {
		String body = ApiClient.buildEmptyJsonPayload();
		StringRequest request = new StringRequest(app);
		request.setHeaders(ApiClient.sendRequestType411(body.getBytes()));
		request.setResult(body);
		// A one-slot array lets the anonymous callback hand back its result; a direct
		// StringRequest yields ResponseData rather than ApiResponse.
		Object[] result = new Object[1];
		request.send(new Callback() {
			@Override
			public void onSuccess(Context context, Request<?> request, Response<?> response) {
				result[0] = response.getParsed();
			}

			@Override
			public void onError(Context context, Request<?> request, Exception exception) {
				result[0] = exception;
			}
		});
		waitFor(() -> result[0] != null);
		assertEquals(0, ((ResponseData) result[0]).code);
		assertEquals("4-1-1", server.calls().get(0).code);
	}

	@Test
	public void requestsGoToThePreferenceAddressReadAtSendTime() throws Exception {
		PlainRequest request = new PlainRequest(app);
		StandInServer other = new StandInServer();
		// The request was built before the preference changed, yet its call reaches the other
		// server and not the default one.
		PreferenceHelper.getInstance().putString(app, PreferenceHelper.KEY_BASE_URL, other.start(0));
		try {
			capture(request);
			assertEquals(1, other.calls().size());
			assertTrue(server.calls().isEmpty());
		} finally {
			other.stop();
		}
		// An empty preference makes getBaseUrl fall back to the built-in BASE_URL.
		PreferenceHelper.getInstance().putString(app, PreferenceHelper.KEY_BASE_URL, "");
		assertEquals(ApiClient.getInstance().BASE_URL, ApiClient.getInstance().getBaseUrl(app));
	}
}
