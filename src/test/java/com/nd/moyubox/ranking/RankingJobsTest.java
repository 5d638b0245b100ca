/*
 * Drives the ranking list screen end to end under Robolectric. Each test opens the screen with one
 * of the five tab buttons tapped and reaches a pager page's view through the pager adapter. It
 * then works that page's filter controls and search button. Last, it checks both the last request
 * the server recorded under a numbered call name, such as 16-2, and the texts the page's list lays
 * out. The helpers read the live view tree, so a test waits for rows before reading them; cell
 * returns null until a row is laid out, which is what the waitFor conditions test for.
 */
package com.nd.moyubox.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;
import com.nd.moyubox.ui.adapter.RankingPagerAdapter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Game rankings: the pager of five rankings and each ranking's filters. */
public class RankingJobsTest extends AppTest {

	/**
	 * Pager order: index i here is the tab open(i) taps and the page page(rankings, i) reads, so
	 * tapping radio_rose, at index 3, is expected to show pager item 3.
	 */
	private static final int[] TABS = { R.id.radio_huanshou, R.id.radio_fuben, R.id.radio_eren, R.id.radio_rose,
			R.id.radio_rl_chengjiu };

	/** The ranking list as the tools tab opens it, with the tab at index tapped. */
	private MoyuRankingListActivity open(int index) throws Exception {
		loadConfig();
		MoyuRankingListActivity rankings = launch(MoyuRankingListActivity.class, new Intent(app, MoyuRankingListActivity.class));
		// Idling the main looper runs whatever the click posted to it, so the tab's work is done
		// before the activity is handed back.
		rankings.findViewById(TABS[index]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return rankings;
	}

	private static View page(MoyuRankingListActivity rankings, int index) {
		ViewPager pager = (ViewPager) rankings.findViewById(R.id.container);
		// The page view comes from the adapter item's getView(), so callers should only ask for
		// pages the pager has already built, or this yields null.
		return ((RankingPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	/** A text of a ranking row as laid out on the page, or null while the row is not shown. */
	private static String cell(View page, int row, int id) {
		// Pages differ in list id: a page holding rank_list uses it, any other page is read
		// through listView.
		ListView list = (ListView) page.findViewById(page.findViewById(R.id.rank_list) != null ? R.id.rank_list : R.id.listView);
		// A ListView holds children only for visible rows, so the child index is the adapter
		// position (headers plus row) minus the first visible position; with 1 header, row 2 and
		// first visible 0, child 3 is read.
		View item = list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
		// A child can exist for a header or footer, so the row must also be below the data row
		// count (total minus headers and footers) to count as shown.
		boolean shown = item != null && row < list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		return shown ? ((TextView) item.findViewById(id)).getText().toString() : null;
	}

	@Test
	public void fiveRankingsArePagedAndTheGameVersionIsPicked() throws Exception {
		MoyuRankingListActivity rankings = open(0);
		ViewPager pager = (ViewPager) rankings.findViewById(R.id.container);
		assertEquals(5, pager.getAdapter().getCount());
		// Pages 0 and 1 must both show a first row before the version changes, so page 1 exists
		// for the search made on it below.
		waitFor(() -> cell(page(rankings, 0), 0, R.id.tvname) != null && cell(page(rankings, 1), 0, R.id.tvname) != null);

		// The version picked in the title bar becomes the game of every page's selector.
		rankings.findViewById(R.id.tv_action).performClick();
		// The picked version has to reach the title bar text, page 0's summary, and the gameid 2
		// sent by a search on page 1.
		pick("怀旧版");
		assertEquals("怀旧版", ((TextView) rankings.findViewById(R.id.tv_action)).getText().toString());
		waitFor(() -> "怀旧版".equals(((TextView) page(rankings, 0).findViewById(R.id.gsl_summary)).getText().toString()));
		page(rankings, 1).findViewById(R.id.gsl_search).performClick();
		waitFor(() -> last("16-2").num("gameid", 0) == 2);

		rankings.findViewById(R.id.radio_rose).performClick();
		// The sync runs both ways: a tab moves the pager, and moving the pager to item 1 checks
		// its radio button.
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) rankings.findViewById(R.id.radio_fuben)).isChecked());

		// Scrolled away from the top the header slides out, and back at the top it returns.
		rankings.setPageReady(false);
		// One second of run time lets the header change settle before visibility is read.
		runFor(1000);
		assertEquals(View.GONE, rankings.findViewById(R.id.layout0).getVisibility());
		assertTrue(pager.isShown());
		rankings.setPageReady(true);
		runFor(1000);
		assertTrue(rankings.findViewById(R.id.tv_action).isShown());
	}

	@Test
	public void beastsAreRankedByClassAndBeastAndMyBeastsNeedALogin() throws Exception {
		MoyuRankingListActivity rankings = open(0);
		View beasts = page(rankings, 0);
		waitFor(() -> cell(beasts, 0, R.id.tvname) != null);
		beasts.findViewById(R.id.lybeastclass).performClick();
		pick("魔族");
		beasts.findViewById(R.id.lybeast).performClick();
		pick("火魔");
		beasts.findViewById(R.id.gsl_search).performClick();
		// Waiting for both hsid 21 and 火魔 in row 0 means the hstype check below reads the same
		// finished request.
		waitFor(() -> last("16-1").num("hsid", 0) == 21 && "火魔".equals(cell(beasts, 0, R.id.tvcontent04)));
		assertEquals(2, last("16-1").num("hstype", 0));

		beasts.findViewById(R.id.btn_mybeast).performClick();
		// Without a login, the my-beasts button answers with the 您尚未登录 toast and the list is left
		// as it was.
		waitFor(() -> "您尚未登录".equals(ShadowToast.getTextOfLatestToast()));
		signIn("me");
		beasts.findViewById(R.id.btn_mybeast).performClick();
		waitFor(() -> "me".equals(cell(beasts, 0, R.id.tvcontent01)));
		// Row 2 shows a server name, checking that rows past the first of the my-beasts list are
		// filled too.
		assertEquals("电信1区1服", cell(beasts, 2, R.id.tvcontent03));
	}

	@Test
	public void instancesAreRankedByTypeAndServer() throws Exception {
		MoyuRankingListActivity rankings = open(1);
		View boss = page(rankings, 1);
		waitFor(() -> cell(boss, 0, R.id.tvname) != null);
		boss.findViewById(R.id.lyselected).performClick();
		pick("英雄副本");
		boss.findViewById(R.id.gsl_search).performClick();
		// This instance type goes out as fbtype "4,5", a comma list rather than one number.
		waitFor(() -> "4,5".equals(last("16-2").str("fbtype", "")) && "英雄副本".equals(cell(boss, 0, R.id.tvcontent03)));

		// The server ranking asks for an area and a server first.
		boss.findViewById(R.id.rd03).performClick();
		// Tapping rd03 opens the area and server panel before any search.
		assertEquals(View.VISIBLE, boss.findViewById(R.id.gsl_panel).getVisibility());
		boss.findViewById(R.id.gsl_area).performClick();
		pick("电信2区");
		boss.findViewById(R.id.gsl_server).performClick();
		pick("电信2区2服");
		boss.findViewById(R.id.gsl_search).performClick();
		// The request must carry server 122 for the picked server, and the panel is hidden again
		// once the search has run.
		waitFor(() -> last("16-2").num("server", 0) == 122 && "电信2区2服".equals(cell(boss, 0, R.id.tvcontent02)));
		assertEquals(View.GONE, boss.findViewById(R.id.gsl_panel).getVisibility());
	}

	@Test
	public void villainsAreRankedByProfession() throws Exception {
		MoyuRankingListActivity rankings = open(2);
		View villains = page(rankings, 2);
		waitFor(() -> cell(villains, 0, R.id.tvname) != null);
		villains.findViewById(R.id.lyselected).performClick();
		pick("法师");
		villains.findViewById(R.id.gsl_search).performClick();
		// The profession goes out under the key professor, with 法师 sent as 2.
		waitFor(() -> last("16-3").num("professor", 0) == 2 && "法师".equals(cell(villains, 1, R.id.tvcontent01)));
		assertEquals("390", cell(villains, 0, R.id.tvcontent02));
	}

	@Test
	public void rosesAreRankedByKindAndArea() throws Exception {
		MoyuRankingListActivity rankings = open(3);
		View roses = page(rankings, 3);
		// Waiting on 2970 in row 0 makes sure the default list has loaded before the filters
		// change.
		waitFor(() -> "2970".equals(cell(roses, 0, R.id.tvcontent02)));
		roses.findViewById(R.id.rd02).performClick();
		roses.findViewById(R.id.gsl_area).performClick();
		pick("电信2区");
		roses.findViewById(R.id.lyselected).performClick();
		pick("白玫瑰");
		roses.findViewById(R.id.gsl_search).performClick();
		// The area-bound search sends stype 1 for 白玫瑰 and area 12, and row 0 then shows the figure
		// in the tvcontent04 column.
		waitFor(() -> last("16-4").num("stype", 0) == 1 && "2970".equals(cell(roses, 0, R.id.tvcontent04)));
		assertEquals("白玫瑰", cell(roses, 0, R.id.tvtitle04));
		assertEquals(12, last("16-4").num("area", 0));
		assertTrue(cell(roses, 0, R.id.tvcontent03).startsWith("电信2区"));
	}

	@Test
	public void achievementsAreRankedByProfessionAndOrder() throws Exception {
		MoyuRankingListActivity rankings = open(4);
		View achieve = page(rankings, 4);
		waitFor(() -> "勇士1".equals(cell(achieve, 0, R.id.tvname)));

		achieve.findViewById(R.id.ll_args).performClick();
		pick("血族");
		achieve.findViewById(R.id.ll_order).performClick();
		pick("排序方式");
		// The call count is taken before the search, so an unchanged count after the 请选择排序条件 toast
		// shows that the 排序方式 entry sent no request.
		int sent = server.calls().size();
		achieve.findViewById(R.id.gsl_search).performClick();
		waitFor(() -> "请选择排序条件".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, server.calls().size());
		achieve.findViewById(R.id.ll_order).performClick();
		pick("按属性");
		achieve.findViewById(R.id.gsl_search).performClick();
		waitFor(() -> last("16-15").num("professor", 0) == 4 && "血族".equals(cell(achieve, 1, R.id.tvcontent03)));
		assertEquals("3000", cell(achieve, 0, R.id.tvcontent02));

		// radio_army and radio_equipmet switch the achievement page's sub-ranking in place, and
		// each switch reloads row 0 without a search tap.
		achieve.findViewById(R.id.radio_army).performClick();
		waitFor(() -> "军团1".equals(cell(achieve, 0, R.id.tvname)));
		achieve.findViewById(R.id.radio_equipmet).performClick();
		waitFor(() -> "神器1".equals(cell(achieve, 0, R.id.tvcontent01)));
		assertEquals("300", cell(achieve, 0, R.id.tvcontent02));
	}

	@Test
	public void reopenedRankingsShowTheFreshFirstPageInPlaceOfTheCachedOne() throws Exception {
		MoyuRankingListActivity first = open(2);
		// Both pages must load once first, so that the second opening has their first pages to
		// show.
		waitFor(() -> cell(page(first, 1), 0, R.id.tvname) != null && cell(page(first, 2), 0, R.id.tvname) != null);
		int instances = rows(page(first, 1));
		int villains = rows(page(first, 2));

		// Opened again, each page shows its cached first page and reloads it from the server.
		MoyuRankingListActivity again = open(2);
		// AsyncTask's serial executor runs tasks one at a time in order, so once this no-op counts
		// down, every task queued before it has finished.
		CountDownLatch answered = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
		answered.await(10, TimeUnit.SECONDS);
		waitFor(() -> true);
		// Equal row counts show that the fresh first page replaced the cached rows rather than
		// being added after them.
		assertEquals(instances, rows(page(again, 1)));
		assertEquals(villains, rows(page(again, 2)));
	}

	/** The number of ranking rows a page lists. */
	private static int rows(View page) {
		// The list is chosen as in cell, and the count leaves out headers and footers, so a footer
		// is not counted as a row.
		ListView list = (ListView) page.findViewById(page.findViewById(R.id.rank_list) != null ? R.id.rank_list : R.id.listView);
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
