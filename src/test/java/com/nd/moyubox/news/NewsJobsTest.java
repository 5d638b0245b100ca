/*
 * Exercises the news tab of MainActivity and the screens it opens: latest news, category lists,
 * campaigns, article details and comments. Data comes from the backend that AppTest serves, and
 * each request is recorded so last() can read its params. openNewsTab loads the config and waits
 * for the first page of ten. list() finds a pager page's XListView by its FragmentPagerAdapter
 * tag, and items and rows look past the header wrapper. Tests then click rows and follow started
 * intents with nextStarted, checking cached rows through NewsDao and CampaignDao.
 */
package com.nd.moyubox.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.Campaign;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.News;
import com.nd.moyubox.model.NewsComment;
import com.nd.moyubox.ui.acticity.ImagePagerActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.NewsComments;
import com.nd.moyubox.ui.acticity.NewsDetails;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.ui.widget.HorizontalPager;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.db.CampaignDao;
import com.nd.moyubox.utils.db.NewsDao;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news tab and its screens, from MainActivity on, against the stand-in backend. */
public class NewsJobsTest extends AppTest {

	/**
	 * The config must be loaded before MainActivity starts. The tab counts as ready once ten news
	 * rows are shown.
	 */
	private MainActivity openNewsTab() throws Exception {
		loadConfig();
		MainActivity main = launch(MainActivity.class, new Intent());
		waitFor(() -> rows(list(main, R.id.vp_news, 0, R.id.lv_news)) == 10);
		return main;
	}

	/** The list of a pager page; FragmentPagerAdapter tags each page with its pager's id and position. */
	private XListView list(FragmentActivity host, int pagerId, int position, int listId) throws Exception {
		// Waits until the pager has created the page, because the tag look-up returns null before
		// that.
		String tag = "android:switcher:" + pagerId + ":" + position;
		waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (XListView) host.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
	}

	/** Ends the category pager's page change as the frames after a tab tap do on a device. */
	private static void swiped(MainActivity main) {
		// Running a second of looper time and two computeScroll calls lets the pager's scroller
		// settle on the new page.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		main.findViewById(R.id.vp_news).computeScroll();
		main.findViewById(R.id.vp_news).computeScroll();
	}

	private static ListAdapter items(ListView list) {
		// The list adapter is a HeaderViewListAdapter, so items and rows only see data rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int rows(ListView list) {
		return items(list).getCount();
	}

	@Test
	public void latestNewsShowsBannerAndCachedPagedListAndOpensItems() throws Exception {
		MainActivity main = openNewsTab();
		XListView list = list(main, R.id.vp_news, 0, R.id.lv_news);
		News first = (News) items(list).getItem(0);
		// Shown items are also stored in NewsDao under their id.
		assertEquals(first.title, new NewsDao().getById(main, first.id).title);
		News tenth = (News) items(list).getItem(9);
		// Loading more asks for items older than the last one shown. "mintime" is the tenth item's
		// ctime, and the list grows to 20.
		list.startLoadMore();
		waitFor(() -> rows(list) == 20);
		assertEquals(String.valueOf(tenth.ctime), last("20-1").str("mintime", ""));

		// 2 = the list's own header and the banner come first.
		list.performItemClick(null, 2, 0);
		Intent open = nextStarted(main);
		assertEquals(NewsDetails.class.getName(), open.getComponent().getClassName());
		// The detail screen gets both the news id (a string) and its signid.
		assertEquals(first.id, open.getStringExtra(NewsDetails.EXTRA_NEWS_ID));
		assertEquals(first.signid, open.getIntExtra(NewsDetails.EXTRA_NEWS_SIGNID, -1));

		HorizontalPager banner = (HorizontalPager) main.findViewById(R.id.vp_image);
		// The banner has four pages. The first tap opens an article, while page 3 instead opens a
		// web URL under "NEWS_URL".
		assertEquals(4, banner.getAdapter().getCount());
		banner.performSingleTap();
		Intent roll = nextStarted(main);
		assertEquals(NewsDetails.class.getName(), roll.getComponent().getClassName());
		assertTrue(roll.getIntExtra(NewsDetails.EXTRA_NEWS_SIGNID, -1) >= 0);
		banner.setCurrentItem(3, false);
		banner.performSingleTap();
		assertTrue(nextStarted(main).getStringExtra("NEWS_URL").startsWith("http://127.0.0.1:"));
	}

