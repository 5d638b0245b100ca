/*
 * Tests the start chain from WelcomeActivity: the guide on first start, the gesture screen for a
 * stored login, the update offer, offline starts, and server errors. Each test launches
 * WelcomeActivity with ACTION_MAIN and follows the started intents with follow. Server state is
 * set before launch through latestVersionCode and failNext, and stored state through preferences.
 * Checks read the next started screen, the request codes recorded, and the cached config or
 * session afterwards.
 */
package com.nd.moyubox.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;
import com.nd.moyubox.utils.PreferenceHelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.ui.acticity.NativeActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.NetworkUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartChainTest extends ShellSteps {

	@Test
	public void storedLoginOpensGestureScreenThenMain() throws Exception {
		loginToMain("moyu01");
		assertTrue(app.getIsAutoLogin(app));
		// Turns the gesture lock on so the next start with a stored login goes to GestureActivity.
		PreferenceHelper.getInstance().putBoolean(app, "gesture_switch", true);

		Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		Activity lock = follow(welcome);
		assertTrue(lock instanceof GestureActivity);
		// The last call before the gesture screen opens is 2-1.
		assertEquals("2-1", server.calls().get(server.calls().size() - 1).code);
		// Drawing the same 0-1-2-5 pattern that loginToMain set opens MainActivity.
		draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
		assertTrue(follow(lock) instanceof MainActivity);
	}

	@Test
	public void firstStartChecksVersionLoadsConfigAndShowsGuide() throws Exception {
		Activity guide = follow(launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)));
		assertTrue(guide instanceof NativeActivity);
		// A first start sends exactly 9-3 and then 1-0, copies the server's markstr into the
		// loaded config, and shows a three-page guide.
		assertEquals("[9-3, 1-0]", codesSince(0).toString());
		assertEquals(server.markstr, CommonApplication.getInstance().getAppLoading().markstr);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp)).getAdapter().getCount());
		guide.findViewById(R.id.iv_goto).performClick();
		assertTrue(follow(guide) instanceof MainActivity);
	}

	@Test
	public void guideAfterAnUpdateSendsAStoredLoginToTheGestureScreenOnly() throws Exception {
		loginToMain("moyu01");
		PreferenceHelper.getInstance().putBoolean(app, "gesture_switch", true);
		// Setting nativeFlag to 1 makes the guide appear again even though a login is stored.
		PreferenceHelper.getInstance().putInt(app, "nativeFlag", 1);
		Activity guide = follow(launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)));
		assertTrue(guide instanceof NativeActivity);
		guide.findViewById(R.id.iv_goto).performClick();
		assertEquals(GestureActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		// After the guide, only GestureActivity is started, with no second screen behind it.
		assertNull(nextStarted(guide));
	}

	@Test
	public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
		// Version 99 is offered. Accepting it must start an ACTION_VIEW intent for a downloaded
		// file whose path ends in ND_MOYU_BOX_99.apk.
		server.latestVersionCode = 99;
		Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		AlertDialog[] offer = new AlertDialog[1];
		runUntil(() -> (offer[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
				&& String.valueOf(shadowOf(offer[0]).getMessage()).contains("发现新版本99"));
		offer[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		runUntil(() -> (install[0] = nextStarted(welcome)) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertTrue(install[0].getData().getPath().endsWith("ND_MOYU_BOX_99.apk"));
	}

	@Test
	public void offlineOpensMainWithCachedConfigElseOffersToLeave() throws Exception {
		startToMain();
		int sent = server.calls().size();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network and a cached config, WelcomeActivity goes straight to
		// MainActivity and sends no calls.
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(MainActivity.class.getName(),
				nextStarted(launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN))).getComponent().getClassName());
		assertEquals(sent, server.calls().size());

		// Without a cached config, nothing is started, and confirming the dialog finishes the
		// screen.
		AppLoadingLoader.clearAppLoading(app);
		Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		assertNull(nextStarted(welcome));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void expiredStoredLoginIsDroppedAndMainOpens() throws Exception {
		loginToMain("moyu01");
		// The next 2-1 call fails with code 998, so the stored login is dropped. Main still opens,
		// logged out and with no personal message.
		server.failNext("2-1", 998, "会话已过期，请重新登录");
		Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(follow(welcome) instanceof MainActivity);
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertNull(NetworkUtils.getPersonalMsg(app));
	}

	@Test
	public void configErrorClearsCachedConfig() throws Exception {
		startToMain();
		// A failing 1-0 call with code 6 makes the start clear the saved config.
		server.failNext("1-0", 6, "数据错误");
		launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		runUntil(() -> AppLoadingLoader.getSavedAppLoading(app) == null);
	}

	@Test
	public void levelBroadcastSelectsNewsTabOrClosesScreens() throws Exception {
		MainActivity main = startToMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.container);
		pager.setCurrentItem(3);
		// LEVEL 998 moves the pager from item 3 back to item 0, while LEVEL 2 finishes the main
		// screen.
		main.sendBroadcast(new Intent("action_moyu_app").putExtra("LEVEL", 998));
		runUntil(() -> pager.getCurrentItem() == 0);
		main.sendBroadcast(new Intent("action_moyu_app").putExtra("LEVEL", 2));
		runUntil(main::isFinishing);
	}
}
