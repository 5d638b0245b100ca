/*
 * Checks the flower screens against a StandInServer. Gifts between accounts are made with give,
 * which sends a 15-1 call as the giving account. A screen is then launched, and the test checks
 * its texts, toasts, started intents and the calls the server recorded. row maps a data position
 * to the on-screen child view, counting header views and the first visible position. drag moves a
 * finger from one view's screen centre to the user picture. The expected balances fit a sendable
 * count of 99 minus what the account has given: 99 − 2 = 97, 99 − 3 = 96, 99 − 10 = 89 and 99 − 80
 * = 19.
 */
package com.nd.moyubox.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerNoticeModel;
import com.nd.moyubox.ui.acticity.BindFlowerManageActivity;
import com.nd.moyubox.ui.acticity.FlowerDetailsActivity;
import com.nd.moyubox.ui.acticity.FlowerNoticeActivity;
import com.nd.moyubox.ui.acticity.FlowerRankActivity;
import com.nd.moyubox.ui.acticity.FlowerSendActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.db.ChatRecordDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** Flowers: my flowers, notices, ranks, throwing flowers and merged servers' flowers. */
public class FlowerJobsTest extends AppTest {

	/** A gift another user's app sends (15-1). */
	private void give(StandInServer.Account from, StandInServer.Account to, int snum) throws Exception {
		// The JSON carries the amount as snum and the receiver's ukey as sukey.
		callAs(from, "15-1", "{\"snum\":" + snum + ",\"sukey\":\"" + to.ukey + "\"}");
	}

