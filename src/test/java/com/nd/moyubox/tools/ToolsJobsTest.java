/*
 * Drives the game-tool screens under Robolectric the way a user reaches them: from the grid that
 * MainActivity shows after a tab switch, or by launching a tool activity directly. Each test first
 * prepares state with loadConfig or signIn. It then acts through clicks, typed text, dialogs and
 * touch events. Finally it checks which activity was started, what the lists and fields show, and
 * which requests the server recorded, looked up with last and count by call codes such as "20-9".
 * The private helpers read labels straight from adapters, so the asserts do not rely on scrolling.
 * The gift tests call pickFirstServer and then claim on the same screen.
 */
package com.nd.moyubox.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.ui.acticity.AllegeActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.ToolFigureQueryActivity;
import com.nd.moyubox.ui.acticity.ToolMyStatusActivity;
import com.nd.moyubox.ui.acticity.ToolPhoneWallpaperActivity;
import com.nd.moyubox.ui.acticity.ToolPhoneWallpaperShowActivity;
import com.nd.moyubox.ui.acticity.ToolPullDownGiftActivity;
import com.nd.moyubox.ui.acticity.ToolServerMergeActivity;
import com.nd.moyubox.ui.acticity.ToolServerStatusActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.utils.AppLoadingLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** The game tools, opened as the tools tab opens them. */
public class ToolsJobsTest extends AppTest {

	/**
	 * Launches the screen with an explicit intent to its own class, then calls runFor(100) before
	 * returning, so work posted during start-up has time to run before the caller reads views.
	 */
	private <T extends Activity> T open(Class<T> type) throws Exception {
		T screen = launch(type, new Intent(app, type));
		runFor(100);
		return screen;
	}

