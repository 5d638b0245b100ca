/*
 * Drives the beast encyclopedia screens through their views. Covered are the home page's typed
 * groups, the query tab with its rank-range and type filters, the ranking tab with its sort
 * attribute and direction, and the pick-two comparison that opens MagicBeastContrastActivity.
 * Helpers walk the view tree to find text views and grid cells by their displayed names rather
 * than by position. Each test signs in as beast, and open() waits for the config before any tab is
 * touched. Request checks use last() and count() on the 11-x codes the server recorded.
 */
package com.nd.moyubox.beast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.ui.acticity.MagicBeastContrastActivity;
import com.nd.moyubox.ui.acticity.MagicBeastDetailActivity;
import com.nd.moyubox.ui.adapter.RankAdapter;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.db.BeastsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/** The beast encyclopedia, opened as the tools tab opens it. */
public class BeastJobsTest extends AppTest {

	private MagicBeastActivity open() throws Exception {
		MagicBeastActivity act = launch(MagicBeastActivity.class, new Intent(app, MagicBeastActivity.class));
		// Waiting for exactly seven attributes ensures the config returned by the server has been
		// applied before the test uses the screen.
		waitFor(() -> act.getConfig() != null && act.getConfig().attr.size() == 7);
		return act;
	}

	/**
	 * A depth-first pre-order walk that adds every view of the given type, root included, to found
	 * and returns it.
	 */
	private static List<View> views(View root, Class<?> type, List<View> found) {
		if (type.isInstance(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	/**
	 * Joins all TextView texts under root in tree order, each followed by a bar, giving strings
	 * such as 攻击型|雷魔| for substring checks.
	 */
	private static String texts(View root) {
		StringBuilder s = new StringBuilder();
		for (View v : views(root, TextView.class, new ArrayList<View>())) {
			s.append(((TextView) v).getText()).append('|');
		}
		return s.toString();
	}

	/** The cell of the grid cells under root whose name is name. */
	private static View cell(View root, String name) {
		for (View v : views(root, TextView.class, new ArrayList<View>())) {
			if (v.getId() == R.id.tv0 && name.equals(((TextView) v).getText().toString())) {
				// The tv0 label sits directly in its cell, so its parent is the cell that also
				// holds iv0 and btn0.
				return (View) v.getParent();
			}
		}
		throw new AssertionError("no " + name + " in " + texts(root));
	}

	/** Opens the collapsed group of the home page whose title is type. */
	private void expand(View groups, String type) {
		for (View v : views(groups, TextView.class, new ArrayList<View>())) {
			if (v.getId() == R.id.beasts_type_tv && type.equals(((TextView) v).getText().toString())) {
				// Clicks every title that matches, not just the first.
				v.performClick();
			}
		}
		// Gives the expanded group 100 ms to lay out its cells before callers look them up.
		runFor(100);
	}

	@Test
	public void homeListsBeastsByTypeAndShowsTheStoredListWhenTheServerFails() throws Exception {
		signIn("beast");
		MagicBeastActivity act = open();
		LinearLayout groups = (LinearLayout) act.findViewById(R.id.relativeLayout1);
		waitFor(() -> groups.getChildCount() == 3);
		runFor(100);
		// The first group's title is followed directly by its first beast, 雷魔.
		assertTrue(texts(groups), texts(groups).startsWith("攻击型|雷魔|"));

		// Fails the next 11-1 request with code 6, so the second launch can only show what the
		// first one stored.
		server.failNext("11-1", 6, "服务器忙");
		MagicBeastActivity again = launch(MagicBeastActivity.class, new Intent(app, MagicBeastActivity.class));
		LinearLayout stored = (LinearLayout) again.findViewById(R.id.relativeLayout1);
		// All three groups are present straight after launch, before the failing request is
		// counted, so they come from the stored list.
		assertEquals(3, stored.getChildCount());
		waitFor(() -> count("11-1") == 2);
		expand(stored, "防御型");
		assertTrue(texts(stored).contains("防御型|冰灵|"));
	}

	@Test
	public void queryByTypeOpensTheDetailWithItsAnimatedPicture() throws Exception {
		signIn("beast");
		MagicBeastActivity act = open();
		act.findViewById(R.id.radio_hsquery).performClick();
		runFor(100);
		ViewGroup sections = (ViewGroup) act.findViewById(R.id.ll_content);
		// Section 3 is the beast-type section and section 0 the rank section; the title check
		// guards that order.
		View typeSection = sections.getChildAt(3);
		assertEquals("幻兽类型", ((TextView) typeSection.findViewById(R.id.tv_sel_title)).getText().toString());
		AdapterView<?> types = (AdapterView<?>) typeSection.findViewById(R.id.gridview);
		// Position 1 of the type grid is sent as type 2 in the 11-6 request.
		types.performItemClick(null, 1, 1);
		View rankSection = sections.getChildAt(0);
		rankSection.findViewById(R.id.tv_sel_title).performClick();
		runFor(100);
		AdapterView<?> ranks = (AdapterView<?>) rankSection.findViewById(R.id.gridview);
		// Picking a rank opens a range dialog. Its two wheels set the bounds 100 and 200, which
		// end the request's attr as 100-200.
		ranks.performItemClick(ranks.getChildAt(0), 0, 0);
		runFor(100);
		Dialog range = ShadowDialog.getLatestDialog();
		((WheelView) range.findViewById(R.id.wheel_arg1)).setCurrentItem(100);
		((WheelView) range.findViewById(R.id.wheel_arg2)).setCurrentItem(200);
		range.findViewById(R.id.btn_confirm).performClick();
		act.findViewById(R.id.btn_query).performClick();
		ViewGroup result = (ViewGroup) act.findViewById(R.id.ll_query_result);
		waitFor(() -> result.getChildCount() == 1);
		assertEquals("2", last("11-6").str("type", ""));
		assertEquals("1-0-100-200", last("11-6").str("attr", ""));
		runFor(100);
		// The result must include 冰灵 and 幽灵 but not 独角兽.
		assertTrue(texts(result), texts(result).contains("冰灵|") && texts(result).contains("幽灵|") && !texts(result).contains("独角兽"));
		// The two chosen conditions, type and rank range, give two entries in gridview_args.
		assertEquals(2, ((AdapterView<?>) act.findViewById(R.id.gridview_args)).getCount());

		cell(result, "冰灵").findViewById(R.id.iv0).performClick();
		// Clicking the image only records the intent, so the detail screen is launched from it
		// separately.
		Intent detail = nextStarted(act);
		assertEquals(MagicBeastDetailActivity.class.getName(), detail.getComponent().getClassName());
		MagicBeastDetailActivity page = launch(MagicBeastDetailActivity.class, detail);
		LinearLayout main = (LinearLayout) page.findViewById(R.id.beasts_main);
		// Seven rows in beasts_main mark the detail as loaded; the 11-2 request for it carries the
		// beast's id, 2.
		waitFor(() -> main.getChildCount() == 7);
		assertEquals("冰灵", ((TextView) page.findViewById(R.id.beasts_name)).getText().toString());
		assertEquals("2", last("11-2").str("id", ""));
		View gif = ((ViewGroup) page.findViewById(R.id.beasts_avtar)).getChildAt(0);
		// The animated picture arrives after the rows, so it is polled until the background is a
		// GifDrawable.
		waitFor(() -> gif.getBackground() instanceof GifDrawable);
	}

	@Test
	public void rankingSortsByTheChosenAttributeInEitherOrder() throws Exception {
		signIn("beast");
		MagicBeastActivity act = open();
		act.findViewById(R.id.radio_hsranking).performClick();
		runFor(100);
		ListView rankList = (ListView) act.findViewById(R.id.rank_list);
		ListView sorts = (ListView) act.findViewById(R.id.lv_sort);
		waitFor(() -> rows(rankList).getCount() == 8);
		RankAdapter byLife = rows(rankList);
		// Position 2 of the sort list is sent as sort 3, and the list comes back descending on
		// column 2.
		sorts.performItemClick(null, 2, 2);
		// Comparing against the previous adapter by identity shows that a new result replaced the
		// list and the old one is not still showing.
		waitFor(() -> rows(rankList) != byLife && rows(rankList).getCount() == 8);
		assertEquals("3", last("11-4").str("sort", ""));
		assertTrue(value(rankList, 0, 2) >= value(rankList, 7, 2));

		RankAdapter descending = rows(rankList);
		// Toggling iv_order sends dir 1 and flips the list to ascending.
		act.findViewById(R.id.iv_order).performClick();
		waitFor(() -> rows(rankList) != descending && rows(rankList).getCount() == 8);
		assertEquals("1", last("11-4").str("dir", ""));
		assertTrue(value(rankList, 0, 2) < value(rankList, 7, 2));
	}

	/**
	 * The list has header views, so its adapter is a HeaderViewListAdapter wrapping the
	 * RankAdapter.
	 */
	private static RankAdapter rows(ListView list) {
		return (RankAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@SuppressWarnings("unchecked")
	private static int value(ListView list, int row, int column) {
		// Each row item is a list of strings, and the chosen column is parsed as an int for the
		// ordering checks.
		return Integer.parseInt(((List<String>) rows(list).getItem(row)).get(column));
	}

	@Test
	public void twoJoinedBeastsAreComparedSideBySide() throws Exception {
		signIn("beast");
		MagicBeastActivity act = open();
		LinearLayout groups = (LinearLayout) act.findViewById(R.id.relativeLayout1);
		waitFor(() -> groups.getChildCount() == 3);
		runFor(100);
		cell(groups, "雷魔").findViewById(R.id.btn0).performClick();
		expand(groups, "防御型");
		cell(groups, "冰灵").findViewById(R.id.btn0).performClick();
		// Each join stores the picked beast through BeastsDao, so two joins give two rows.
		assertEquals(2, new BeastsDao().count(app));
		runFor(100);
		// After the grid refreshes, a joined beast's button reads 取消对比.
		assertEquals("取消对比", ((TextView) cell(groups, "雷魔").findViewById(R.id.btn0)).getText().toString());

		act.findViewById(R.id.radio_hscontrast).performClick();
		runFor(100);
		View panel = act.findViewById(R.id.relativeLayout1);
		cell(panel, "雷魔").performClick();
		act.findViewById(R.id.beasts_contrast_btn).performClick();
		// With one beast selected, the compare button shows a toast and starts nothing.
		assertEquals("请选择要对比的幻兽", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(act));
		cell(panel, "冰灵").performClick();
		runFor(100);
		assertEquals("冰灵", ((TextView) act.findViewById(R.id.beasts_contrast_two_tv)).getText().toString());
		act.findViewById(R.id.beasts_contrast_btn).performClick();

		MagicBeastContrastActivity contrast = launch(MagicBeastContrastActivity.class, nextStarted(act));
		LinearLayout rows = (LinearLayout) contrast.findViewById(R.id.beasts_contrast_ll);
		// Sixteen attribute rows mark the comparison as loaded, and the 11-2 request asks for both
		// ids as 1,2.
		waitFor(() -> rows.getChildCount() == 16);
		assertEquals("1,2", last("11-2").str("id", ""));
		assertEquals("生命", ((TextView) rows.getChildAt(0).findViewById(R.id.contrast_name)).getText().toString());
	}

	@Test
	public void aFailedComparisonClosesTheScreen() throws Exception {
		signIn("beast");
		HashMap<String, BeastsBean> picked = new HashMap<String, BeastsBean>();
		for (String key : new String[] { "one", "two" }) {
			BeastsBean beast = new BeastsBean();
			// The second id, 99, makes the 11-2 request for 1,99 fail, and the screen finishes.
			beast.id = key.equals("one") ? "1" : "99";
			picked.put(key, beast);
		}
		MagicBeastContrastActivity contrast = launch(MagicBeastContrastActivity.class,
				new Intent(app, MagicBeastContrastActivity.class).putExtra("ContrastBeasts", picked));
		waitFor(() -> contrast.isFinishing());
		assertEquals("1,99", last("11-2").str("id", ""));
	}

	@Test
	public void aComparisonWithOneBeastShowsTheOtherSlotAsUnselected() throws Exception {
		signIn("beast");
		HashMap<String, BeastsBean> picked = new HashMap<String, BeastsBean>();
		BeastsBean beast = new BeastsBean();
		beast.id = "1";
		beast.name = "雷魔";
		picked.put("one", beast);
		MagicBeastContrastActivity contrast = launch(MagicBeastContrastActivity.class,
				new Intent(app, MagicBeastContrastActivity.class).putExtra("ContrastBeasts", picked));
		assertEquals("雷魔", ((TextView) contrast.findViewById(R.id.beasts_contrast_one_tv)).getText().toString());
		assertEquals("未选择幻兽", ((TextView) contrast.findViewById(R.id.beasts_contrast_two_tv)).getText().toString());
		// With a single beast, no 11-2 request is sent and no dialog is left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(last("11-2"));
	}
}
