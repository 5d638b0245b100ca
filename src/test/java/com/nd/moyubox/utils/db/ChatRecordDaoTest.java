/*
 * Exercises ChatRecordDao on rows built by save, which fills a ChatItem with sender, target and
 * names derived from them, then inserts it only if it is not already stored. The tests cover
 * reading one private conversation in both directions, paging a group's history, counting and
 * clearing unread messages, and the conversation list built from each partner's latest message.
 */
package com.nd.moyubox.utils.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.ChatItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat records kept by conversation: private chats (ttype 0) are stored from the sender's side. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ChatRecordDao dao = new ChatRecordDao();

	/**
	 * Returns the result of insertIfNotExists, which the first test expects to be 0 when the same
	 * item is saved a second time.
	 */
	private long save(int id, int ttype, String from, String to, long stime, String msg, String status) {
		ChatItem item = new ChatItem();
		item.id = String.valueOf(id);
		item.ttype = ttype;
		item.ukey = from;
		item.name = "name-" + from;
		item.targetid = to;
		item.targetname = "name-" + to;
		item.stime = stime;
		item.msg = msg;
		item.status = status;
		return dao.insertIfNotExists(context, dao.toContentValues(item));
	}

	@Test
	public void privateChatIsReadBackInBothDirectionsOldestFirst() {
		save(1, 0, "me", "him", 100, "hello", "1");
		save(2, 0, "him", "me", 200, "hi", "0");
		// Sent to me but by another partner, so it must be left out of the him-me conversation
		// even though its time, 150, falls between the other two.
		save(3, 0, "other", "me", 150, "not this one", "0");
		assertEquals(0, save(2, 0, "him", "me", 200, "hi", "0"));

		ArrayList<ChatItem> chats = dao.queryChats(context, "him", "me", 0, 20);
		assertEquals(2, chats.size());
		assertEquals("hello", chats.get(0).msg);
		assertEquals("hi", chats.get(1).msg);
		assertEquals(2, dao.countChats(context, 0, "him", "me"));
	}

	@Test
	public void historyIsPagedByTenInTimeOrder() {
		// Twenty-three group messages with times 1001 to 1023; in pages of ten, page 0 starts with
		// m1 and page 2 holds the last three, ending with m23.
		for (int i = 1; i <= 23; i++) {
			save(i, 1, "member" + i, "group7", 1000 + i, "m" + i, "1");
		}
		// A message to another group with the earliest time of all, so paging or counting that
		// strayed outside group7 would pick it up.
		save(99, 1, "x", "group8", 5, "other group", "1");

		ArrayList<ChatItem> first = dao.getChatHistoryPage(context, "group7", "me", 1, 0);
		assertEquals(10, first.size());
		assertEquals("m1", first.get(0).msg);
		ArrayList<ChatItem> last = dao.getChatHistoryPage(context, "group7", "me", 1, 2);
		assertEquals(3, last.size());
		assertEquals("m23", last.get(2).msg);
		assertEquals(23, dao.countChats(context, 1, "group7", "me"));
	}

	@Test
	public void unreadCountDropsToZeroWhenMarkedRead() {
		save(1, 0, "him", "me", 100, "a", "0");
		save(2, 0, "him", "me", 110, "b", "0");
		save(3, 1, "member", "group7", 120, "c", "0");
		// Both unread messages from him count for the private chat, while the group message counts
		// separately under ttype 1.
		assertEquals(2, dao.countUnread(context, "him", "me", 0));
		assertEquals(1, dao.countUnread(context, "group7", "me", 1));

		// Only the him-me private conversation is marked read, so the group's unread count must
		// stay at 1.
		dao.markRead(context, 0, "him", "me");
		assertEquals(0, dao.countUnread(context, "him", "me", 0));
		assertEquals(1, dao.countUnread(context, "group7", "me", 1));
	}

	@Test
	public void conversationListShowsLastMessageAndUnreadOfEachPartner() throws Exception {
		save(1, 0, "me", "him", 100, "hello", "1");
		save(2, 0, "him", "me", 200, "hi", "0");
		save(3, 0, "me", "her", 300, "ping", "1");
		save(4, 1, "member", "group7", 400, "news", "0");

		// Three partners give three entries, ordered from the latest message at 400 down to 200. A
		// group entry's abs puts the sender's name and a colon before the text, and a private one
		// shows the bare text. tag is 0 for her, whose only message came from me with status 1,
		// and 1 for the two entries whose last message has status 0.
		ArrayList<ChatAbsItem> list = dao.getAbsList(context, "me");
		assertEquals(3, list.size());
		assertEquals("group7", list.get(0).target_id);
		assertEquals("name-member:news", list.get(0).abs);
		assertEquals(1, list.get(0).tag);
		assertEquals("her", list.get(1).target_id);
		assertEquals(0, list.get(1).tag);
		ChatAbsItem him = list.get(2);
		assertEquals("him", him.target_id);
		assertEquals("name-him", him.target_name);
		assertEquals("hi", him.abs);
		assertEquals(200, him.time);
		assertEquals(1, him.tag);
	}
}
