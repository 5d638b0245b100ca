/*
 * Covers the message tab of MainActivity, the notice screen and the socket test page. Socket
 * pushes and friend or join requests are stored through ChatRecordDao. The tab then lists
 * conversations with unread tags, and opening one clears its unread count and starts the matching
 * screen. The notice screen answers friend requests with 2-6 and join requests with 4-8, retries
 * after a failure, opens reminders in the calendar and clears all notices. The socket test page
 * starts and stops ReceiveMsgService and lists test messages that arrive as local broadcasts.
 */
package com.nd.moyubox.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.ui.acticity.CalendarTaskActivity;
import com.nd.moyubox.ui.acticity.ChatActivity;
import com.nd.moyubox.ui.acticity.FlowerNoticeActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.NoticeActivity;
import com.nd.moyubox.ui.fragment.SocketTestFragment;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.ChatSocket;
import standin.backend.StandInServer;

/** The message centre and the notices: conversations, unread counts, requests answered. */
public class MessageCentreJobsTest extends SignedInTest {

	private final ChatRecordDao dao = new ChatRecordDao();

	/**
	 * A socket item in which name and targetname repeat the keys and stime is in seconds.
	 */
	private Map<String, Object> item(int ttype, int mtype, String from, String to, String msg) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("ttype", ttype);
		item.put("mtype", mtype);
		item.put("ukey", from);
		item.put("name", from);
		item.put("targetid", to);
		item.put("targetname", to);
		item.put("stime", System.currentTimeMillis() / 1000);
		item.put("msg", msg);
		item.put("status", "0");
		return item;
	}

	/**
	 * Finds the first shown row with the given mtype, or -1 when there is none.
	 */
	private static int indexOf(NoticeActivity notice, int mtype) {
		List<ChatItem> rows = rows(notice);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).mtype == mtype) {
				return i;
			}
		}
		return -1;
	}

	private void waitForStored(int ttype, int count) throws Exception {
		// Polls until the stored items of that chat type number exactly count.
		waitFor(() -> dao.queryChats(app, "", "", ttype, 20).size() == count);
	}

	@Test
	public void conversationsShowUnreadAndOpenTheirScreens() throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		me = connect("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		socket.push(me.ukey, item(0, 0, him.ukey, me.ukey, "在吗"));
		// A friend request from him, which ends up among the notices.
		socket.request(him, me.ukey, null, null);
		socket.push(me.ukey, item(5, 100, him.ukey, "flower",
				"{\"template\":\"{U}送给你{N}朵鲜花\",\"num\":3,\"rolename\":\"him\",\"ukey\":\"" + him.ukey + "\"}"));
		waitFor(() -> dao.countUnread(app, him.ukey, me.ukey, 0) == 1);

		MainActivity main = launch(MainActivity.class, null);
		((RadioGroup) main.findViewById(R.id.rg_menu)).check(1);
		waitFor(() -> main.findViewById(R.id.lv_message) != null);
		ListView list = (ListView) main.findViewById(R.id.lv_message);
		// Six entries: the public account at 1, notices at 2, flowers at 3 and his chat at 4.
		waitFor(() -> list.getAdapter().getCount() == 6);
		ChatAbsItem pub = (ChatAbsItem) list.getAdapter().getItem(1);
		ChatAbsItem notices = (ChatAbsItem) list.getAdapter().getItem(2);
		ChatAbsItem flowers = (ChatAbsItem) list.getAdapter().getItem(3);
		ChatAbsItem chat = (ChatAbsItem) list.getAdapter().getItem(4);
		assertEquals("盒子助手", pub.target_name);
		assertEquals(3, notices.ttype);
		// tag holds the unread count, here one notice and one message from him.
		assertEquals(1, notices.tag);
		assertEquals(5, flowers.ttype);
		assertEquals(him.ukey, chat.target_id);
		assertEquals(1, chat.tag);

		// a second later than 在吗: the list shows each conversation's latest message by time
		Map<String, Object> later = item(0, 0, him.ukey, me.ukey, "人呢");
		later.put("stime", (Long) later.get("stime") + 1);
		socket.push(me.ukey, later);
		waitFor(() -> ((ChatAbsItem) list.getAdapter().getItem(4)).tag == 2);
		assertEquals("人呢", ((ChatAbsItem) list.getAdapter().getItem(4)).abs);

		list.performItemClick(null, 4, 4);
		Intent opened = nextStarted(main);
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(him.ukey, opened.getStringExtra("TORECVKEY"));
		// Opening the chat marks his messages read.
		assertEquals(0, dao.countUnread(app, him.ukey, me.ukey, 0));
		list.performItemClick(null, 1, 1);
		// The public account entry opens the chat in mode 4.
		assertEquals(4, nextStarted(main).getIntExtra("START_MODE", -1));
		list.performItemClick(null, 2, 2);
		assertEquals(NoticeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		assertEquals(FlowerNoticeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void noticesAnswerRequestsOpenRemindersAndClear() throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		me = connect("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		StandInServer.Account her = server.addAccount("her", "pw");
		Map<String, Object> friend = socket.request(him, me.ukey, null, null);
		Map<String, Object> join = socket.request(her, me.ukey, "5", "魔鱼群");
		// A reminder of type 3 and mtype 18; together with the two requests, three notices are
		// stored.
		socket.push(me.ukey, item(3, 18, "", "notice", "{\"title\":\"公会战\",\"time\":1700000000}"));
		waitForStored(3, 3);

		Intent intent = new Intent(app, NoticeActivity.class).putExtra("START_MODE", 3).putExtra("TITLE", "通知")
				.putExtra("TORECVKEY", "notice");
		NoticeActivity notice = launch(NoticeActivity.class, intent);
		int friendRow = indexOf(notice, 16), joinRow = indexOf(notice, 13), reminderRow = indexOf(notice, 18);
		// The first agree fails with code 1, so the button stays visible for another try.
		server.failNext("2-6", 1, "请稍后再试");
		row(notice, friendRow).findViewById(R.id.btn_agree).performClick();
		waitFor(() -> last("2-6") != null);
		assertEquals(View.VISIBLE, row(notice, friendRow).findViewById(R.id.btn_agree).getVisibility());

		row(notice, friendRow).findViewById(R.id.btn_agree).performClick();
		waitFor(() -> rows(notice).get(friendRow).ischeck == 1);
		StandInServer.Call agreed = last("2-6");
		// The agree carries the request's id as msgid, his ukey and status 1.
		assertEquals(String.valueOf(friend.get("id")), agreed.str("msgid", null));
		assertEquals(him.ukey, agreed.str("ukey", null));
		assertEquals("1", agreed.str("status", null));
		assertEquals(View.GONE, row(notice, friendRow).findViewById(R.id.btn_agree).getVisibility());
		// A handled row loses its buttons, and its text ends with (已处理).
		assertTrue(((TextView) row(notice, friendRow).findViewById(R.id.tv_content)).getText().toString().endsWith("(已处理)"));
		// the friend list the screen has refreshed holds him now
		assertTrue(send(new EmptyRequestX(app)).contains(him.ukey));

		row(notice, joinRow).findViewById(R.id.btn_reject).performClick();
		waitFor(() -> rows(notice).get(joinRow).ischeck == 2);
		StandInServer.Call refused = last("4-8");
		assertEquals(String.valueOf(join.get("id")), refused.str("msgid", null));
		// Refusing the join sends 4-8 with the group id 5, her ukey and status 2.
		assertEquals("5", refused.str("id", null));
		assertEquals(her.ukey, refused.str("ukey", null));
		assertEquals("2", refused.str("status", null));

		row(notice, reminderRow).performClick();
		Intent calendar = nextStarted(notice);
		assertEquals(CalendarTaskActivity.class.getName(), calendar.getComponent().getClassName());
		assertEquals(2023, calendar.getIntExtra("YEAR", 0));

		// Clearing after the confirm dialog empties both the screen and the stored type-3 items.
		notice.findViewById(R.id.tv_action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(0, rows(notice).size());
		assertEquals(0, dao.queryChats(app, "", "", 3, 20).size());
	}

	@Test
	public void socketTestPageStartsAndStopsTheServiceAndListsTestMessages() throws Exception {
		FragmentActivity host = host(new SocketTestFragment()).get();

		// btn0 starts ReceiveMsgService and btn1 stops it.
		host.findViewById(R.id.btn0).performClick();
		assertEquals(ReceiveMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		host.findViewById(R.id.btn1).performClick();
		assertEquals(ReceiveMsgService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// Test messages arrive as a local broadcast with zone CHAT_TEST; each adds a line of 收到消息：
		// followed by PARAMS, and btn2 removes them all.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ACTION_UPDATE_VIEW")
				.putExtra("INTENT_ZONE", "CHAT_TEST").putExtra("PARAMS", "{\"msg\":\"ping\"}"));
		ViewGroup messages = (ViewGroup) host.findViewById(R.id.linearLayout0);
		waitFor(() -> messages.getChildCount() == 1);
		assertEquals("收到消息：{\"msg\":\"ping\"}", ((TextView) messages.getChildAt(0)).getText().toString());
		host.findViewById(R.id.btn2).performClick();
		assertEquals(0, messages.getChildCount());
	}
}