	@Test
	public void categoryTabsShowTaggedListsAndTheQuickDoorOpensItsPage() throws Exception {
		MainActivity main = openNewsTab();
		// The quick door shows when the config has it. It opens a web page at the origin of the
		// first recorded call plus "/news/quick.html", with the title 快讯直达.
		View door = main.findViewById(R.id.btn_go2recent);
		assertEquals(View.VISIBLE, door.getVisibility());
		door.performClick();
		Intent page = nextStarted(main);
		assertEquals(WebDisplayActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.calls().get(0).origin + "/news/quick.html", page.getStringExtra("NEWS_URL"));
		assertEquals("快讯直达", page.getStringExtra("NEWS_TITLE"));

		// The guide tab moves the category pager, and swiped finishes that move before page 1 is
		// read.
		main.findViewById(R.id.radio_gl).performClick();
		swiped(main);
		XListView experience = list(main, R.id.vp_content, 1, R.id.lv_content);
		waitFor(() -> rows(experience) == 10);
		// The ten guide rows are cached under the listed refids; a limit of 20 finds all ten.
		assertEquals(10, new NewsDao().getByRefIds(main, "124800,56599,56600,97660,82713", 20).size());

		main.findViewById(R.id.radio_gg).performClick();
		swiped(main);
		XListView notices = list(main, R.id.vp_gg_content, 0, R.id.lv_content);
		waitFor(() -> rows(notices) == 10);
		assertEquals("58585", ((News) items(notices).getItem(0)).refid);
		News tenth = (News) items(notices).getItem(9);
		notices.startLoadMore();
		waitFor(() -> rows(notices) == 20);
		// Notices page like the news list, by the ctime of the tenth row. All 20 rows are cached
		// under refid 58585.
		assertEquals(String.valueOf(tenth.ctime), last("20-1").str("mintime", ""));
		assertEquals(20, new NewsDao().getByRefIds(main, "58585", 30).size());
		// This list has no banner, so position 1 is the first row.
		notices.performItemClick(null, 1, 0);
		assertEquals(((News) items(notices).getItem(0)).id, nextStarted(main).getStringExtra(NewsDetails.EXTRA_NEWS_ID));

		main.findViewById(R.id.radio_xf).performClick();
		XListView servers = list(main, R.id.vp_gg_content, 1, R.id.lv_content);
		waitFor(() -> rows(servers) == 10);
		assertEquals("26551", ((News) items(servers).getItem(0)).refid);

		// Returning to the guide tab shows page 0 of its pager again.
		main.findViewById(R.id.radio_gl).performClick();
		waitFor(() -> list(main, R.id.vp_content, 0, R.id.lv_content).isShown());
	}

	@Test
	public void campaignsArePagedCachedAndOpenTheirPage() throws Exception {
		MainActivity main = openNewsTab();
		main.findViewById(R.id.radio_hd).performClick();
		XListView campaigns = list(main, R.id.vp_news, 2, R.id.lv_content);
		waitFor(() -> rows(campaigns) == 10);
		// Campaigns page by offset: the second request starts at 10 and the list reaches 15. All
		// 15 rows are cached.
		campaigns.startLoadMore();
		waitFor(() -> rows(campaigns) == 15);
		assertEquals(10, last("20-3").num("offset", -1));
		assertEquals(15, new CampaignDao().getLatest(main, 20).size());
		// Row 14, the oldest, shows 已过期 (expired) as its time.
		View expired = items(campaigns).getView(14, null, campaigns);
		assertEquals("已过期", ((TextView) expired.findViewById(R.id.tv_time)).getText().toString());

		campaigns.performItemClick(null, 1, 0);
		Intent page = nextStarted(main);
		assertEquals(WebDisplayActivity.class.getName(), page.getComponent().getClassName());
		// Tapping a campaign opens its link in WebDisplayActivity.
		assertEquals(((Campaign) items(campaigns).getItem(0)).link, page.getStringExtra("NEWS_URL"));
	}

	@Test
	public void articleShowsInChosenFontAndLikesSharesOpensPicturesAndComments() throws Exception {
		signIn("reader");
		// The stored font size 大 makes the article WebView use TextSize.LARGER.
		PreferenceHelper.getInstance().putString(app, "fontsize", "大");
		MainActivity main = openNewsTab();
		XListView list = list(main, R.id.vp_news, 0, R.id.lv_news);
		News item = (News) items(list).getItem(0);
		list.performItemClick(null, 2, 0);
		NewsDetails details = launch(NewsDetails.class, nextStarted(main));
		// The article WebView is the first child of relativeLayout0.
		WebView page = (WebView) ((android.view.ViewGroup) details.findViewById(R.id.relativeLayout0)).getChildAt(0);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(item.title + "：正文"));
		assertEquals(WebSettings.TextSize.LARGER, page.getSettings().getTextSize());

		TextView up = (TextView) details.findViewById(R.id.tv_news_up);
		up.performClick();
		// A like raises the count to 1 and stores isud = 1 on the cached item.
		waitFor(() -> "1".equals(up.getText().toString()));
		assertEquals(1, new NewsDao().getById(details, item.id).isud);

