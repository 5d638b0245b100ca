/*
 * Exercises the friend-circle screens end to end against the test server. Each test signs accounts
 * in with signIn, seeds posts by sending PostPublishRequest directly, then drives MainActivity's
 * friend-circle tab, the post editor, the detail page, personal pages and the reminders screen by
 * clicking views. Results from picker or camera screens are fed back with receiveResult on the
 * latest started intent. openFriendCircle stores the MainActivity controller in main, which
 * fragment and several tests then reuse. Because of that, a test must open the tab before it calls
 * main.get(). waitFor polls for asynchronous loads.
 */
package com.nd.moyubox.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.model.WeiboUpModel;
import com.nd.moyubox.request.ListPageRequest;
import com.nd.moyubox.request.PostPublishRequest;
import com.nd.moyubox.ui.acticity.EditSignatureActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.MyConstractsActivity;
import com.nd.moyubox.ui.acticity.WeiBoAddActivity;
import com.nd.moyubox.ui.acticity.WeiboDetialActivity;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;
import com.nd.moyubox.ui.widget.HorizontalListView;
import com.nd.moyubox.ui.widget.ReportView;
import com.nd.moyubox.ui.widget.UIProxy;
import com.nd.moyubox.ui.widget.UpListComponent;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.backend.StandInServer;

/** The friend circle: the 朋友圈 tab and the screens it opens. */
public class WeiboJobsTest extends AppTest {

	/**
	 * main is replaced on every openFriendCircle call, so after a second sign-in the tests and
	 * fragment work on the newest MainActivity. It stays null in tests that never open the tab.
	 */
	private ActivityController<MainActivity> main;

