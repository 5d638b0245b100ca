/*
 * Drives the guild hall's to-do and poll screens through Robolectric, using the helpers of
 * GuildAppTest (signIn, post, launch, waitFor, nextStarted, last, toast, text). Each test first
 * signs in and seeds data with post() under a request code, such as "4-1-6" for a new poll. It
 * then launches an activity and follows the intents that screen starts into the next one. The
 * helpers poll, page and count seed polls, find pager pages by their adapter tag, and count data
 * rows under a list header. The helpers option and swipe reproduce typing and finger slides. A
 * later signIn lets the test act as a second member on the first member's data.
 */
package com.nd.moyubox.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.ManageGroupActivity;
import com.nd.moyubox.ui.acticity.ManageGroupTodoListActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupPeopleActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupTaskHandActivity;
import com.nd.moyubox.ui.acticity.PollPostActivity;
import com.nd.moyubox.ui.acticity.PollResultActivity;
import com.nd.moyubox.ui.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** To-dos and polls of the guild hall. */
public class GuildPollsJobsTest extends GuildAppTest {

	/** Creates a poll as the logged-in member and returns its id. */
	private int poll(String msg, String stype, int size, String options) throws Exception {
		// The deadline is ten days ahead so it stays in the future. Calendar.MONTH counts from 0,
		// hence the +1. For example, a run on 2030-2-25 sends "2030-3-7 12:00".
		Calendar expire = Calendar.getInstance();
		expire.add(Calendar.DATE, 10);
		// The size is sent as a string, and all options go as one "|"-joined string, e.g. "周六|周日".
		String json = new JSONObject().put("msg", msg).put("stype", stype).put("size", "" + size)
				.put("expire", expire.get(Calendar.YEAR) + "-" + (expire.get(Calendar.MONTH) + 1) + "-"
						+ expire.get(Calendar.DAY_OF_MONTH) + " 12:00")
				.put("option", options).toString();
		// The reply body is parsed as JSON and its "id" field becomes the poll id. If the field is
		// missing, getInt throws and the test fails here.
		return new JSONObject(post("4-1-6", json)).getInt("id");
	}