		View share = details.findViewById(R.id.btn_confrim);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// Share opens a popup list. Its first choice ends in the toast 分享失败 (share failed).
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) menu.getContentView().findViewById(R.id.list_data);
		choices.performItemClick(null, 0, 0);
		waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

		String picture = "http://127.0.0.1/static/news/" + item.id + ".png";
		// The page reports image taps through a JS prompt named "imagelistner" with the picture
		// URL. That opens ImagePagerActivity with the URL as the first ChatItem's msg.
		JsPromptResult answer = new JsPromptResult(result -> { });
		shadowOf(page).getWebChromeClient().onJsPrompt(page, null, "imagelistner", picture, answer);
		Intent pictures = nextStarted(details);
		assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(picture, ((ChatItem) ((java.util.ArrayList<?>) pictures.getSerializableExtra(ImagePagerActivity.EXTRA_MSG_ARRAY)).get(0)).msg);

		details.findViewById(R.id.tv_news_comment).performClick();
		Intent comments = nextStarted(details);
		assertEquals(NewsComments.class.getName(), comments.getComponent().getClassName());
		// The comment screen gets the news id as an int, parsed from the string id.
		assertEquals(Integer.parseInt(item.id), comments.getIntExtra(NewsDetails.EXTRA_NEWS_ID, -1));
	}

	/** Opens the comments of an article the stand-in has, as NewsDetails' comment button does. */
	private NewsComments openComments() throws Exception {
		// Takes the first item of a timeline request, sent directly, so comments open on a real id
		// and signid.
		JSONObject news = new org.json.JSONArray(send(new com.nd.moyubox.request.TimelineRequest(app, 1, "0", "1", ""))).getJSONObject(0);
		Intent intent = new Intent(app, NewsComments.class).putExtra(NewsDetails.EXTRA_NEWS_ID, news.getInt("id"))
				.putExtra(NewsDetails.EXTRA_NEWS_SIGNID, news.getInt("signid"));
		return launch(NewsComments.class, intent);
	}

	private static void send(NewsComments screen, String text) {
		((ChatBarLayout) screen.findViewById(R.id.layout1)).getEtInput().setText(text);
		screen.findViewById(R.id.btn_sendmessage).performClick();
	}

	@Test
	public void postedCommentsAndRepliesAppearInTheList() throws Exception {
		signIn("reader");
		NewsComments screen = openComments();
		XListView list = (XListView) screen.findViewById(R.id.lv_content);
		// Posting starts only after the screen has requested its comment list ("13-5").
		waitFor(() -> last("13-5") != null);
		send(screen, "写得好");
		waitFor(() -> rows(list) == 1);
		NewsComment comment = (NewsComment) items(list).getItem(0);
		assertEquals("reader", comment.publisher);
		assertEquals("写得好", comment.content);

		// Tapping reply on a comment makes the next send a reply. Its "13-6" request carries the
		// comment's id as "pid", and the reply appears in that comment's replist.
		items(list).getView(0, null, list).findViewById(R.id.tv_reply).performClick();
		send(screen, "同意");
		waitFor(() -> ((NewsComment) items(list).getItem(0)).replist.size() == 1);
		assertEquals(comment.id, last("13-6").num("pid", -1));
		assertEquals("同意", ((NewsComment) items(list).getItem(0)).replist.get(0).content);
	}

	@Test
	public void commentingNeedsALoginAndAFailedPostIsReported() throws Exception {
		NewsComments screen = openComments();
		send(screen, "写得好");
		// Without a sign-in, sending opens LoginActivity and no "13-6" request is made.
		assertEquals(com.nd.moyubox.ui.acticity.LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertNull(last("13-6"));

		// The stand-in no longer knows the stored session: the post fails.
		signIn("reader").signature = "";
		// With the stored signature emptied, the post fails, a 评论失败！ toast shows and no row is
		// added.
		send(screen, "写得好");
		waitFor(() -> "评论失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows((ListView) screen.findViewById(R.id.lv_content)));
	}

	@Test
	public void votingWithoutALoginOpensTheLogin() throws Exception {
		MainActivity main = openNewsTab();
		list(main, R.id.vp_news, 0, R.id.lv_news).performItemClick(null, 2, 0);
		NewsDetails details = launch(NewsDetails.class, nextStarted(main));
		details.findViewById(R.id.tv_news_up).performClick();
		// Liking without a sign-in also opens LoginActivity.
		assertEquals(com.nd.moyubox.ui.acticity.LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
	}

	@Test
	public void theCachedCampaignsComeNewestFirst() throws Exception {
		MainActivity main = openNewsTab();
		main.findViewById(R.id.radio_hd).performClick();
		XListView campaigns = list(main, R.id.vp_news, 2, R.id.lv_content);
		waitFor(() -> rows(campaigns) == 10);
		// Waits for the cache itself to fill, not only the list.
		waitFor(() -> new CampaignDao().getLatest(main, 20).size() == 10);
		List<Campaign> cached = new CampaignDao().getLatest(main, 10);
		// The cache returns newest first, here ids 15 down to 6.
		assertEquals("15", cached.get(0).id);
		assertEquals("6", cached.get(9).id);
	}
}