	/**
	 * Asks the adapter for a new view with no convertView, so rows that are not laid out on screen
	 * can still be read.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Casts the found view to EditText, so the id must name an EditText on that screen or the cast
	 * fails.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The servers the status list shows, as "group/server". */
	private static List<String> servers(ExpandableListView list) {
		// Reads through the adapter rather than the list's children, so collapsed groups and
		// off-screen children are counted too.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// The group label comes from R.id.tv0 and the child label from R.id.tv_arg2, giving
			// entries such as "电信1区/电信1区1服".
			String group = text(adapter.getGroupView(g, false, null, list), R.id.tv0);
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				names.add(group + "/" + text(adapter.getChildView(g, c, false, null, list), R.id.tv_arg2));
			}
		}
		return names;
	}

	/**
	 * Checks the radio with id 3 in rg_menu and returns gvContent once the main looper has run the
	 * resulting work.
	 */
	private GridView toolsGrid(MainActivity main) {
		((RadioGroup) main.findViewById(R.id.rg_menu)).check(3);
		// Idles the main looper so the work posted by the check finishes before the grid is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) main.findViewById(R.id.gvContent);
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		// Each grid item is a Map whose "item_text" entry is the label; the list keeps adapter
		// order, so indexOf gives the position to click.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("item_text"));
		}
		return names;
	}

	@Test
	public void toolsTabOpensNativeToolsAndWebPagesAndKeepsADraggedOrder() throws Exception {
		// Loads the configuration before MainActivity is built, so the grid is filled from it.
		loadConfig();
		// Keeps the controller, not only the activity, so this screen can be paused, stopped and
		// destroyed at the end of the test.
		ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		MainActivity main = shell.get();
		GridView grid = toolsGrid(main);
		List<String> names = names(grid);
		// Positions come from the labels rather than fixed indexes, so the test does not depend on
		// the grid's order.
		grid.performItemClick(null, names.indexOf("服务器状态"), 0);
		assertEquals(ToolServerStatusActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		grid.performItemClick(null, names.indexOf("礼包领取"), 0);
		assertEquals(ToolPullDownGiftActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// 装备查询 and 官方视频 are web pages (their activities are not opened by anything).
		grid.performItemClick(null, names.indexOf("装备查询"), 0);
		// Web tools open WebDisplayActivity and pass their title in NEWS_TITLE and their page
		// address in NEWS_URL.
		Intent web = nextStarted(main);
		assertEquals(WebDisplayActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("装备查询", web.getStringExtra("NEWS_TITLE"));
		assertTrue(web.getStringExtra("NEWS_URL").endsWith("/guide/rwcx/"));
		// rb_beast and rb_money are checked by class-name strings, not class literals.
		main.findViewById(R.id.rb_beast).performClick();
		assertEquals("com.nd.moyubox.ui.acticity.MagicBeastActivity", nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.rb_money).performClick();
		assertEquals("com.nd.moyubox.ui.acticity.RechargeActivity", nextStarted(main).getComponent().getClassName());

		// A long press lifts the first tool; dropped on the third cell, the order is kept.
		View first = grid.getChildAt(0);
		View third = grid.getChildAt(2);
		// All three touch events share one down time t, so the grid sees them as a single gesture.
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
		// Idling for one second after ACTION_DOWN lets the long-press timeout fire and lift the
		// cell before it is moved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, third.getLeft() + 5, third.getTop() + 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, third.getLeft() + 5, third.getTop() + 5, 0));
		List<String> moved = new ArrayList<String>(names);
		// Expected order: from [A, B, C, D], removing A gives [B, C, D], and inserting it at index
		// 2 gives [B, C, A, D].
		moved.add(2, moved.remove(0));
		assertEquals(moved, names(grid));
		shell.pause().stop().destroy();
		// A new MainActivity must show the moved order, so the order has to outlive the destroyed
		// screen.
		assertEquals(moved, names(toolsGrid(launch(MainActivity.class, new Intent(app, MainActivity.class)))));
	}

	@Test
	public void offlineFigureQueryOffersTheLoginOnce() throws Exception {
		loadConfig();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		GridView grid = toolsGrid(main);
		// Network info is cleared after the grid is built, so only the tap on the figure query
		// sees the offline state.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int figure = names(grid).indexOf("人物查询");
		grid.performItemClick(null, figure, 0);
		// Confirming the latest dialog is the route to LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// The second tap on the same tool starts ToolFigureQueryActivity directly, so the login is
		// offered only once.
		grid.performItemClick(null, figure, 0);
		assertEquals(ToolFigureQueryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void serverStatusByStateAndNameThenMyStatus() throws Exception {
		// The returned account supplies the profile name checked on the my-status screen.
		StandInServer.Account me = signIn("status");
		ToolServerStatusActivity status = open(ToolServerStatusActivity.class);
		ExpandableListView list = (ExpandableListView) status.findViewById(R.id.explistview);
		// The adapter is set asynchronously, so the test waits for it before counting.
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(7, servers(list).size());
		// My role makes its server busy (繁忙).
		((RadioGroup) status.findViewById(R.id.rg__category)).check(R.id.radio_zyxd);
		assertEquals("[电信1区/电信1区1服]", servers(list).toString());
		((RadioGroup) status.findViewById(R.id.rg__category)).check(R.id.radio_jygl);
		type(status, R.id.et_input, "2服");
		status.findViewById(R.id.btn0).performClick();
		assertEquals(4, servers(list).size());

		status.findViewById(R.id.tv_action).performClick();
		Intent mine = nextStarted(status);
		assertEquals(ToolMyStatusActivity.class.getName(), mine.getComponent().getClassName());
		// Launches with the captured intent, so whatever extras the status screen put in it reach
		// ToolMyStatusActivity.
		ToolMyStatusActivity my = launch(ToolMyStatusActivity.class, mine);
		ListView servers = (ListView) my.findViewById(R.id.listView);
		waitFor(() -> servers.getAdapter() != null);
		assertEquals(1, servers.getAdapter().getCount());
		assertTrue(text(row(servers, 0), R.id.tv_center_one).endsWith("电信1区1服"));
		assertEquals("繁忙", text(row(servers, 0), R.id.state));
		// tv_arg1 shows the name from the signed-in account's profile.
		assertEquals(me.profile.get("name"), text(my, R.id.tv_arg1));
	}

	@Test
	public void myStatusAsksALoggedOutUserToLogIn() throws Exception {
		loadConfig();
		// No signIn here, so the same tv_action tap that opens my status for a signed-in user goes
		// to LoginActivity instead.
		ToolServerStatusActivity status = open(ToolServerStatusActivity.class);
		status.findViewById(R.id.tv_action).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(status).getComponent().getClassName());
	}

	@Test
	public void serverMergesAreSearched() throws Exception {
		loadConfig();
		ToolServerMergeActivity merges = open(ToolServerMergeActivity.class);
		ListView list = (ListView) merges.findViewById(R.id.lv_server_merge);
		// The merge list starts with 4 entries; the search below narrows that adapter in place.
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The search "2区2服" leaves 2 rows, and the first row's out-server reads "电信2区1服".
		type(merges, R.id.et_search, "2区2服");
		merges.findViewById(R.id.btn_search).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("电信2区1服", text(row(list, 0), R.id.server_merge_info_out));
		// For the search "电信3区", aDrawView is expected to be visible.
		type(merges, R.id.et_search, "电信3区");
		merges.findViewById(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, merges.findViewById(R.id.aDrawView).getVisibility());
	}

	@Test
	public void figuresOfMineAndOfAnotherAccountCheckedByPassword() throws Exception {
		StandInServer.Account me = signIn("hero");
		ToolFigureQueryActivity query = open(ToolFigureQueryActivity.class);
		// btn0 queries the signed-in user's own figures; the "20-8" call sent for this has an
		// empty tsid.
		query.findViewById(R.id.btn0).performClick();
		ListView list = (ListView) query.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("", last("20-8").str("tsid", null));
		assertEquals("hero  【战士  1级】", text(row(list, 0), R.id.tv_arg1));

		// Another account: a wrong password brings the check code, the right one its characters.
		String right = AppLoadingLoader.encryptPassword(app, server.markstr, "right");
		server.addAccount("other", right);
		// iv_back is clicked before tv_action, and tv_action then opens the account dialog.
		query.findViewById(R.id.iv_back).performClick();
		query.findViewById(R.id.tv_action).performClick();
		AlertDialog check = accountDialog();
		((EditText) check.findViewById(R.id.etaccount)).setText("other");
		((EditText) check.findViewById(R.id.etpwd)).setText("wrong");
		// In this dialog the negative button submits the account and password.
		check.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A wrong password makes the lcheckcode row visible and shows the error toast.
		waitFor(() -> check.findViewById(R.id.lcheckcode).getVisibility() == View.VISIBLE);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.etpwd)).setText("right");
		check.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Login and query finish asynchronously, so all of these are awaited together: a "1-2"
		// call for "other", a second "20-8", and one row whose label starts with "other".
		waitFor(() -> "other".equals(last("1-2").str("account", "")) && count("20-8") == 2 && list.getAdapter().getCount() == 1
				&& text(row(list, 0), R.id.tv_arg1).startsWith("other"));
		// The login call sends the encrypted password, not the typed text.
		assertEquals(right, last("1-2").str("loginpw", ""));
		// tv002 shows the queried account, while tv001 still shows the signed-in one.
		assertEquals("other", text(query, R.id.tv002));
		assertEquals(me.account, text(query, R.id.tv001));
	}

	/** The account and password dialog, once shown (after the 1-1 that opens it). */
	private AlertDialog accountDialog() throws Exception {
		// Also requires etaccount, so an earlier dialog that is still the latest one is not
		// mistaken for the account dialog.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.etaccount) != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks the area and server of the stand-in's first server on the gift screen. */
	private void pickFirstServer(ToolPullDownGiftActivity gift) {
		// The area is picked before its server.
		gift.findViewById(R.id.ll_common_area).performClick();
		pick("电信1区");
		gift.findViewById(R.id.ll_common_server).performClick();
		pick("电信1区1服");
	}

	/** Types the serial code and the check code the stand-in shows, and claims. */
	private void claim(ToolPullDownGiftActivity gift, String serial) throws Exception {
		// The check code appears as a server file under "/vcode/"; its bytes, read as UTF-8, are
		// the code to type.
		waitFor(() -> server.files.keySet().stream().anyMatch(k -> k.startsWith("/vcode/")));
		String sid = server.files.keySet().stream().filter(k -> k.startsWith("/vcode/")).findFirst().get();
		type(gift, R.id.et_serial_code, serial);
		type(gift, R.id.et_verification_code, new String(server.files.get(sid), StandardCharsets.UTF_8));
		// Counts "20-10" calls before the click and waits for that count to grow, so a second
		// claim waits for its own request rather than an earlier one.
		int sent = count("20-10");
		gift.findViewById(R.id.btn_pulldown_gift).performClick();
		waitFor(() -> count("20-10") > sent);
	}

	@Test
	public void giftCodeIsClaimedOnceForMyRole() throws Exception {
		signIn("gifter");
		ToolPullDownGiftActivity gift = open(ToolPullDownGiftActivity.class);
		// et_acount is pre-filled with the signed-in account.
		assertEquals("gifter", text(gift, R.id.et_acount));
		assertEquals("经典版", text(gift, R.id.et_common_version));
		pickFirstServer(gift);
		claim(gift, "GIFT-2014");
		assertEquals(gift.getString(R.string.pullgift_succ), ShadowToast.getTextOfLatestToast());
		StandInServer.Call claimed = last("20-9");
		// The first server picked, "电信1区1服", is sent as serverid 111.
		assertEquals(111, claimed.num("serverid", 0));
		assertEquals("GIFT-2014", claimed.str("sn", ""));

		// The same code again is refused: no success, the check code is cleared and renewed.
		ShadowToast.reset();
		claim(gift, "GIFT-2014");
		assertNull(ShadowToast.getTextOfLatestToast());
		// After the refusal, the check-code field is emptied.
		assertEquals("", text(gift, R.id.et_verification_code));
	}

	@Test
	public void giftForAnotherAccountLoggedInOnTheGiftScreen() throws Exception {
		signIn("gifter");
		String pw = AppLoadingLoader.encryptPassword(app, server.markstr, "pw2");
		StandInServer.Account other = server.addAccount("second", pw);
		// Giving the second account serverid 112 lets the server field be checked after it logs
		// in.
		other.serverid = 112;
		ToolPullDownGiftActivity gift = open(ToolPullDownGiftActivity.class);
		// Clicking et_acount opens the account dialog on the gift screen.
		gift.findViewById(R.id.et_acount).performClick();
		AlertDialog dialog = accountDialog();
		((EditText) dialog.findViewById(R.id.etaccount)).setText("second");
		((EditText) dialog.findViewById(R.id.etpwd)).setText("pw2");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// et_acount changes only once the login for "second" has finished.
		waitFor(() -> "second".equals(text(gift, R.id.et_acount)));
		// The server field follows the logged-in account's server without being picked.
		assertEquals("电信1区2服", text(gift, R.id.et_common_server));
		claim(gift, "GIFT-2014");
		assertEquals(gift.getString(R.string.pullgift_succ), ShadowToast.getTextOfLatestToast());
		// The claim is sent with the other account's tsid.
		assertEquals(other.tsid, last("20-9").str("tsid", ""));
	}

	@Test
	public void wallpapersAreSwipedSavedToTheGalleryAndShared() throws Exception {
		loadConfig();
		ToolPhoneWallpaperActivity list = open(ToolPhoneWallpaperActivity.class);
		ListView groups = (ListView) list.findViewById(R.id.list);
		// Header and footer rows are subtracted, so the wait is for exactly 2 groups.
		waitFor(() -> groups.getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount() == 2);
		// The first data row sits right after the header rows.
		View group = groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups);
		assertEquals("手机壁纸，共有3张", text(group, R.id.news_title));
		group.findViewById(R.id.news_pic).performClick();
		Intent show = nextStarted(list);
		// The tapped group passes all three of its wallpapers in EXTRA_ARRAY.
		assertEquals(3, ((ArrayList<?>) show.getSerializableExtra(ToolPhoneWallpaperShowActivity.EXTRA_ARRAY)).size());

		ToolPhoneWallpaperShowActivity viewer = launch(ToolPhoneWallpaperShowActivity.class, show);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// Moving to item 1 changes the title to "(2/3)".
		pager.setCurrentItem(1);
		runFor(100);
		assertEquals("壁纸详情 (2/3)", text(viewer, R.id.tv_title));
		String src = ((ToolPhoneWallpaper) ((ArrayList<?>) show.getSerializableExtra(ToolPhoneWallpaperShowActivity.EXTRA_ARRAY)).get(1)).src;
		// The expected file is the last path segment of src, placed in the public DCIM folder.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), src.substring(src.lastIndexOf('/') + 1));
		// Tapping the image shows btn_download.
		pager.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_download).getVisibility());
		viewer.findViewById(R.id.btn_download).performClick();
		// Saving runs asynchronously; the toast names the full saved path.
		waitFor(() -> ("图片已保存至" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(saved.length() > 0);

		ShadowToast.reset();
		viewer.findViewById(R.id.tv_action).performClick();
		// Picking the share entry is expected to show no toast.
		pick("分享到微信");
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appealIsSubmittedOnceEveryFieldIsFilled() throws Exception {
		loadConfig();
		AllegeActivity appeal = open(AllegeActivity.class);
		View submit = appeal.findViewById(R.id.linearLayout0);
		type(appeal, R.id.et_acount, "lost01");
		appeal.findViewById(R.id.out_tv_version).performClick();
		pick("经典版");
		appeal.findViewById(R.id.out_tv_area).performClick();
		pick("电信2区");
		appeal.findViewById(R.id.out_tv_server).performClick();
		pick("电信2区1服");
		// With every picker set but no memo in et_input, the submit view stays disabled.
		assertFalse(submit.isEnabled());
		type(appeal, R.id.et_input, "账号被盗");
		// Typing the memo enables submit.
		assertTrue(submit.isEnabled());
		submit.performClick();
		waitFor(() -> "已提交申诉".equals(ShadowToast.getTextOfLatestToast()));
		StandInServer.Call sent = last("4-1-19");
		assertEquals("lost01", sent.str("account", ""));
		// "电信2区1服" is sent as serverid 121.
		assertEquals(121, sent.num("serverid", 0));
		assertEquals("账号被盗", sent.str("memo", ""));
		// After submission the account field is emptied and submit is disabled again.
		assertEquals("", text(appeal, R.id.et_acount));
		assertFalse(submit.isEnabled());
	}

	@Test
	public void theWallpaperShownFirstIsTheOneSaved() throws Exception {
		loadConfig();
		ToolPhoneWallpaperActivity list = open(ToolPhoneWallpaperActivity.class);
		ListView groups = (ListView) list.findViewById(R.id.list);
		waitFor(() -> groups.getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount() == 2);
		groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups).findViewById(R.id.news_pic).performClick();
		Intent show = nextStarted(list);
		ToolPhoneWallpaperShowActivity viewer = launch(ToolPhoneWallpaperShowActivity.class, show);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// No swipe here, so the viewer shows item 0, titled "(1/3)", and that wallpaper is the one
		// saved.
		runFor(100);
		assertEquals("壁纸详情 (1/3)", text(viewer, R.id.tv_title));
		String src = ((ToolPhoneWallpaper) ((ArrayList<?>) show.getSerializableExtra(ToolPhoneWallpaperShowActivity.EXTRA_ARRAY)).get(0)).src;
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), src.substring(src.lastIndexOf('/') + 1));
		pager.getChildAt(0).findViewById(R.id.image).performClick();
		viewer.findViewById(R.id.btn_download).performClick();
		waitFor(() -> ("图片已保存至" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(saved.length() > 0);
	}
}
