/*
 * Tests the forum tab, thread pages, publishing and search against the server the test app talks
 * to. forumTab hosts a BbsListFragment and keeps its controller in tab, so later steps can reach
 * the host activity, read the intents it started and pause and resume it. Lists are checked
 * through adapter counts, which include the list's extra rows. pickPicture answers the two result
 * requests a picture needs, in order: the picker returns the path of a generated 40×30 png, and
 * the crop screen returns as IMG_PATH the ADDRESS it was given. floor builds a fresh row view for
 * a floor of a thread.
 */
package com.nd.moyubox.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.ui.acticity.BBSDetialActivity;
import com.nd.moyubox.ui.acticity.BBSPublishActivity;
import com.nd.moyubox.ui.acticity.BBSsearchPage;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.fragment.BbsListFragment;
import com.nd.moyubox.ui.widget.XListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The forum tab, a thread with its floors, publishing and search, against the stand-in backend. */
public class ForumJobsTest extends AppTest {

	/**
	 * Null until forumTab runs; every test that reads tab calls forumTab first.
	 */
	private ActivityController<FragmentActivity> tab;

	/** The forum tab (a page of the main screen) with its first page of threads shown. */
	private XListView forumTab() throws Exception {
		tab = host(new BbsListFragment());
		XListView list = (XListView) tab.get().findViewById(R.id.show_list);
		// The tab counts as shown once its adapter holds more than two entries.
		waitFor(() -> list.getAdapter().getCount() > 2);
		return list;
	}

	/** Picks a picture as the image picker and the crop screen hand it back. */
	private void pickPicture(Activity screen) throws Exception {
		File file = png("pick.png", 40, 30);
		// Each getNextStartedActivityForResult call removes the request it returns, so the picker
		// must be answered before the crop request can be read.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("REAL_PATH", file.getPath()));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("IMG_PATH", crop.getStringExtra("ADDRESS")));
	}

	private static View floor(ListView floors, int index) {
		// The two adapter entries before the floors are skipped, so index 0 is position 2. Passing
		// a null convertView builds a new view on every call.
		return floors.getAdapter().getView(2 + index, null, floors);
	}

