/*
 * Tests the login screen, reached from the main screen's header, through the helpers ShellSteps
 * provides. openLogin waits for the 1-1 call so the screen is ready before fields are filled. type
 * only fills both fields and taps login, while the shared login helper also confirms the second
 * panel. The tests check the order of request codes, what the session and stored account hold
 * afterwards, and where the screen goes next.
 */
package com.nd.moyubox.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.CalendarSubActivity;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.utils.NetworkUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class LoginTest extends ShellSteps {

	private Activity openLogin() throws Exception {
		MainActivity main = startToMain();
		main.findViewById(R.id.btnlogin).performClick();
		Activity login = follow(main);
		// The fields are filled only after the login screen's 1-1 call has been recorded.
		runUntil(() -> last("1-1") != null);
		return login;
	}

	private void type(Activity login, String account, String password) {
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		// Unlike the login helper, this stops after the first tap and never presses btnconfirm.
		login.findViewById(R.id.btnlogin).performClick();
	}

	@Test
	public void loginRunsItsStepsKeepsTheAccountAndAsksForAGesture() throws Exception {
		Activity login = openLogin();
		login(login, "moyu01", "secret");
		Activity gesture = follow(login);
		assertTrue(gesture instanceof GestureActivity);
		assertTrue(gesture.getIntent().getBooleanExtra("OpenMain", false));
		// Of all recorded calls, those matching 1-1 to 1-3 or 2-1 must appear in exactly this
		// order.
		List<String> login_codes = codesSince(0).stream().filter(c -> c.matches("1-[1-3]|2-1")).collect(Collectors.toList());
		assertEquals("[1-1, 1-2, 1-3, 2-1]", login_codes.toString());
		assertTrue(NetworkUtils.isLoggedIn(app));
		assertEquals("moyu01", NetworkUtils.getPersonalMsg(app).account);

		// A fresh login screen with no intent shows the account selector and fills in the last
		// account.
		Activity again = launch(LoginActivity.class, null);
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_countselect).getVisibility());
		assertEquals("moyu01", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheCheckCodePicture() throws Exception {
		// Registers moyu01 with a different password, so "secret" fails.
		server.addAccount("moyu01", "another");
		Activity login = openLogin();
		type(login, "moyu01", "secret");
		runUntil(() -> login.findViewById(R.id.ly_check).getVisibility() == View.VISIBLE);
		// The check-code row appears with a picture set as the background of tv_checkcode.
		assertNotNull(login.findViewById(R.id.tv_checkcode).getBackground());
		assertFalse(NetworkUtils.isLoggedIn(app));
	}

	@Test
	public void emptyPasswordIsNotSent() throws Exception {
		Activity login = openLogin();
		type(login, "moyu01", "");
		// Waits for the button to be enabled again, then checks that no 1-2 call was ever sent.
		runUntil(() -> login.findViewById(R.id.btnlogin).isEnabled());
		assertFalse(codesSince(0).contains("1-2"));
	}

	@Test
	public void userWithAGestureGoesToTheScreenThatAsked() throws Exception {
		loginToMain("moyu01");
		// The gesture_check extras name CalendarSubActivity as the screen to open after login.
		// Login must start it and broadcast com.moyu.login.
		Intent ask = new Intent(app, LoginActivity.class).putExtra("gesture_check", true)
				.putExtra("gesture_check_target", CalendarSubActivity.class.getName());
		Activity login = launch(LoginActivity.class, ask);
		login(login, "moyu01", "secret");
		assertEquals(CalendarSubActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.moyu.login".equals(i.getAction())));
		assertTrue(app.getIsAutoLogin(app));
	}

	@Test
	public void loginWithAGestureLoadsTheFriendGroups() throws Exception {
		loginToMain("moyu01");
		// Clears the session but keeps the gesture from loginToMain. The call count is taken here
		// so only this login's calls are checked.
		NetworkUtils.clearSession(app);
		int sent = server.calls().size();
		Activity login = launch(LoginActivity.class, null);
		login(login, "moyu01", "secret");
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// Friend groups must load, one group, with a 2-3 call among the calls made since the
		// login.
		runUntil(() -> app.friendGroups.size() == 1);
		assertTrue(codesSince(sent).contains("2-3"));
	}
}
