/*
 * Checks that a calendar model written through CalendarSaveTask can be read back by the DAO
 * queries. task and sort build beans, and save wraps them in a model with one festival, runs the
 * asynchronous save and pumps the main looper until the success callback fires. The test then
 * checks which task ids each query returns, and that a second save replaces the sorts, the
 * festivals and a task with the same id.
 */
package com.nd.moyubox.utils.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.model.CalendarTaskFestivalBean;
import com.nd.moyubox.model.CalendarTaskSortBean;
import com.nd.moyubox.model.ToolCalendarTaskModel;
import com.nd.moyubox.request.CalendarSaveTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar as CalendarSaveTask stores it and the calendar screens read it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTaskDaoTest {

	/**
	 * Seconds since the epoch, the unit of the integer start and expire fields, fixed once when
	 * the class loads so every task's window is measured from the same instant.
	 */
	private static final int NOW = (int) (System.currentTimeMillis() / 1000);
	private static final int DAY = 86400;

	private final Context context = RuntimeEnvironment.getApplication();

	private static CalendarTaskBean task(int id, int stype, int sortid, int status, int start, int expire, int issub) {
		CalendarTaskBean bean = new CalendarTaskBean();
		bean.id = id;
		bean.stype = stype;
		bean.sortid = sortid;
		bean.status = status;
		bean.start = start;
		bean.expire = expire;
		bean.issub = issub;
		bean.title = "task" + id;
		return bean;
	}

	private void save(List<CalendarTaskSortBean> sorts, List<CalendarTaskBean> tasks) throws Exception {
		ToolCalendarTaskModel model = new ToolCalendarTaskModel();
		model.sort = sorts;
		model.list = tasks;
		CalendarTaskFestivalBean festival = new CalendarTaskFestivalBean();
		festival.sdate = "2030-01-01";
		festival.name = "元旦";
		model.festival = Arrays.asList(festival);
		final boolean[] done = new boolean[1];
		new CalendarSaveTask(context, new CalendarSaveTask.Callback() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onFailure(int failureCode) {
			}
		}, false).execute(model);
		// Polls for up to ten seconds, idling the main looper on each pass so the task's
		// completion can reach the callback; onFailure does nothing, so a failed save leaves done
		// false and the assert after the loop fails.
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(true, done[0]);
	}

	private static CalendarTaskSortBean sort(int id) {
		CalendarTaskSortBean sort = new CalendarTaskSortBean();
		sort.id = id;
		sort.name = "sort" + id;
		return sort;
	}

	private static List<Integer> ids(ArrayList<CalendarTaskBean> tasks) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CalendarTaskBean task : tasks) {
			ids.add(task.id);
		}
		return ids;
	}

	@Test
	public void savedCalendarIsQueriedByKindSortAndSubscription() throws Exception {
		// Only tasks 1 and 2 count as normal: 3 expired a day ago, 4 has status 0, 5 has stype 1,
		// and 6 and 7 have stype 2; the expected order puts 2, which started nine days ago, ahead
		// of 1, which started five days ago.
		save(Arrays.asList(sort(3)), Arrays.asList(
				task(1, 0, 0, 1, NOW - 5 * DAY, NOW + DAY, 1),
				task(2, 0, 0, 1, NOW - 9 * DAY, NOW + DAY, 0),
				task(3, 0, 0, 1, NOW - 9 * DAY, NOW - DAY, 0),
				task(4, 0, 0, 0, NOW - 9 * DAY, NOW + DAY, 0),
				task(5, 1, 0, 1, NOW - 9 * DAY, NOW + DAY, 0),
				task(6, 2, 3, 1, NOW - 9 * DAY, NOW + DAY, 0),
				task(7, 2, 4, 1, NOW - 9 * DAY, NOW + DAY, 0)));
		CalendarTaskDao dao = new CalendarTaskDao();
		assertEquals(Arrays.asList(2, 1), ids(dao.getNormalTasks(context)));
		assertEquals(Arrays.asList(5), ids(dao.getSpecialTasks(context)));
		// Task 7 has sortid 4, so only task 6 matches sort 3.
		assertEquals(Arrays.asList(6), ids(dao.getTasksBySort(context, 3)));
		// Only task 1 was saved with issub 1, so the subscribed ids come back as the
		// comma-terminated string "1,".
		assertEquals("1,", dao.getSubscribedIds(context));
		dao.setSubscribed(context, 5);
		// After task 5 is subscribed the list holds 5 and 1, with the newly subscribed task first.
		assertEquals(Arrays.asList(5, 1), ids(dao.getSubscribedTasks(context, false)));

		// a new save replaces the sorts and festivals and a task of the same id
		CalendarTaskBean renamed = task(2, 0, 0, 1, NOW - 9 * DAY, NOW + DAY, 0);
		renamed.title = "renamed";
		// The second save carries only sort 4 and the renamed task 2, so sort 3 must be gone and
		// the festival list must still hold one entry, not two.
		save(Arrays.asList(sort(4)), Arrays.asList(renamed));
		assertEquals("renamed", dao.getTaskById(context, "2").title);
		assertEquals(1, new CalendarSortDao().getAll(context).size());
		assertEquals(4, new CalendarSortDao().getAll(context).get(0).id);
		assertEquals(1, new CalendarFestivalDao().getAll(context).size());
		assertEquals("元旦", new CalendarFestivalDao().getAll(context).get(0).name);
	}
}
