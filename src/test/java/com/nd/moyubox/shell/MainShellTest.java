/*
 * Tests the main screen: the five tabs and the pager, the slide menu built from MenuEntity items,
 * the header after login, and the broadcasts it reacts to. Most tests start with startToMain as a
 * logged-out user, or with loginToMain. Each checks a view state, the next started intent, or the
 * request codes sent after a saved call count. menu reads the function names of the menu adapter's
 * items in order, so menu contents can be compared as one string.
 */
package com.nd.moyubox.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.fragment.FriendListFragment;
import com.nd.moyubox.ui.fragment.NewsFragment;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.zxing.activity.CaptureActivity;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainShellTest extends ShellSteps {

	/**
	 * Collects each adapter item's functionName, in adapter order.
	 */
	private static List<String> menu(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.lv_menu);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((MenuEntity) list.getAdapter().getItem(i)).functionName);
		}
		return names;
	}

	@Test
	public void fiveTabsAndSlideMenuTrimmedByConfig() throws Exception {
		MainActivity main = startToMain();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_menu);
		assertEquals(5, tabs.getChildCount());
		assertEquals("论坛", ((TextView) tabs.getChildAt(4)).getText().toString());
		ViewPager pager = (ViewPager) main.findViewById(R.id.container);
		assertEquals(5, pager.getAdapter().getCount());
		// Pager fragments are found by the "android:switcher:<container id>:<position>" tag that
		// the support library's FragmentPagerAdapter gives them.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0") instanceof NewsFragment);
		assertEquals("[手机官网, 快捷充值, 魔议堂, 建议池, 设置, 反馈]", menu(main).toString());

		// With menu ids 8030 and 8099 in removeMenuID, a newly launched MainActivity drops two of
		// the six entries.
		CommonApplication.getInstance().getAppLoading().removeMenuID = "8030,8099";
		assertEquals("[手机官网, 快捷充值, 设置, 反馈]", menu(launch(MainActivity.class, null)).toString());
	}

	@Test
	public void friendTabAsksLoggedOutUserToLogIn() throws Exception {
		MainActivity main = startToMain();
		((RadioGroup) main.findViewById(R.id.rg_menu)).check(1);
		// A logged-out user selecting this tab gets a dialog whose confirm button starts
		// LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void toolsTabStaysShownWhileLoggedOut() throws Exception {
		MainActivity main = startToMain();
		// Calls are counted from here, so only calls made after the tab switch are checked.
		int sent = server.calls().size();
		((RadioGroup) main.findViewById(R.id.rg_menu)).check(3);
		// Waits for the fragment at pager position 2, then lets real and scheduled time pass
		// before checking the tab stayed at item 3 without a 14-1 call.
		runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2") != null);
		Thread.sleep(500);
		runFor(1000);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
		assertFalse(codesSince(sent).contains("14-1"));
	}

	@Test
	public void globalFriendListRefreshReloadsTheContactsList() throws Exception {
		MainActivity main = loginToMain("moyu01");
		((RadioGroup) main.findViewById(R.id.rg_menu)).check(1);
		runUntil(() -> main.findViewById(R.id.rb_friends) != null);
		main.findViewById(R.id.rb_friends).performClick();
		runUntil(() -> FriendListFragment.getInstance().isResumed());
		List<?> shown = CommonApplication.getInstance().friendGroups;
		int sent = server.calls().size();
		// The broadcast names FRIEND_LIST_REFRESH as its zone. The wait ends when a new 2-3 call
		// is recorded and friendGroups refers to a different list object than before.
		main.sendBroadcast(new Intent("ACTION_UPDATE_VIEW").putExtra("INTENT_ZONE", "FRIEND_LIST_REFRESH"));
		runUntil(() -> codesSince(sent).contains("2-3") && CommonApplication.getInstance().friendGroups != shown);
	}

	@Test
	public void headerShowsProfileAndFlowersAfterLogin() throws Exception {
		MainActivity main = loginToMain("moyu01");
		// After login the header switcher shows its second child, with the account name and the
		// flower count from getFlowerDetails.
		assertEquals(1, ((ViewSwitcher) main.findViewById(R.id.vs_switcher)).getDisplayedChild());
		assertEquals("moyu01", ((TextView) main.findViewById(R.id.tv_serverInfo)).getText().toString());
		TextView flowers = (TextView) main.findViewById(R.id.tv_flower);
		runUntil(() -> flowers.getText().toString().equals(CommonApplication.getInstance().getFlowerDetails().lstnum));
		assertTrue(menu(main).contains("注销"));
	}

	@Test
	public void logoutFromSlideMenu() throws Exception {
		MainActivity main = loginToMain("moyu01");
		ListView list = (ListView) main.findViewById(R.id.lv_menu);
		// The logout entry appears only after login; its index is looked up rather than fixed.
		int logout = menu(main).indexOf("注销");
		int sent = server.calls().size();
		list.performItemClick(list.getChildAt(logout), logout, logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class, follow(main).getClass());
		// Confirming logout sends 1-4 before any other call, and then opens LoginActivity.
		assertEquals("1-4", codesSince(sent).get(0));
		assertFalse(NetworkUtils.isLoggedIn(main));
	}

	@Test
	public void qrButtonOpensScannerOnlyWhenLoggedIn() throws Exception {
		MainActivity main = startToMain();
		main.findViewById(R.id.icon_code).performClick();
		// Logged out, the QR button shows a dialog and starts nothing. Logged in, it opens
		// CaptureActivity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(null, nextStarted(main));

		main = loginToMain("moyu01");
		main.findViewById(R.id.icon_code).performClick();
		assertEquals(CaptureActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void slideMenuOpensItsScreensOrAsksForLogin() throws Exception {
		MainActivity main = startToMain();
		ListView list = (ListView) main.findViewById(R.id.lv_menu);
		int setting = menu(main).indexOf("设置");
		// The settings entry needs a login: logged out, it shows a dialog and starts nothing.
		list.performItemClick(list.getChildAt(setting), setting, setting);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, nextStarted(main));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent site = nextStarted(main);
		assertEquals(WebDisplayActivity.class.getName(), site.getComponent().getClassName());
		// Entry 0 opens the configured web_zixun address with "?source=moyubox" appended.
		assertTrue(site.getStringExtra("NEWS_URL").startsWith(CommonApplication.getInstance().getAppLoading().getWeb_zixun() + "?source=moyubox"));
	}

	@Test
	public void secondBackWithinASecondExitsAndTickKeepsServiceRunning() throws Exception {
		MainActivity main = startToMain();
		// Drains services started during start-up so the next check sees only the one started by
		// the tick.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		// A TIME_TICK broadcast must start ReceiveMsgService again.
		main.sendBroadcast(new Intent("android.intent.action.TIME_TICK"));
		runUntil(() -> true);
		assertEquals(ReceiveMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The first back press leaves the screen open. The second one finishes it and stops
		// ReceiveMsgService.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(ReceiveMsgService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
