/*
 * Drives the task calendar: the month and week views, the subscription screen's tabs, the login
 * fallback when no one is signed in, and CalendarUtils.getDatesBetween. Most tests sign in as
 * calendar and open CalendarTaskActivity through openCalendar, which waits for a new 18-7 request.
 * They then check views and the parameters of the recorded 9-5 and 18-7 requests. Picks made in
 * CalendarSubActivity's tabs reach the server only when its action button saves them.
 */
package com.nd.moyubox.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.request.TaskStatusRequest;
import com.nd.moyubox.ui.acticity.CalendarSubActivity;
import com.nd.moyubox.ui.acticity.CalendarTaskActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.adapter.CalendarTaskExpandableAdapter;
import com.nd.moyubox.ui.adapter.WeekPagerAdapter;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.db.CalendarFestivalDao;
import com.nd.moyubox.utils.db.CalendarTaskDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task calendar, opened as the tools tab opens it. */
public class CalendarJobsTest extends AppTest {

	/** Opens the calendar and waits until the server's tasks are stored and the subscriptions read (18-7). */
	private CalendarTaskActivity openCalendar() throws Exception {
		// Counting before the launch lets the wait see a request sent by this launch, even if
		// earlier steps already sent an 18-7.
		int sent = count("18-7");
		CalendarTaskActivity act = launch(CalendarTaskActivity.class, new Intent(app, CalendarTaskActivity.class));
		waitFor(() -> count("18-7") > sent);
		runFor(100);
		return act;
	}