	/** A page of the to-do pager, under the tag its FragmentPagerAdapter gives it. */
	private static Fragment page(ManageGroupTodoListActivity todos, int index) {
		// FragmentPagerAdapter tags page n as "android:switcher:<pager id>:n". This returns null
		// until the pager has created that page, which is why callers wait before using it.
		return todos.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + index);
	}

	/**
	 * Counts only data rows: the list's adapter is a HeaderViewListAdapter, and the wrapped
	 * adapter leaves out header and footer views.
	 */
	private static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * The first member opens a poll, and a second member files a report (reftype 2) against the
	 * first member. That gives the hall two to-dos, with the report listed first.
	 */
	@Test
	public void todoPagerListsTodosAndPolls() throws Exception {
		String alice = signIn("alice").ukey;
		int pollId = poll("本周副本时间投票", "0", 1, "周六|周日");
		signIn("bob");
		post("4-1-15", "{\"reftype\":2,\"refid\":\"" + alice + "\",\"memo\":\"恶意刷屏\"}");
		ManageGroupActivity hall = launch(ManageGroupActivity.class, new Intent(app, ManageGroupActivity.class));
		ViewGroup today = (ViewGroup) hall.findViewById(R.id.layout_todolist);
		// The to-do rows arrive asynchronously, so the assertion waits for both.
		waitFor(() -> today.getChildCount() == 2);
		assertEquals("举报审理(1件)", text(today.getChildAt(0), R.id.tv_title));
		hall.findViewById(R.id.tv_action).performClick();
		Intent opened = nextStarted(hall);

		ManageGroupTodoListActivity todos = launch(ManageGroupTodoListActivity.class, opened);
		ListView all = (ListView) page(todos, 0).getView().findViewById(R.id.lv_content);
		waitFor(() -> count(all) == 2);
		// Positions passed to performItemClick count the list header as 0. Position 2 is therefore
		// the poll and position 1 the report.
		all.performItemClick(null, 2, 0);
		Intent result = nextStarted(todos);
		assertEquals(PollResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(pollId, result.getIntExtra("poll_id", -1));
		all.performItemClick(null, 1, 0);
		assertEquals(ManagerGroupTaskHandActivity.class.getName(), nextStarted(todos).getComponent().getClassName());

		// Switching to the vote tab shows pager page 1, whose view may not exist yet. The wait
		// checks getView for null before counting rows.
		todos.findViewById(R.id.radio_vote).performClick();
		Fragment polls = page(todos, 1);
		waitFor(() -> polls.getView() != null && count((ListView) polls.getView().findViewById(R.id.lv_content)) == 1);
		ListView pollList = (ListView) polls.getView().findViewById(R.id.lv_content);
		// Adapter position 1 is the first data row after the header.
		assertEquals("本周副本时间投票", text(pollList.getAdapter().getView(1, null, pollList), R.id.tv_title));
		pollList.performItemClick(null, 1, 0);
		assertEquals(pollId, nextStarted(todos).getIntExtra("poll_id", -1));
	}

	/**
	 * A taller screen lets the option list lay out every row as a child view. getChildAt only
	 * reaches rows that are laid out.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void pollPostSendsTitleOptionsTypeAndDeadline() throws Exception {
		signIn("alice");
		PollPostActivity post = launch(PollPostActivity.class, new Intent(app, PollPostActivity.class));
		((EditText) post.findViewById(R.id.poll_content)).setText("下周攻城时间怎么定");
		post.findViewById(R.id.poll_add_btn).performClick();
		// A new option is refused while an existing one is still empty.
		assertEquals("请先填写已有的选项", toast());
		ListView options = (ListView) post.findViewById(R.id.lv_pollpost);
		option(post, options, 0, "周五");
		option(post, options, 1, "周六");
		// an empty option is refused, nothing is sent
		post.findViewById(R.id.tv_action).performClick();
		// With two options filled and the third empty, sending is refused and names option 3.
		// last("4-1-6") being null proves no request went out.
		assertEquals("选项3内容为空", toast());
		assertNull(last("4-1-6"));
		option(post, options, 2, "周日");
		post.findViewById(R.id.poll_add_btn).performClick();
		// The child count includes rows besides the options, so 6 means the fourth option row is
		// there.
		waitFor(() -> options.getChildCount() == 6);
		option(post, options, 3, "都可以");

		// a slide to the left on an option opens its menu; 删除 removes it
		ViewGroup row = (ViewGroup) options.getChildAt(2);
		// Child 2 is option index 1 ("周六"), because child 0 is the header. The slide runs from
		// near the right edge to x = 20 through the row's middle. It scrolls the row open to show
		// its third child, the delete button. Removing it leaves "周五|周日|都可以".
		swipe(options, row.getTop() + row.getHeight() / 2, options.getWidth() - 20, 20);
		assertTrue(row.getScrollX() > 0);
		assertEquals("删除", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(2).performClick();
		waitFor(() -> options.getChildCount() == 5);

		// Choosing multiple choice with 2 in the type dialog later sends stype "1" and size "2".
		post.findViewById(R.id.poll_type).performClick();
		Dialog type = ShadowDialog.getLatestDialog();
		type.findViewById(R.id.poll_type_multiple).performClick();
		((EditText) type.findViewById(R.id.poll_type_multiple_num)).setText("2");
		type.findViewById(R.id.btn1).performClick();
		assertEquals("投票类型：多选(可选择2项 )", text(post.findViewById(R.id.lv_pollpost), R.id.poll_type));

		post.findViewById(R.id.poll_date).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		// The wheels are set to the same date ten days ahead. The year wheel is indexed from 2008,
		// the month wheel from 0 like Calendar.MONTH, and the day wheel from day 1 at index 0.
		// Hour item 12 gives " 12:00".
		Calendar deadline = Calendar.getInstance();
		deadline.add(Calendar.DATE, 10);
		((WheelView) date.findViewById(R.id.wheel_arg1)).setCurrentItem(deadline.get(Calendar.YEAR) - 2008);
		((WheelView) date.findViewById(R.id.wheel_arg2)).setCurrentItem(deadline.get(Calendar.MONTH));
		((WheelView) date.findViewById(R.id.wheel_arg3)).setCurrentItem(deadline.get(Calendar.DAY_OF_MONTH) - 1);
		((WheelView) date.findViewById(R.id.wheel_arg4)).setCurrentItem(12);
		date.findViewById(R.id.btn1).performClick();
		// Confirming the date closes the dialog.
		assertTrue(!date.isShowing());

		post.findViewById(R.id.tv_action).performClick();
		// A successful send finishes the screen with RESULT_OK. The params of the last "4-1-6"
		// request are then checked field by field.
		waitFor(post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		Map<String, Object> sent = last("4-1-6").params;
		assertEquals("周五|周日|都可以", sent.get("option"));
		assertEquals("1", sent.get("stype"));
		assertEquals("2", sent.get("size"));
		assertEquals(deadline.get(Calendar.YEAR) + "-" + (deadline.get(Calendar.MONTH) + 1) + "-"
				+ deadline.get(Calendar.DAY_OF_MONTH) + " 12:00", sent.get("expire"));
	}

	/**
	 * The poll allows at most 2 of its three options, and the second member votes on it.
	 */
	@Test
	public void membersVoteAndSeeResultsAndVoters() throws Exception {
		signIn("alice");
		int pollId = poll("本周副本时间投票", "1", 2, "周五|周六|周日");
		signIn("bob");
		Intent intent = new Intent(app, PollResultActivity.class);
		intent.putExtra("poll_id", pollId);
		PollResultActivity result = launch(PollResultActivity.class, intent);
		ListView list = (ListView) result.findViewById(R.id.pollresult_lv);
		waitFor(() -> count(list) == 3);
		assertEquals("发起人: alice", text(result, R.id.poll_roler));
		View commit = result.findViewById(R.id.pollresult_commit);
		// Taps the tag of all three rows. The third tap goes over the limit of 2 and is refused
		// with a toast, so only two choices stay selected.
		for (int i = 0; i < 3; i++) {
			list.getAdapter().getView(i + 1, null, list).findViewById(R.id.poll_result_tag).performClick();
		}
		assertEquals("最多只能选择2项", toast());
		commit.performClick();
		waitFor(() -> commit.getVisibility() == View.GONE);
		// The vote is sent as the two chosen option ids joined by a comma, and the commit button
		// then hides.
		assertEquals("1,2", last("4-1-17").params.get("optionids"));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.poll_result_value).contains("1票"));
		// The action button shows the number of voters, 1 after this vote.
		assertEquals("1", text(result, R.id.tv_action));

		result.findViewById(R.id.tv_action).performClick();
		Intent voters = nextStarted(result);
		// The voter list is opened with type 1.
		assertEquals(1, voters.getIntExtra("type", 0));
		ManagerGroupPeopleActivity people = launch(ManagerGroupPeopleActivity.class, voters);
		ListView peopleList = (ListView) people.findViewById(R.id.listview);
		waitFor(() -> count(peopleList) == 1);
		View voter = peopleList.getAdapter().getView(1, null, peopleList);
		assertEquals("bob", text(voter, R.id.tv_title));
		// The voter's row lists the options picked, joined with "、".
		assertEquals("投给: 周五、周六", text(voter, R.id.tv_value));
	}

	/** Types an option the way a user does: focus in, type, and focus leaves (which stores it). */
	private static void option(PollPostActivity post, ListView options, int index, String text) {
		// Child index + 1 skips the header row.
		EditText field = (EditText) options.getChildAt(index + 1).findViewById(R.id.poll_post_option);
		field.requestFocus();
		field.setText(text);
		// Moving focus to focal_point makes the field lose focus, and that is the moment the text
		// is stored.
		post.findViewById(R.id.focal_point).requestFocus();
	}

	/** A horizontal slide across the list at height y, as a finger makes it. */
	private static void swipe(ListView list, float y, float fromX, float toX) {
		// All four events share the down time t and are spaced 10 ms apart. The midpoint move
		// gives the list a drag before the final position.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
