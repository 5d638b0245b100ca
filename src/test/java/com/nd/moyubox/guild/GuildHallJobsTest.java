/*
 * Tests of the guild hall screen, its notices and the notice comments, run against the server
 * through GuildAppTest's post and the sign-in steps of AppTest. openHall launches the hall and
 * waits for its request and ranking rows before any check. The tests look at what the hall shows a
 * manager, a plain member and a signed-out visitor, post notices through the add screen, and
 * comment and reply on a notice detail. The static helpers send, row and comments type into the
 * input and read list data while skipping the header rows.
 */
package com.nd.moyubox.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.ManageGroupActivity;
import com.nd.moyubox.ui.acticity.ManageGroupNoticeAddActivity;
import com.nd.moyubox.ui.acticity.ManageGroupNoticeDetailActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.widget.XListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The guild hall 魔议堂: home, notices and their comments. */
public class GuildHallJobsTest extends GuildAppTest {

	/** Opens the hall as the slide menu of MainActivity does and waits for its lists. */
	private ManageGroupActivity openHall() throws Exception {
		ManageGroupActivity hall = launch(ManageGroupActivity.class, new Intent(app, ManageGroupActivity.class));
		// The ranking is filled asynchronously, so both the 4-1-2 request and at least one ranking
		// row are awaited.
		waitFor(() -> last("4-1-2") != null && ranking(hall) > 0);
		return hall;
	}

	private static int ranking(ManageGroupActivity hall) {
		ListView list = (ListView) hall.findViewById(R.id.lv_content);
		// Only data rows are counted; the list's header views are left out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void hallShowsMemberRankingAndLevelUp() throws Exception {
		signIn("alice");
		signIn("bob");
		// Signing in as alice again after bob leaves both known to the server with alice active,
		// so the ranking has two members.
		signIn("alice");
		ManageGroupActivity hall = openHall();
		View me = hall.findViewById(R.id.layout_user_info);
		assertEquals(View.VISIBLE, me.getVisibility());
		assertEquals("alice", text(me, R.id.tv_title));
		assertEquals("LV1", text(me, R.id.tv_level));
		assertEquals(2, ranking(hall));
		// No notice exists yet, so the placeholder text is shown.
		assertEquals("暂无公告...", text(hall, R.id.tv_notice_content));
		assertEquals(View.VISIBLE, hall.findViewById(R.id.tv_action).getVisibility());
		hall.findViewById(R.id.iv_help).performClick();
		Intent faq = nextStarted(hall);
		assertEquals(WebDisplayActivity.class.getName(), faq.getComponent().getClassName());
		assertTrue(faq.getStringExtra("NEWS_URL").endsWith("/web/faq.html"));

		// five notices bring alice 50 credit: level 2, shown with the level-up animation
		for (int i = 0; i < 5; i++) {
			post("4-1-4", "{\"stype\":1,\"msg\":\"本周六晚八点攻城" + i + "\"}");
		}
		((XListView) hall.findViewById(R.id.lv_content)).startRefresh();
		waitFor(() -> hall.findViewById(R.id.ll_levelup).getVisibility() == View.VISIBLE);
		// The newest notice, number 4, is the one shown.
		waitFor(() -> "LV2".equals(text(me, R.id.tv_level)) && "本周六晚八点攻城4".equals(text(hall, R.id.tv_notice_content)));
	}

	@Test
	public void visitorsAndLowMembersCannotPost() throws Exception {
		signIn("alice");
		signOut();
		ManageGroupActivity hall = openHall();
		// A signed-out visitor gets no user card and no action button.
		assertEquals(View.GONE, hall.findViewById(R.id.layout_user_info).getVisibility());
		assertEquals(View.GONE, hall.findViewById(R.id.tv_action).getVisibility());

		signIn("bob");
		hall = openHall();
		hall.findViewById(R.id.btn_create_vote).performClick();
		// bob is a plain LV1 member, so both create buttons give toasts and start no screen.
		assertEquals("等级达到LV2才能发起投票", toast());
		hall.findViewById(R.id.btn_create_notice).performClick();
		assertEquals("只有管委才能发布公告", toast());
		assertNull(nextStarted(hall));
	}