	private static Adapter unwrap(Adapter adapter) {
		// Lists with headers wrap their adapter, and plain adapters are returned unchanged.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = unwrap(list.getAdapter());
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((CalendarTaskBean) adapter.getItem(i)).title);
		}
		return titles;
	}

	/** The row view of the task with this title, made by the list's own adapter. */
	private static View row(AdapterView<?> list, String title) {
		Adapter adapter = unwrap(list.getAdapter());
		// Builds a fresh row for the title's index instead of finding a laid-out child, so rows
		// off screen can be reached too.
		return adapter.getView(titles(list).indexOf(title), null, list);
	}

	private static void touch(CalendarTaskActivity act, View slider, int action, float y) {
		// Sends the event straight to the activity's onTouch with x fixed at 10. A down at 600
		// followed by a move and an up at 100 drags the slider up by 500.
		act.onTouch(slider, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void calendarShowsTheDaysSubscribedTasksFestivalsAndBothViews() throws Exception {
		signIn("calendar");
		// Sends a status request for task 3 before the calendar opens; the stored task 3 later
		// shows substatus 1.
		new TaskStatusRequest(app, "3,").execute(new ResponseCallback2(app) {
		});
		waitFor(() -> last("18-7") != null);
		CalendarTaskActivity act = openCalendar();
		assertEquals(0, last("9-5").num("stime", -1));
		assertFalse(last("18-7").params.containsKey("taskid"));
		waitFor(() -> new CalendarTaskDao().getTaskById(app, "3").substatus == 1);

		assertEquals("开服纪念日", new CalendarFestivalDao().getAll(app).get(0).name);
		File icon = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "1.png");
		// The festival icon is written under the public DCIM directory and is polled, because it
		// appears only after the calendar has opened.
		waitFor(() -> icon.length() > 0);

		Calendar today = Calendar.getInstance();
		String month = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
		assertEquals(month, text(act, R.id.tv_title));
		act.findViewById(R.id.tv_title).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wheel_arg2)).setCurrentItem(2);
		picker.findViewById(R.id.btn2).performClick();
		assertEquals(today.get(Calendar.YEAR) + "年3月", text(act, R.id.tv_title));
		// btn_extra returns the title to the current month.
		act.findViewById(R.id.btn_extra).performClick();
		assertEquals(month, text(act, R.id.tv_title));
		ListView tasks = (ListView) act.findViewById(R.id.lv_content);
		assertEquals("[每日签到, 军团战]", titles(tasks).toString());

		ViewPager calendar = (ViewPager) act.findViewById(R.id.vp_calendar);
		View slider = act.findViewById(R.id.layout_slider);
		touch(act, slider, MotionEvent.ACTION_DOWN, 600);
		touch(act, slider, MotionEvent.ACTION_MOVE, 100);
		touch(act, slider, MotionEvent.ACTION_UP, 100);
		// Dragging the slider up switches the pager to the week adapter.
		waitFor(() -> calendar.getAdapter() instanceof WeekPagerAdapter);

		act.findViewById(R.id.btn_extra).performClick();
		assertEquals("[每日签到, 军团战]", titles(tasks).toString());
		// When signed in, aDrawView stays hidden; the unsigned error case below shows it.
		assertEquals(View.GONE, act.findViewById(R.id.aDrawView).getVisibility());
		tasks.performItemClick(null, titles(tasks).indexOf("每日签到"), 0);
		Intent web = nextStarted(act);
		assertEquals(WebDisplayActivity.class.getName(), web.getComponent().getClassName());
		// The task's web page is served from loopback, so its URL starts with the local address.
		assertTrue(web.getStringExtra("NEWS_URL").startsWith("http://127.0.0.1:"));
		act.findViewById(R.id.tv_action).performClick();
		assertEquals(CalendarSubActivity.class.getName(), nextStarted(act).getComponent().getClassName());
	}

	@Test
	public void subscriptionsPickedInTheTabsAreSavedToTheServer() throws Exception {
		signIn("calendar");
		CalendarTaskActivity calendar = openCalendar();
		calendar.findViewById(R.id.tv_action).performClick();
		CalendarSubActivity sub = launch(CalendarSubActivity.class, nextStarted(calendar));
		runFor(100);
		ViewPager pages = (ViewPager) sub.findViewById(R.id.container);
		ListView system = null;
		View game = null;
		// Pages are told apart by the empty-state text in their tv0 rather than by their index.
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			String empty = ((TextView) page.findViewById(R.id.tv0)).getText().toString();
			if (empty.equals("没有官方推荐数据")) {
				system = (ListView) page.findViewById(R.id.lv_result);
			} else if (empty.equals("暂无游戏任务数据")) {
				game = page.findViewById(R.id.calendar_tree_view);
			}
		}
		assertEquals("[每日签到, 系统维护]", titles(system).toString());
		row(system, "每日签到").findViewById(R.id.calendar_sub_btn).performClick();
		assertEquals("订阅成功，活动开始前会提醒您", ShadowToast.getTextOfLatestToast());
		row(system, "系统维护").findViewById(R.id.calendar_sub_btn).performClick();
		CalendarTaskExpandableAdapter sorts = (CalendarTaskExpandableAdapter) ((android.widget.ExpandableListView) game)
				.getExpandableListAdapter();
		assertEquals("世界首领", ((CalendarTaskBean) sorts.getChild(0, 1)).title);
		sorts.getChildView(0, 1, false, null, (ViewGroup) game).findViewById(R.id.calendar_sub_btn).performClick();

		sub.findViewById(R.id.tv_action).performClick();
		waitFor(() -> last("18-7").params.containsKey("taskid"));
		// Saving sends every chosen id, each followed by a comma: 1 and 2 from the system tab and
		// 5 from the game tree.
		assertEquals("1,2,5,", last("18-7").str("taskid", ""));
		sub.findViewById(R.id.radio_three).performClick();
		runFor(100);
		ListView mine = null;
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (((TextView) pages.getChildAt(i).findViewById(R.id.tv0)).getText().toString().equals("没有您的订阅数据")) {
				mine = (ListView) pages.getChildAt(i).findViewById(R.id.lv_result);
			}
		}
		assertEquals("[每日签到, 系统维护, 世界首领]", titles(mine).toString());
	}

	@Test
	public void withoutLoginAServerErrorIsShownAndSavingAsksForLogin() throws Exception {
		// Without signIn, the 9-5 request fails with code 6 and the server's message is shown as a
		// toast.
		server.failNext("9-5", 6, "日历数据暂不可用");
		CalendarTaskActivity calendar = launch(CalendarTaskActivity.class, new Intent(app, CalendarTaskActivity.class));
		waitFor(() -> "日历数据暂不可用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.aDrawView).getVisibility());

		CalendarSubActivity sub = launch(CalendarSubActivity.class, new Intent(calendar, CalendarSubActivity.class));
		sub.findViewById(R.id.tv_action).performClick();
		Intent login = nextStarted(sub);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent names CalendarSubActivity as the screen to return to, needRefresh is
		// set, and no save request is sent.
		assertEquals(CalendarSubActivity.class.getName(), login.getStringExtra("gesture_check_target"));
		assertTrue(CalendarSubActivity.needRefresh);
		assertNull(last("18-7"));
	}

	@Test
	public void aTaskEndingOnTheLastDayOfAMonthHasNoDaysAfterIt() {
		Calendar start = Calendar.getInstance();
		// Pattern 1-5 selects weekdays 1 and 5, and each matching date is followed by #. The range
		// stops at 31 January without spilling into February.
		start.set(2025, Calendar.JANUARY, 27, 10, 0, 0);
		Calendar end = Calendar.getInstance();
		end.set(2025, Calendar.JANUARY, 31, 10, 0, 0);
		// Mondays and Fridays from Monday 27 to Friday 31 January
		assertEquals("2025-01-27#2025-01-31#", CalendarUtils.getDatesBetween(start.getTimeInMillis(), end.getTimeInMillis(), "1-5"));
	}
}
