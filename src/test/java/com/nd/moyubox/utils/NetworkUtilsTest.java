/*
 * Checks the signed-in state from end to end. The test starts from empty preferences, stores a
 * login record and a profile as JSON strings under the keys the login callbacks use, and calls
 * onLogin. NetworkUtils must then report a login and a cached profile, the application must have
 * auto-login on, and a screen-on broadcast must start ReceiveMsgService. clearSession must undo
 * all four, after which a screen-on starts no service.
 */
package com.nd.moyubox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.app.ScreenStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login state read from the stored login (1-3) and profile (2-1), and dropped by a logout. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	/**
	 * The cast to CommonApplication is what lets the test read getIsAutoLogin, and it only
	 * succeeds when the runner is set up with that application class.
	 */
	private final CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();

	/**
	 * Delivers the broadcast straight to a new receiver instance rather than through registration,
	 * so the test decides exactly when it fires.
	 */
	private void screenOn() {
		new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
	}

	@Test
	public void storedLoginAndProfileCountAsSignedInUntilLogout() {
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertFalse(NetworkUtils.hasCachedProfile(app));
		assertNull(NetworkUtils.getPersonalMsg(app));

		// As GameLoginCallback and LoginCallback store them.
		PreferenceHelper.getInstance().putString(app, "singnature", "{\"ukey\":\"u1\",\"signature\":\"sig1\",\"host\":\"\"}");
		PreferenceHelper.getInstance().putString(app, "personalMsg", "{\"ukey\":\"u1\",\"name\":\"阿鱼\"}");
		NetworkUtils.onLogin(app);
		// getNextStartedService removes the service it returns, so this drops whatever onLogin
		// started and the later check sees only the service started by the screen-on broadcast.
		shadowOf(app).getNextStartedService();
		assertTrue(NetworkUtils.isLoggedIn(app));
		assertTrue(NetworkUtils.hasCachedProfile(app));
		assertEquals("阿鱼", NetworkUtils.getPersonalMsg(app).name);
		assertTrue(app.getIsAutoLogin(app));
		screenOn();
		assertEquals(ReceiveMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		NetworkUtils.clearSession(app);
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertFalse(NetworkUtils.hasCachedProfile(app));
		assertNull(NetworkUtils.getPersonalMsg(app));
		assertFalse(app.getIsAutoLogin(app));
		screenOn();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