	private static View row(ListView list, int position) {
		// With one header view and first visible position 0, position 1 maps to child 2. The
		// result is null while that row is not laid out.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	@Test
	public void myFlowersAreShownAndCachedAndOpenTheRank() throws Exception {
		StandInServer.Account me = signIn("me");
		StandInServer.Account him = player("him", true);
		// Me receives 7 and gives 2, so below the remainder is 7, the sent count is 2 and the sum
		// is 97.
		give(him, me, 7);
		give(me, him, 2);
		Intent opener = new Intent(app, FlowerDetailsActivity.class).putExtra("userkey", me.ukey);
		FlowerDetailsActivity details = launch(FlowerDetailsActivity.class, opener);
		waitFor(() -> text(details, R.id.flower_sum).equals("97"));
		assertEquals("1　　名", text(details, R.id.flower_rank));
		assertEquals("2　　朵", text(details, R.id.flower_send));
		assertEquals("7　　朵", text(details, R.id.flower_remainder));
		assertTrue(text(details, R.id.flower_sm_content).contains("99"));

		// Opened again while the server fails: the cached details show, and the error is told.
		server.failNext("15-2", 1, "鲜花服务维护中");
		// The failure applies only to the next 15-2 call, so this screen must show the cached 97
		// at once, before the error toast appears.
		FlowerDetailsActivity again = launch(FlowerDetailsActivity.class, opener);
		assertEquals("97", text(again, R.id.flower_sum));
		waitFor(() -> "鲜花服务维护中".equals(ShadowToast.getTextOfLatestToast()));

		again.findViewById(R.id.flower_rank_iv).performClick();
		assertEquals(FlowerRankActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void receivedAndSurpassedNoticesAreListedAndFlowersAreSentBack() throws Exception {
		StandInServer.Account me = connect("me");
		StandInServer.Account him = player("him", true);
		give(him, me, 5);
		// Rival gets 6, which is more than the 5 me gets, so a surpass notice is listed above the
		// received one.
		give(him, player("rival", true), 6);

		FlowerNoticeActivity notices = launch(FlowerNoticeActivity.class, new Intent(app, FlowerNoticeActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.lv_result);
		waitFor(() -> row(list, 1) != null);
		assertEquals("rival的鲜花超过了你，你现在排第2名", ((TextView) row(list, 0).findViewById(R.id.flower_msg)).getText().toString());
		assertEquals("him送给你5朵鲜花", ((TextView) row(list, 1).findViewById(R.id.flower_msg)).getText().toString());
		// the flower row of 好友 › 消息 is titled by the notices' targetname
		assertEquals("鲜花通知", new ChatRecordDao().getAbsList(app, me.ukey).stream().filter(a -> a.ttype == 5).findFirst().get().target_name);

		// Tapping send on the received notice starts the send screen for him. The result built
		// below returns 3 flowers with the notice's id and position.
		row(list, 1).findViewById(R.id.flower_send_btn).performClick();
		Intent send = nextStarted(notices);
		assertEquals(him.ukey, send.getStringExtra("ukey"));
		Intent thrown = new Intent().putExtra("num", 3).putExtra("ukey", him.ukey)
				.putExtra("notice_id", send.getStringExtra("notice_id")).putExtra("notice_position", 1);
		shadowOf(notices).receiveResult(send, Activity.RESULT_OK, thrown);
		FlowerNoticeModel received = (FlowerNoticeModel) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
		// The notice model at header count + 1 is marked checked once the send-back call returns.
		// Its id and the receiver must appear in the last 15-1 call.
		waitFor(() -> received.getIscheck() == 1);
		assertEquals("96", app.getFlowerDetails().lstnum);
		assertEquals(received.getId(), last("15-1").str("id", ""));
		assertEquals(him.ukey, last("15-1").str("sukey", ""));
	}

	@Test
	public void ranksArePagedAndOpenProfilesAndSendFlowers() throws Exception {
		StandInServer.Account me = signIn("me");
		StandInServer.Account top = null;
		// Givers 1 to 11 give 1 to 11 flowers, so top is giver11, whose 11 flowers put him first
		// on the received tab.
		for (int i = 1; i <= 11; i++) {
			top = player("giver" + i, true);
			give(top, me, i);
		}
		FlowerRankActivity ranks = launch(FlowerRankActivity.class, new Intent(app, FlowerRankActivity.class));
		// The first tab (flowers I gave) is empty; its answer is in before the user moves on.
		waitFor(() -> ranks.getString(R.string.tip_no_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, ranks.findViewById(R.id.flower_nodata).getVisibility());

		ranks.findViewById(R.id.flower_receive_top).performClick();
		waitFor(() -> ranks.findViewById(R.id.lv_flower_rank) != null
				&& ((ListView) ranks.findViewById(R.id.lv_flower_rank)).getCount() == 12);
		ListView list = (ListView) ranks.findViewById(R.id.lv_flower_rank);
		assertTrue(PreferenceHelper.getInstance().getBoolean(app, "bg_send_flower"));
		((XListView) list).startLoadMore();
		waitFor(() -> list.getCount() == 13);

		waitFor(() -> row(list, 0) != null);
		assertEquals("累计赠送您鲜花11朵", ((TextView) row(list, 0).findViewById(R.id.flower_user_msg)).getText().toString());
		row(list, 0).findViewById(R.id.flower_user_head).performClick();
		Intent profile = nextStarted(ranks);
		assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(top.ukey, profile.getStringExtra("userkey"));

		// Slide the row open and tap its send button.
		View first = row(list, 0);
		// The swipe runs along the vertical centre of the first row, from 5 px inside the right
		// edge to 5 px from the left, in three moves 10 ms apart.
		int y = first.getTop() + first.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, list.getWidth() / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, y, 0));
		first.findViewById(R.id.holder).performClick();
		Intent send = nextStarted(ranks);
		assertEquals(FlowerSendActivity.class.getName(), send.getComponent().getClassName());
		// Returning 10 flowers for top lowers the sendable count from 99 to 89. The given tab then
		// lists top with 10.
		shadowOf(ranks).receiveResult(send, Activity.RESULT_OK, new Intent().putExtra("num", 10).putExtra("ukey", top.ukey));
		waitFor(() -> "89".equals(app.getFlowerDetails().lstnum));

		ranks.findViewById(R.id.flower_send_top).performClick();
		waitFor(() -> ((ListView) ranks.findViewById(R.id.lv_flower_rank)).getCount() == 3);
		ListView given = (ListView) ranks.findViewById(R.id.lv_flower_rank);
		waitFor(() -> row(given, 0) != null);
		assertEquals("累计赠送与TA鲜花10朵", ((TextView) row(given, 0).findViewById(R.id.flower_user_msg)).getText().toString());
	}

	/** A finger drags the slider from where it is seen onto the user's picture. */
	private void drag(FlowerSendActivity send, int sliderId) {
		View slider = send.findViewById(sliderId);
		View target = send.findViewById(R.id.flower_touser);
		int[] from = new int[2];
		int[] to = new int[2];
		slider.getLocationOnScreen(from);
		target.getLocationOnScreen(to);
		// Centres are taken from screen locations: a slider at (100, 600), 60 wide and 40 high, is
		// pressed at (130, 620).
		float x = from[0] + slider.getWidth() / 2f;
		float y = from[1] + slider.getHeight() / 2f;
		float toX = to[0] + target.getWidth() / 2f;
		float toY = to[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Each event is sent to the slider, including the move and the release over the user
		// picture, so the slider handles the whole gesture.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void flowersThrownAtTheUserAreCountedAndReturned() throws Exception {
		StandInServer.Account me = signIn("me");
		StandInServer.Account him = player("him", true);
		give(me, him, 80);
		Intent opener = new Intent(app, FlowerSendActivity.class).putExtra("ukey", him.ukey).putExtra("head", "/h.png");
		FlowerSendActivity send = launch(FlowerSendActivity.class, opener);
		// After 80 given, 19 are left to throw.
		waitFor(() -> text(send, R.id.flower_surplus).equals("剩余19朵"));

		drag(send, R.id.flower_send_ten);
		assertEquals("剩余9朵", text(send, R.id.flower_surplus));
		// A throw that lands makes the device vibrate for 200 ms.
		assertEquals(200L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Ten need ten left: nothing is thrown.
		drag(send, R.id.flower_send_ten);
		// The one-flower throw still fits: 9 − 1 = 8 remain and 10 + 1 = 11 count as sent.
		drag(send, R.id.flower_send_one);
		assertEquals("剩余8朵", text(send, R.id.flower_surplus));
		assertEquals("已成功赠送11朵", text(send, R.id.flower_sendnum));

		// Back returns the thrown total and the receiver's ukey as the result and finishes the
		// screen.
		send.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(11, shadowOf(send).getResultIntent().getIntExtra("num", 0));
		assertEquals(him.ukey, shadowOf(send).getResultIntent().getStringExtra("ukey"));
		assertTrue(send.isFinishing());
	}

	@Test
	public void flowersOfAMergedServersRoleAreMerged() throws Exception {
		signIn("me");
		BindFlowerManageActivity manage = launch(BindFlowerManageActivity.class, new Intent(app, BindFlowerManageActivity.class));
		ListView list = (ListView) manage.findViewById(R.id.list);
		// Five entries including headers, with row 2 laid out, means all three roles are shown.
		waitFor(() -> list.getCount() == 5 && row(list, 2) != null);
		// Roles: 电信1区2服 (merged into my server), 电信2区1服 and 电信2区2服 (not merged).
		assertEquals("me(电信1区2服)", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("并服", ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());
		// performItemClick takes the adapter position, header included, which is one more than the
		// row index: row 1 is position 2 with id 1.
		list.performItemClick(row(list, 1), 2, 1);
		waitFor(() -> "该角色未被并服不能转移鲜花".equals(ShadowToast.getTextOfLatestToast()));

		// A failed merge ends the loading, so it can be tried again.
		server.failNext("18-2", 1, "并服处理中");
		list.performItemClick(row(list, 0), 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> count("18-2") > 0 && manage.findViewById(R.id.pb_news).getVisibility() == View.GONE);
		list.performItemClick(row(list, 0), 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> "恭喜你，鲜花已经并服当前帐号".equals(ShadowToast.getTextOfLatestToast()));
		// After the transfer the merged role shows 0 flowers.
		assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.tv_folwer)).getText().toString());

		// The merged flowers now count as mine.
		FlowerDetailsActivity details = launch(FlowerDetailsActivity.class, new Intent(app, FlowerDetailsActivity.class));
		waitFor(() -> text(details, R.id.flower_remainder).equals("12　　朵"));
	}
}
