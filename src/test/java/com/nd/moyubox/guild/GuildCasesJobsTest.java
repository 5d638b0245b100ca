/*
 * Tests of guild report cases and the advice pool, run against the server through GuildAppTest's
 * post, which calls a guild request code directly, and signIn, which switches the acting player.
 * openReports builds the shared fixture: bob files two reports, optionally judges the first
 * himself, and alice then opens the case screen from the hall to-do. The tests judge cases, list
 * the judges, open advice items, comment and reply, and check how the case screen acts on a failed
 * or empty case list. row and count read list data while skipping the list's header rows, so
 * position 0 is the first real item.
 */
package com.nd.moyubox.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.request.FeedbackRequest;
import com.nd.moyubox.ui.acticity.ImagePagerActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.ManageGroupActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupAdvicePoolActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupPeopleActivity;
import com.nd.moyubox.ui.acticity.ManagerGroupTaskHandActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import standin.backend.StandInServer;

/** Guild cases and the advice pool. */
public class GuildCasesJobsTest extends GuildAppTest {

	/** The row of the given item, laid out as the list shows it. */
	private static View row(ListView list, int position) {
		// The adapter indexes header views first, so the header count is added; for example, with
		// one header, item 0 is adapter position 1.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static int count(ListView list) {
		// Only the wrapped adapter's rows are counted, so header and footer views are excluded;
		// the cast needs the list to hold header or footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Bob reports alice and her friend-circle post with a picture (and, with a result, judges the
	 * first case himself); alice, the manager, opens her report to-do from the hall.
	 */
	private ManagerGroupTaskHandActivity openReports(int bobsResult) throws Exception {
		StandInServer.Account alice = signIn("alice");
		// The picture is uploaded with 14-2, and the id it returns is attached to the post sent
		// with 14-3.
		String picture = new JSONObject(post("14-2", "{\"attach\":\"iVBORw0KGgo=\"}")).getString("id");
		post("14-3", "{\"twitter\":\"今天打副本\",\"attach\":\"" + picture + "\"}");
		// The first item of alice's 14-1 post list is taken as the post just made, and its id is
		// the one bob reports.
		String postId = new JSONObject(post("14-1", "{}")).getJSONArray("list").getJSONObject(0).getString("id");
		signIn("bob");
		// The first report points at alice's ukey (reftype 2) and the second at the post id
		// (reftype 1); they become the two cases.
		post("4-1-15", "{\"reftype\":2,\"refid\":\"" + alice.ukey + "\",\"memo\":\"恶意刷屏\"}");
		post("4-1-15", "{\"reftype\":1,\"refid\":\"" + postId + "\",\"memo\":\"辱骂他人\"}");
		// A result of 0 means bob judges nothing; otherwise he judges the first case of his 4-1-13
		// list with that result.
		if (bobsResult != 0) {
			long first = new JSONArray(post("4-1-13", "{\"titleid\":1}")).getJSONObject(0).getLong("id");
			post("4-1-14", "{\"id\":" + first + ",\"result\":" + bobsResult + "}");
		}
		signIn("alice");
		ManageGroupActivity hall = launch(ManageGroupActivity.class, new Intent(app, ManageGroupActivity.class));
		ViewGroup today = (ViewGroup) hall.findViewById(R.id.layout_todolist);
		// The hall shows exactly one to-do, the report task, and tapping it starts the case screen
		// for a result.
		waitFor(() -> today.getChildCount() == 1);
		today.getChildAt(0).performClick();
		ManagerGroupTaskHandActivity hand = launch(ManagerGroupTaskHandActivity.class,
				shadowOf(hall).getNextStartedActivityForResult().intent);
		// Even after bob has judged a case, the title counts 0 of 2, so the progress counts
		// alice's own judgements.
		waitFor(() -> text(hand, R.id.tv_title).startsWith("案件详情(0/2)"));
		return hand;
	}