	@Test
	public void managerPostsNoticeThatOpensItsDetail() throws Exception {
		signIn("alice");
		ManageGroupActivity hall = openHall();
		hall.findViewById(R.id.btn_create_notice).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(hall).getNextStartedActivityForResult();
		ManageGroupNoticeAddActivity add = launch(ManageGroupNoticeAddActivity.class, opened.intent);
		EditText content = (EditText) add.findViewById(R.id.et_twitter);
		content.setText("周六攻城");
		add.findViewById(R.id.tv_action).performClick();
		// "周六攻城" is 4 characters, below the minimum of 7, so it is refused and no 4-1-4 request is
		// sent.
		assertEquals("公告内容不可少于7个字，再多说点什么吧！", toast());
		assertNull(last("4-1-4"));
		content.setText("周六晚八点全员攻城");
		add.findViewById(R.id.tv_action).performClick();
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// The add screen's result is handed back to the hall by hand, and the hall shows the
		// notice from that result without reloading.
		shadowOf(hall).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertEquals("周六晚八点全员攻城", text(hall, R.id.tv_notice_content));
		assertEquals("alice", text(hall, R.id.tv_notice_creater));
		hall.findViewById(R.id.tv_notice_content).performClick();
		Intent detail = shadowOf(hall).getNextStartedActivityForResult().intent;
		assertEquals(ManageGroupNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("周六晚八点全员攻城", detail.getStringExtra(ManageGroupNoticeDetailActivity.EXTRA_CONTENT));
		// The id comes from the server's answer to the post, so it is positive.
		assertTrue(detail.getIntExtra(ManageGroupNoticeDetailActivity.EXTRA_ID, -1) > 0);
	}

	@Test
	public void noticeDetailTakesCommentsAndRepliesFromMembers() throws Exception {
		signIn("alice");
		// alice posts the notice, and bob opens its detail with the extras the hall would pass.
		int id = new JSONObject(post("4-1-4", "{\"stype\":1,\"msg\":\"周六晚八点全员攻城\"}")).getInt("id");
		signIn("bob");
		Intent intent = new Intent(app, ManageGroupNoticeDetailActivity.class);
		intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_ID, id);
		intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_AUTHOR, "alice");
		intent.putExtra(ManageGroupNoticeDetailActivity.EXTRA_CONTENT, "周六晚八点全员攻城");
		ManageGroupNoticeDetailActivity detail = launch(ManageGroupNoticeDetailActivity.class, intent);
		ListView list = (ListView) detail.findViewById(R.id.lv_content);
		// The existing comments (4-1-5) load first, so the comment posted next is not overwritten.
		waitFor(() -> last("4-1-5") != null);
		assertEquals("周六晚八点全员攻城", text(detail, R.id.tv_content));

		send(detail, "收到，准时上线");
		waitFor(() -> comments(list) == 1);
		View row = row(list, 0);
		assertEquals("bob", text(row, R.id.tv_notice_creater));
		row.findViewById(R.id.tv_notice_reply).performClick();
		// Tapping the reply link makes the next send a reply to bob, which the hint shows.
		assertEquals("回复:bob", ((EditText) detail.findViewById(R.id.et_input)).getHint().toString());
		send(detail, "我也去");
		// The reply is not a new row; it is nested in the comment row's reply layout.
		waitFor(() -> ((LinearLayout) row(list, 0).findViewById(R.id.layout_reply)).getChildCount() == 1);
		assertEquals("bob:我也去", ((TextView) ((ViewGroup) row(list, 0).findViewById(R.id.layout_reply)).getChildAt(0))
				.getText().toString());

		// without a login the send opens the login screen
		signOut();
		send(detail, "还有谁");
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	private static void send(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.et_input)).setText(text);
		// The send button reads the input at tap time, so the text is set first.
		screen.findViewById(R.id.btn_sendmessage).performClick();
	}

	private static int comments(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The row of the given comment, laid out as the list shows it. */
	private static View row(ListView list, int position) {
		// Adding the header count maps comment 0 to the first row after the headers.
		return ((HeaderViewListAdapter) list.getAdapter()).getView(position + list.getHeaderViewsCount(), null, list);
	}
}