	@Test
	public void forumTabPagesThreadsAndOpensOne() throws Exception {
		XListView list = forumTab();
		assertEquals(1, ((BBSItem) list.getItemAtPosition(1)).istop);
		assertEquals(12, list.getAdapter().getCount());
		list.getmFooterView().performClick();
		// The footer loads the next page, from 12 to 17 entries, and a refresh brings the list
		// back to 12, so refreshing replaces the loaded pages.
		waitFor(() -> list.getAdapter().getCount() == 17);
		list.startRefresh();
		waitFor(() -> list.getAdapter().getCount() == 12);

		// The click passes no view; position 2 is the first row that opens a thread.
		list.performItemClick(null, 2, 2);
		Intent open = nextStarted(tab.get());
		assertEquals(BBSDetialActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(((BBSItem) list.getItemAtPosition(2)).id, ((BBSItem) open.getSerializableExtra("BBSItem")).id);
	}

	@Test
	public void threadPagesJumpsAndTakesQuoteWithPictureAfterLogin() throws Exception {
		XListView list = forumTab();
		list.performItemClick(null, 2, 2);
		BBSDetialActivity detail = launch(BBSDetialActivity.class, nextStarted(tab.get()));
		XListView floors = (XListView) detail.findViewById(R.id.list);
		waitFor(() -> floors.getAdapter().getCount() == 13);
		assertEquals("/2页", text(detail, R.id.tv_sum_page));
		floors.getmFooterView().performClick();
		// The footer adds the next floors, from 13 to 15 entries, while the page count shows 2
		// pages.
		waitFor(() -> floors.getAdapter().getCount() == 15);

		floor(floors, 0).findViewById(R.id.reply).performClick();
		// Replying while signed out only opens the login screen; signIn then lets the reply below
		// go through.
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		signIn("me");

		((EditText) detail.findViewById(R.id.et_pageindex)).setText("2");
		// The top-right button jumps to the page typed into the page box, which holds 5 entries.
		detail.findViewById(R.id.btnTopRightBtn).performClick();
		waitFor(() -> floors.getAdapter().getCount() == 5);
		floor(floors, 0).findViewById(R.id.btnguide).performClick();
		((EditText) detail.findViewById(R.id.etcontent)).setText("我的回复");
		detail.findViewById(R.id.image).performClick();
		pickPicture(detail);
		detail.findViewById(R.id.send).performClick();
		// After the 12-4 reply call, the screen is back at 13 entries.
		waitFor(() -> count("12-4") > 0 && floors.getAdapter().getCount() == 13);

		detail.findViewById(R.id.btnTopRightBtn).performClick();
		waitFor(() -> floors.getAdapter().getCount() == 6);
		View mine = floor(floors, 2);
		assertEquals("me", text(mine, R.id.tv_name));
		// Floor 0 of page 2 was quoted, so the reply quotes floor 11.
		assertTrue(text(mine, R.id.quotes_comment).contains("第11楼的回复"));
		assertTrue(text(mine, R.id.user_comment).startsWith("我的回复"));
		// The sent message is the typed text followed by [img]/static/bbs/, a number and
		// .png[/img].
		assertTrue(server.calls().stream().anyMatch(c -> c.code.equals("12-4") && c.str("msg", "").matches(
				"我的回复\\[img\\]/static/bbs/\\d+\\.png\\[/img\\]")));
	}

	@Test
	public void threadThatIsGoneClosesItsScreen() throws Exception {
		// An intent that carries only a url with tid=1 and a dtbpos is expected to end with the
		// screen finishing.
		Intent open = new Intent(app, BBSDetialActivity.class).putExtra("url", "http://127.0.0.1/bbs/read.php?tid=1")
				.putExtra("dtbpos", "f1");
		BBSDetialActivity detail = launch(BBSDetialActivity.class, open);
		waitFor(() -> detail.isFinishing());
	}

	@Test
	public void publishesThreadWithSortEmojiAndPictureAfterLogin() throws Exception {
		XListView list = forumTab();
		tab.get().findViewById(R.id.tv_action).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(tab.get()).getComponent().getClassName());
		signIn("me");
		tab.get().findViewById(R.id.tv_action).performClick();
		BBSPublishActivity publish = launch(BBSPublishActivity.class, nextStarted(tab.get()));

		publish.findViewById(R.id.newmsg).performClick();
		// Publishing with an empty title is refused with a toast, and the sorts must be loaded
		// before the sort picker is used.
		assertEquals("标题就是面子，怎么能空空的呢？", toast());
		waitFor(() -> app.publishMsg.sorts != null);
		publish.findViewById(R.id.ly_sort).performClick();
		pick(1);
		((EditText) publish.findViewById(R.id.bbs_title)).setText("新帖");
		((EditText) publish.findViewById(R.id.content)).setText("正文");
		publish.findViewById(R.id.face).performClick();
		// The condition is true at once, so this waits a single time before the emoji grid is
		// read.
		waitFor(() -> true);
		AdapterView<?> emoji = (AdapterView<?>) ((ViewGroup) publish.findViewById(R.id.vp_contains)).getChildAt(0);
		// Emoji 0 is what appears as [微笑] after the body text in the published thread's descs.
		emoji.performItemClick(null, 0, 0);
		publish.findViewById(R.id.image).performClick();
		pickPicture(publish);
		publish.findViewById(R.id.newmsg).performClick();
		waitFor(() -> publish.isFinishing());

		// Pausing and resuming the host makes the tab reload, and the new thread is expected at
		// position 2.
		tab.pause().resume();
		waitFor(() -> "新帖".equals(((BBSItem) list.getItemAtPosition(2)).title));
		BBSItem mine = (BBSItem) list.getItemAtPosition(2);
		assertEquals("职业攻略", mine.sort);
		assertEquals("me", mine.author);
		assertEquals("正文[微笑]", mine.descs);
		assertEquals(1, mine.hasimg);
	}

	@Test
	public void searchesByKeywordAndSortThenOpensThread() throws Exception {
		forumTab();
		tab.get().findViewById(R.id.search_iv).performClick();
		assertEquals("搜索关键字为1-20个汉字", toast());
		// The empty-keyword search gives only the toast and starts no screen.
		assertNull(nextStarted(tab.get()));
		tab.get().findViewById(R.id.tv_popup).performClick();
		pick(1);
		((EditText) tab.get().findViewById(R.id.search_text)).setText("帖");
		tab.get().findViewById(R.id.search_iv).performClick();

		BBSsearchPage search = launch(BBSsearchPage.class, nextStarted(tab.get()));
		XListView results = (XListView) search.findViewById(R.id.lv_result);
		waitFor(() -> results.getAdapter().getCount() == 12);
		results.getmFooterView().performClick();
		waitFor(() -> results.getAdapter().getCount() == 17);
		// Loading more results sends a title search for page 2.
		assertTrue(server.calls().stream().anyMatch(c -> c.code.equals("12-8") && c.str("type", "").equals("title")
				&& c.num("page", 0) == 2));

		results.performItemClick(null, 1, 1);
		BBSDetialActivity detail = launch(BBSDetialActivity.class, nextStarted(search));
		waitFor(() -> text(detail, R.id.tv_owner).endsWith("帖主:版主"));
		// getView is given null for both the view and the parent, and row 1 is expected to be the
		// rules thread.
		assertTrue(text(((ListView) detail.findViewById(R.id.list)).getAdapter().getView(1, null, null), R.id.tv_title)
				.startsWith("版规"));
	}

	@Test
	public void tappingTheListHeaderOpensNothing() throws Exception {
		XListView list = forumTab();
		// Position 0 is the list header, and clicking it starts no screen.
		list.performItemClick(null, 0, 0);
		assertNull(nextStarted(tab.get()));
	}
}