	/** Opens the 朋友圈 tab of MainActivity and returns the tab's view once its timeline is shown. */
	private View openFriendCircle() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.rg_menu);
		// The loop clicks the radio child tagged 朋友圈 and keeps its view id. If no child has that
		// tag, position stays -1 and the tag below names no real tab.
		int position = -1;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if ("朋友圈".equals(tabs.getChildAt(i).getTag())) {
				position = tabs.getChildAt(i).getId();
				tabs.getChildAt(i).performClick();
			}
		}
		// The tag follows the android:switcher:<view id>:<item id> form that FragmentPagerAdapter
		// gives its pages. The lookup therefore finds the tab only when the pager's item id for it
		// equals the radio button's view id.
		final String tag = "android:switcher:" + R.id.container + ":" + position;
		// The fragment is looked up afresh on each poll because it may not be added or have a view
		// yet. Waiting for the loading view to be GONE means the first timeline page has been
		// shown.
		waitFor(() -> fragment(tag) != null && fragment(tag).getView() != null
				&& fragment(tag).getView().findViewById(R.id.loading).getVisibility() == View.GONE);
		return fragment(tag).getView();
	}

	/**
	 * Returns null until the pager has added a fragment under that tag.
	 */
	private Fragment fragment(String tag) {
		return main.get().getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Only WeiboListItem entries are kept, in adapter order, so other adapter items such as header
	 * entries are skipped and get(0) is the topmost post.
	 */
	private static List<WeiboListItem> items(View tab) {
		ListView list = (ListView) tab.findViewById(R.id.listview);
		List<WeiboListItem> items = new ArrayList<WeiboListItem>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof WeiboListItem) {
				items.add((WeiboListItem) list.getAdapter().getItem(i));
			}
		}
		return items;
	}

	/** Row i of the items of a list whose header rows come first. */
	private static View row(ListView list, int i) {
		// Header rows are skipped by offset. With one header, row(list, 0) asks for position 1 and
		// row(list, -1) gives the header itself at position 0. No view is passed for reuse, so
		// each call asks the adapter for a fresh row.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The number of item rows of a list. */
	private static int count(View list) {
		ListView l = (ListView) list;
		// For example, one header, three posts and one footer give 5 - 1 - 1 = 3.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Whether a TextView under root shows text. */
	private static boolean shows(View root, String text) {
		// The search is depth-first and returns at the first hit. It matches substrings, and
		// EditText counts because it is a TextView. Views that are neither TextView nor ViewGroup
		// give false.
		if (root instanceof TextView) {
			return ((TextView) root).getText().toString().contains(text);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The names ChooseRemainsActivity gives back when the account is picked. */
	private static ArrayList<NamesModel> names(StandInServer.Account account) {
		// The single entry carries the account's name and ukey. It is passed under the "names"
		// extra with result code 200, the same shape the remind pickers are answered with in these
		// tests.
		NamesModel name = new NamesModel();
		name.name = account.account;
		name.ukey = account.ukey;
		ArrayList<NamesModel> names = new ArrayList<NamesModel>();
		names.add(name);
		return names;
	}

	@Test
	public void writePostWithEmojiPictureAndRemindFromTheTab() throws Exception {
		StandInServer.Account b = signIn("b");
		// b's post is published directly, so a's freshly opened timeline shows it as the first
		// item.
		send(new PostPublishRequest(app, "b 的动态", "1", "", "", ""));
		signIn("a");
		View tab = openFriendCircle();
		assertEquals("b 的动态", items(tab).get(0).twitter);

		tab.findViewById(R.id.tv_action).performClick();
		WeiBoAddActivity add = open(main.get(), WeiBoAddActivity.class);
		// Sending with empty text is refused with a toast before anything is uploaded.
		add.findViewById(R.id.tv_action).performClick();
		assertEquals("未填写微博内容", toast());
		((EditText) add.findViewById(R.id.et_twitter)).setText("今天打副本");
		add.findViewById(R.id.iv_emoji).performClick();
		((EmojiScrollLayout) add.findViewById(R.id.layout_emoji)).onItemClick(null, null, 0, 0);
		HorizontalListView tiles = (HorizontalListView) add.findViewById(R.id.hlv_pic);
		tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.iv0).performClick();
		// button3 of the tile's dialog starts an activity. Its RESULT_OK answer carries the PNG
		// path under DRAW_FLAG and becomes the post's single attachment.
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		Intent draw = started(add);
		shadowOf(add).receiveResult(draw, Activity.RESULT_OK, new Intent().putExtra("DRAW_FLAG", png("pic.png", 20, 20).getPath()));
		add.findViewById(R.id.tip).performClick();
		shadowOf(add).receiveResult(started(add), 200, new Intent().putParcelableArrayListExtra("names", names(b)));
		add.findViewById(R.id.tv_vision_choice).performClick();
		// Choosing the secret visibility is why b's own circle later lists just one post.
		add.findViewById(R.id.tv_vision_secreat).performClick();
		add.findViewById(R.id.tv_action).performClick();
		waitFor(add::isFinishing);

		// Pausing and resuming MainActivity makes the tab reload, after which the new post is
		// first.
		main.pause().resume();
		waitFor(() -> items(tab).size() == 2);
		assertEquals("今天打副本[微笑]", items(tab).get(0).twitter);
		assertEquals(1, items(tab).get(0).attach.size());
		signIn("b");
		assertEquals(1, items(openFriendCircle()).size());
		// The ListPageRequest response is still expected to contain the text.
		assertTrue(send(new ListPageRequest(app, 0, 10)).contains("今天打副本"));
	}

	@Test
	public void remindCommentAndLikeInTheDetailReachTheAuthorsReminders() throws Exception {
		StandInServer.Account a = signIn("a");
		send(new PostPublishRequest(app, "a 的动态", "1", "", "", ""));
		signIn("b");
		View tab = openFriendCircle();
		ListView list = (ListView) tab.findViewById(R.id.listview);
		row(list, 0).findViewById(R.id.weibo_ly_remain).performClick();
		WeiboDetialActivity detail = open(main.get(), WeiboDetialActivity.class);
		ListView page = (ListView) detail.findViewById(R.id.weibolv);
		// The detail list's adapter items are views: the bar sits right after the headers and the
		// container holding remind, comment and like sections comes after it.
		View container = (View) page.getAdapter().getItem(page.getHeaderViewsCount() + 1);
		container.findViewById(R.id.tvRemaind).performClick();
		shadowOf(detail).receiveResult(started(detail), 200, new Intent().putParcelableArrayListExtra("names", names(a)));
		((EditText) container.findViewById(R.id.tv_remaind2)).setText("快来看");
		container.findViewById(R.id.btn_remaind).performClick();
		// The remind is confirmed by the toast rather than by a list, since the reminded account
		// is a.
		waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));

		View bar = (View) page.getAdapter().getItem(page.getHeaderViewsCount());
		bar.findViewById(R.id.weibo_ly_comment).performClick();
		((EditText) detail.findViewById(R.id.etcontent)).setText("好厉害");
		detail.findViewById(R.id.send).performClick();
		waitFor(() -> shows(container.findViewById(R.id.ly_comment), "好厉害"));
		container.findViewById(R.id.btnreply).performClick();
		waitFor(() -> true);
		((EditText) detail.findViewById(R.id.etcontent)).setText("我也去");
		detail.findViewById(R.id.send).performClick();
		// The reply is made on b's own comment, so the line reads b回复b.
		waitFor(() -> shows(container.findViewById(R.id.ly_comment), "b回复b:我也去"));

		bar.findViewById(R.id.weibo_ly_up).performClick();
		detail.findViewById(R.id.upbtn).performClick();
		waitFor(() -> shows(container.findViewById(R.id.ly_up), "b"));
		// The like button hides itself once the like is made.
		assertEquals(View.GONE, detail.findViewById(R.id.upbtn).getVisibility());

		signIn("a");
		openFriendCircle().findViewById(R.id.tv_constracts).performClick();
		MyConstractsActivity mine = open(main.get(), MyConstractsActivity.class);
		waitFor(() -> count(mine.findViewById(R.id.commentlist)) > 0);
		// All three reminder indicators are visible because a's post received a comment, a remind
		// and a like.
		for (int id : new int[] { R.id.iv_rp01, R.id.iv_rp02, R.id.iv_rp03 }) {
			assertEquals(View.VISIBLE, mine.findViewById(id).getVisibility());
		}
		assertTrue(shows(row((ListView) mine.findViewById(R.id.commentlist), 0), "好厉害"));
		mine.findViewById(R.id.weibo_ly_remain).performClick();
		waitFor(() -> count(mine.findViewById(R.id.remainlist)) > 0);
		assertTrue(shows(row((ListView) mine.findViewById(R.id.remainlist), 0), "快来看"));
		mine.findViewById(R.id.weibo_ly_up).performClick();
		ListView likes = (ListView) mine.findViewById(R.id.uplist);
		waitFor(() -> count(likes) > 0);
		assertTrue(shows(row(likes, 0), "b"));
		// Clicking the first like item opens the detail of a's post. Its header row must show the
		// post text once loaded.
		likes.performItemClick(null, likes.getHeaderViewsCount(), 0);
		WeiboDetialActivity byId = open(mine, WeiboDetialActivity.class);
		ListView shown = (ListView) byId.findViewById(R.id.weibolv);
		waitFor(() -> shows(row(shown, -1), "a 的动态"));
	}

	@Test
	public void shareAndDeleteOwnPostFromTheDetail() throws Exception {
		signIn("a");
		send(new PostPublishRequest(app, "要删掉的动态", "1", "", "", ""));
		View tab = openFriendCircle();
		ListView list = (ListView) tab.findViewById(R.id.listview);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		WeiboDetialActivity detail = open(main.get(), WeiboDetialActivity.class);
		detail.findViewById(R.id.btn_confrim).performClick();
		// Picking choice 0 twice goes down the share path, which reports 分享失败.
		pick(0);
		pick(0);
		assertEquals("分享失败", toast());

		detail.findViewById(R.id.btn_confrim).performClick();
		// Choice 1 of the same menu deletes the post and finishes the detail screen.
		pick(1);
		waitFor(detail::isFinishing);
		assertEquals("删除成功!", toast());
		main.pause().resume();
		assertEquals(0, items(tab).size());
	}

	@Test
	public void deleteOwnPostFromTheOwnPageBeforeTheCircleIsLoaded() throws Exception {
		StandInServer.Account a = signIn("a");
		send(new PostPublishRequest(app, "要删掉的动态", "1", "", "", ""));
		// The personal page is opened through UIProxy from its started intent, without
		// MainActivity, so main is not used here.
		UIProxy.openPersionalUI(a.ukey, "a");
		WeiboPersonalActivity page = launch(WeiboPersonalActivity.class, shadowOf(app).getNextStartedActivity());
		ListView list = (ListView) page.findViewById(R.id.listview);
		waitFor(() -> count(list) == 1);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		WeiboDetialActivity detail = open(page, WeiboDetialActivity.class);
		detail.findViewById(R.id.btn_confrim).performClick();
		pick(1);
		waitFor(detail::isFinishing);
		assertEquals("删除成功!", toast());
	}

	@Test
	public void followSendFlowersLikeAndReportOnAnotherUsersPage() throws Exception {
		signIn("b");
		send(new PostPublishRequest(app, "b 的动态", "1", "", "", ""));
		signIn("a");
		View tab = openFriendCircle();
		row((ListView) tab.findViewById(R.id.listview), 0).findViewById(R.id.img_avtar).performClick();
		WeiboPersonalActivity page = open(main.get(), WeiboPersonalActivity.class);
		ListView list = (ListView) page.findViewById(R.id.listview);
		View header = row(list, -1);
		TextView follow = (TextView) header.findViewById(R.id.btn_ok);
		TextView flowers = (TextView) header.findViewById(R.id.tvflowers);
		// The page is ready when its one post is listed and the flower count reads 0.
		waitFor(() -> count(list) == 1 && "0".equals(flowers.getText().toString()));
		assertEquals(page.getString(R.string.weibo_enjoy), follow.getText().toString());
		follow.performClick();
		// The follow label toggles between weibo_enjoy and weibo_enjoy_cancel on each click, each
		// time after a server round trip.
		waitFor(() -> page.getString(R.string.weibo_enjoy_cancel).equals(follow.getText().toString()));
		follow.performClick();
		waitFor(() -> page.getString(R.string.weibo_enjoy).equals(follow.getText().toString()));

		header.findViewById(R.id.lyflowers).performClick();
		Intent flowerSend = started(page);
		shadowOf(page).receiveResult(flowerSend, Activity.RESULT_OK,
				new Intent().putExtra("num", 3).putExtra("ukey", flowerSend.getStringExtra("ukey")));
		waitFor(() -> "3".equals(flowers.getText().toString()));

		View post = row(list, 0);
		post.findViewById(R.id.weibo_ly_up).performClick();
		waitFor(() -> "1".equals(((TextView) post.findViewById(R.id.weibo_tv_up)).getText().toString()));

		post.findViewById(R.id.btn0).performClick();
		// Choice 0 after btn0 brings up the report overlay. Confirming it removes the overlay from
		// the window.
		pick(0);
		waitFor(() -> report(page) != null);
		report(page).findViewById(R.id.confirm).performClick();
		waitFor(() -> report(page) == null);
	}

	/** The report overlay shown over the activity, or null. */
	private static ReportView report(Activity activity) {
		// The Robolectric shadow of the activity's window manager lists the views added to it. The
		// first ReportView found is returned, and null lets callers wait both for it to appear and
		// to go away.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View view : windows.getViews()) {
			if (view instanceof ReportView) {
				return (ReportView) view;
			}
		}
		return null;
	}

	@Test
	public void editSignatureInlineAndUploadBackgroundOnOwnPage() throws Exception {
		signIn("a");
		View tab = openFriendCircle();
		// On a's own tab the header row's avatar opens a's personal page.
		row((ListView) tab.findViewById(R.id.listview), -1).findViewById(R.id.img_avtar).performClick();
		WeiboPersonalActivity page = open(main.get(), WeiboPersonalActivity.class);
		View header = row((ListView) page.findViewById(R.id.listview), -1);
		header.findViewById(R.id.btn_modify).performClick();
		View signature = page.findViewById(R.id.signal_layout);
		waitFor(() -> signature.getVisibility() == View.VISIBLE);
		((EditText) signature.findViewById(R.id.edit_text)).setText("副本求组队");
		long now = SystemClock.uptimeMillis();
		// An ACTION_DOWN at (5000, 5000) on the inline editor is what closes it and saves the
		// text, as the next two checks show.
		signature.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
		TextView sign = (TextView) header.findViewById(R.id.tv_sign);
		waitFor(() -> "副本求组队".equals(sign.getText().toString()));
		assertEquals(View.GONE, signature.getVisibility());

		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		// Registering an activity for ACTION_IMAGE_CAPTURE lets the camera choice from button1
		// resolve and start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		header.findViewById(R.id.img_item).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		String path = png("pic.png", 20, 20).getPath();
		// The two results answer the two activities started in turn: first with REAL_PATH, then
		// with IMAGE_PATH.
		shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, new Intent().putExtra("REAL_PATH", path));
		shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", path));
		waitFor(() -> app.weiboList.bgimg.length() > 0);
		// The uploaded background is expected among the server's files under /static plus the
		// stored bgimg path.
		assertTrue(server.files.containsKey("/static" + app.weiboList.bgimg));
	}

	@Test
	public void writeMoodOpensTheSignatureEditor() throws Exception {
		signIn("a");
		View tab = openFriendCircle();
		View header = row((ListView) tab.findViewById(R.id.listview), -1);
		// On the circle tab itself, btn_modify opens the separate EditSignatureActivity instead of
		// an inline editor.
		header.findViewById(R.id.btn_modify).performClick();
		EditSignatureActivity editor = open(main.get(), EditSignatureActivity.class);
		EditText input = (EditText) editor.findViewById(R.id.et_twitter);
		// 26 characters are refused with send_more_text and the editor stays open. The later
		// 6-character text is accepted.
		input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
		editor.findViewById(R.id.tv_action).performClick();
		assertEquals(editor.getString(R.string.send_more_text), toast());
		assertFalse(editor.isFinishing());
		input.setText("今天心情不错");
		editor.findViewById(R.id.tv_action).performClick();
		waitFor(editor::isFinishing);
		// The accepted text comes back as msg in the result intent, and after a resume the tab
		// header shows it.
		assertEquals("今天心情不错", shadowOf(editor).getResultIntent().getStringExtra("msg"));
		main.pause().resume();
		assertEquals("今天心情不错", ((TextView) header.findViewById(R.id.tv_sign)).getText().toString());
	}

	@Test
	public void likeWithoutATimeShowsTheName() throws Exception {
		loadConfig();
		WeiboUpModel.WeiboUpItem like = new WeiboUpModel().new WeiboUpItem();
		like.name = "b";
		// The component is built with null display options and a like that has a name but no time;
		// the name row must still show the name.
		UpListComponent likes = new UpListComponent(app, (DisplayImageOptions) null);
		likes.setItems(Collections.singletonList(like));
		assertEquals("b", text(likes, R.id.tv_up_opname));
	}
}