	@Test
	public void judgeEveryReportThenTheTodoIsDone() throws Exception {
		ManagerGroupTaskHandActivity hand = openReports(0);
		// Pages of the case pager are tagged from 200, one per case; the first is the player
		// report.
		View page = hand.findViewById(R.id.taskvp).findViewWithTag(200);
		assertEquals("举报玩家: alice", text(page, R.id.tv_name));
		assertEquals("制裁", text(hand, R.id.btn1));

		hand.findViewById(R.id.btn1).performClick();
		// Both the progress and the re-enabled button are awaited, so the next tap is not lost
		// while the first judgement is still in flight.
		runUntil(() -> text(hand, R.id.tv_title).startsWith("案件详情(1/2)")
				&& hand.findViewById(R.id.btn1).isEnabled());
		View reported = hand.findViewById(R.id.taskvp).findViewWithTag(201);
		// The last 4-1-15 request is bob's post report, so its refid is the post id that the page
		// names.
		assertEquals("举报动态: " + last("4-1-15").str("refid", ""), text(reported, R.id.tv_name));
		// the reported post's text and picture grid; a picture opens the pager
		ListView post = (ListView) reported.findViewById(R.id.listview);
		// The post row holds the text as the first child of its content layout and the picture
		// grid as the second.
		ViewGroup content = (ViewGroup) post.getAdapter().getView(post.getHeaderViewsCount(), null, post).findViewById(R.id.layout_content);
		assertEquals("今天打副本", ((TextView) content.getChildAt(0)).getText().toString());
		((GridView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals(ImagePagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		hand.findViewById(R.id.btn2).performClick();
		// Judging the last case finishes the screen with a toast, and the returned to-do has
		// status 1.
		waitFor(hand::isFinishing);
		assertEquals("您真棒！您已经完成今日的举报(或建议)任务!", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(hand).getResultCode());
		assertEquals(1, ((ManageGroupMyTODOListBrief) shadowOf(hand).getResultIntent().getSerializableExtra("case")).status);
	}

	@Test
	public void caseJudgesAreListed() throws Exception {
		ManagerGroupTaskHandActivity hand = openReports(2);
		// The judge count is 1 because only bob judged; the result 2 he gave is shown in the list
		// as 赦免.
		assertEquals("1", text(hand, R.id.tv_action));
		hand.findViewById(R.id.fl_action).performClick();
		Intent intent = nextStarted(hand);
		ManagerGroupPeopleActivity people = launch(ManagerGroupPeopleActivity.class, intent);
		ListView list = (ListView) people.findViewById(R.id.listview);
		waitFor(() -> count(list) == 1);
		View judge = row(list, 0);
		assertEquals("bob", text(judge, R.id.tv_title));
		assertEquals("判决: 赦免", text(judge, R.id.tv_value));
	}

	@Test
	public void caseListFailureClosesTheScreen() throws Exception {
		signIn("alice");
		// The next 4-1-13 call fails with this message; the screen shows it as a toast and closes.
		server.failNext("4-1-13", 1, "案件已过期");
		// A to-do is built by hand here, since no reports exist and none comes from the hall.
		ManageGroupMyTODOListBrief brief = new ManageGroupMyTODOListBrief();
		brief.id = 1;
		brief.stype = 1;
		Intent intent = new Intent(app, ManagerGroupTaskHandActivity.class);
		intent.putExtra("case", brief);
		ManagerGroupTaskHandActivity hand = launch(ManagerGroupTaskHandActivity.class, intent);
		waitFor(hand::isFinishing);
		assertEquals("案件已过期", toast());
	}

	@Test
	public void advicePoolByStatusWithCommentsAndReplies() throws Exception {
		signIn("alice");
		signIn("bob");
		// bob sends both pieces of advice; alice then acts as manager.
		send(new FeedbackRequest(app, 1, "希望增加夜间模式", ""));
		send(new FeedbackRequest(app, 1, "建议加快加载速度", ""));
		signIn("alice");
		// The advice list is newest first, so index 1 is the first advice, and result 1 moves it
		// into the "开发中" tab.
		long adopted = new JSONArray(post("4-1-13", "{\"titleid\":2}")).getJSONObject(1).getLong("id");
		post("4-1-14", "{\"id\":" + adopted + ",\"result\":1}");

		ManagerGroupAdvicePoolActivity pool = launch(ManagerGroupAdvicePoolActivity.class,
				new Intent(app, ManagerGroupAdvicePoolActivity.class));
		// Pool pages are tagged by status: 0 holds every item and 2 the items in development.
		ListView all = (ListView) pool.findViewById(R.id.adviewpager).findViewWithTag(0).findViewById(R.id.listview);
		waitFor(() -> count(all) == 2);
		assertEquals("建议加快加载速度", text(row(all, 0), R.id.tvcontent01));
		// This tab brings up page 2, which holds only the adopted advice.
		pool.findViewById(R.id.tv_arg3).performClick();
		ListView doing = (ListView) pool.findViewById(R.id.adviewpager).findViewWithTag(2).findViewById(R.id.listview);
		waitFor(() -> count(doing) == 1);
		assertEquals("开发中", text(row(doing, 0), R.id.tv_title));
		assertEquals("希望增加夜间模式", text(row(doing, 0), R.id.tvcontent01));

		// Position 1 is the first item, because the header row takes position 0.
		doing.performItemClick(null, 1, 0);
		ViewSwitcher switcher = (ViewSwitcher) pool.findViewById(R.id.viewswitcher);
		assertEquals(1, switcher.getDisplayedChild());
		ListView detail = (ListView) pool.findViewById(R.id.lv_detial);
		// The comment load (4-1-5) has to finish first, or it could overwrite the comment posted
		// next.
		waitFor(() -> last("4-1-5") != null);
		EditText input = (EditText) pool.findViewById(R.id.et_input);
		input.setText("同意，晚上看着不累");
		pool.findViewById(R.id.btn0).performClick();
		waitFor(() -> count(detail) == 1);
		row(detail, 0).findViewById(R.id.tvcm).performClick();
		// Tapping the comment's reply link turns the next send into a reply to alice, which the
		// hint shows.
		waitFor(() -> "回复:alice".equals(String.valueOf(input.getHint())));
		input.setText("加一");
		pool.findViewById(R.id.btn0).performClick();
		// The input is cleared only after the reply is accepted.
		waitFor(() -> input.getText().length() == 0);

		// back to the pool and into the advice again: the comment and its reply come from the stand-in
		pool.findViewById(R.id.iv_back).performClick();
		assertEquals(0, switcher.getDisplayedChild());
		doing.performItemClick(null, 1, 0);
		// Reopening empties the detail list before it reloads from the server, so the comment and
		// its nested reply show what was stored.
		assertEquals(0, count(detail));
		waitFor(() -> count(detail) == 1);
		ViewGroup replies = (ViewGroup) row(detail, 0).findViewById(R.id.linearLayout0);
		assertEquals("alice: 加一", ((TextView) replies.getChildAt(0)).getText().toString());

		signOut();
		input.setText("再加一");
		pool.findViewById(R.id.btn0).performClick();
		// Once signed out, sending starts the login screen instead.
		assertEquals(LoginActivity.class.getName(), nextStarted(pool).getComponent().getClassName());
	}

	@Test
	public void anEmptyCaseListKeepsTheScreenOpen() throws Exception {
		signIn("alice");
		ManageGroupMyTODOListBrief brief = new ManageGroupMyTODOListBrief();
		brief.id = 1;
		brief.stype = 1;
		Intent intent = new Intent(app, ManagerGroupTaskHandActivity.class);
		intent.putExtra("case", brief);
		ManagerGroupTaskHandActivity hand = launch(ManagerGroupTaskHandActivity.class, intent);
		waitFor(() -> last("4-1-13") != null);
		// Some time is run after the empty answer, so a late finish would show up in the check
		// below.
		runFor(100);
		// An empty case list shows 0 of 0 and, unlike a failed call, leaves the screen open.
		assertEquals("案件详情(0/0)", text(hand, R.id.tv_title));
		assertFalse(hand.isFinishing());
	}
}
