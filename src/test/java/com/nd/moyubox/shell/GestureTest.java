/*
 * Drives the gesture-lock screens through the app's own views and checks the results in toasts,
 * GestureStorage, the server's received calls and the activities started. The first test goes from
 * login into pattern recording. The second launches through WelcomeActivity with the lock switched
 * on and draws a wrong pattern five times. The third opens GestureActivity with check extras and a
 * target screen. Each test stores server.calls().size() before the step under test and passes that
 * count to codesSince, so the asserted codes are tied to that point.
 */
package com.nd.moyubox.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.UserBillActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;
import com.nd.moyubox.utils.GestureStorage;
import com.nd.moyubox.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GestureTest extends ShellSteps {

	@Test
	public void patternIsSavedOnceConfirmedAndTheUnlockRestoresTheSession() throws Exception {
		MainActivity main = startToMain();
		main.findViewById(R.id.btnlogin).performClick();
		Activity login = follow(main);
		login(login, "moyu01", "secret");
		Activity gesture = follow(login);
		View pad = gesture.findViewById(R.id.lock_pattern);
		// Three cells are rejected with the too-short message, and nothing is recorded yet.
		draw(pad, 0, 1, 2);
		assertEquals(gesture.getString(R.string.lockpattern_recording_incorrect_too_short), ShadowToast.getTextOfLatestToast());
		draw(pad, 0, 1, 2, 5);
		// A second four-cell pattern that differs from the first only in its last cell gives the
		// mismatch toast. The next check confirms nothing was stored for the account's ukey.
		draw(pad, 0, 1, 2, 4);
		assertEquals(gesture.getString(R.string.passwordNotsame), ShadowToast.getTextOfLatestToast());
		assertFalse(GestureStorage.getInstance().containsKey(app, app.getLoginGame().ukey));
		// The count is taken before the confirming draw, so the request codes asserted afterwards
		// are tied to this point.
		int sent = server.calls().size();
		// Repeating the first four-cell pattern confirms it. The screen hands over to MainActivity
		// and the pattern is stored under the signed-in ukey.
		draw(pad, 0, 1, 2, 5);
		assertTrue(follow(gesture) instanceof MainActivity);
		assertTrue(GestureStorage.getInstance().containsKey(app, app.getLoginGame().ukey));
		runUntil(() -> codesSince(sent).contains("14-15") && codesSince(sent).contains("2-3"));
	}

	@Test
	public void fiveWrongPatternsLogOut() throws Exception {
		loginToMain("moyu01");
		PreferenceHelper.getInstance().putBoolean(app, "gesture_switch", true);
		// With gesture_switch set, launching WelcomeActivity leads on to the screen that holds
		// lock_pattern.
		Activity lock = follow(launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)));
		// The ukey is read before any wrong draw, because after the logout it is needed to check
		// that the stored pattern was removed.
		String ukey = app.getLoginGame().ukey;
		int sent = server.calls().size();
		// Four wrong draws leave the session in place: no 1-4 code is sent.
		for (int i = 0; i < 4; i++) {
			draw(lock.findViewById(R.id.lock_pattern), 3, 4, 5, 8);
		}
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1"));
		assertFalse(codesSince(sent).contains("1-4"));
		// The fifth wrong draw sends 1-4 as the first code after the snapshot, opens LoginActivity
		// and drops the stored pattern.
		draw(lock.findViewById(R.id.lock_pattern), 3, 4, 5, 8);
		assertEquals(LoginActivity.class, follow(lock).getClass());
		assertEquals("1-4", codesSince(sent).get(0));
		assertFalse(GestureStorage.getInstance().containsKey(app, ukey));
	}

	@Test
	public void unlockOpensTheScreenThatAsked() throws Exception {
		loginToMain("moyu01");
		PreferenceHelper.getInstance().putBoolean(app, "gesture_model", true);
		Intent ask = new Intent(app, GestureActivity.class).putExtra("gesture_check", true)
				.putExtra("gesture_check_target", UserBillActivity.class.getName());
		// The lock is built with both check extras and taken through its setup lifecycle. The
		// accepted draw must then start the class named in gesture_check_target.
		ActivityController<GestureActivity> lock = Robolectric.buildActivity(GestureActivity.class, ask).setup();
		draw(lock.get().findViewById(R.id.lock_pattern), 0, 1, 2, 5);
		assertEquals(UserBillActivity.class.getName(), nextStarted(lock.get()).getComponent().getClassName());
		// the signed-in chat connection stays open after the unlock
		lock.pause().stop().destroy();
		assertNull(shadowOf(app).getNextStoppedService());
	}
}
