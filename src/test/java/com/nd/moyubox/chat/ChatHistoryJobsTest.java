/*
 * Checks the chat history screen over 24 messages with one friend. It pages ten at a time, jumps
 * to a typed page number, copies a message through its long-press popup, plays a voice message and
 * clears the whole history after confirmation.
 */
package com.nd.moyubox.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.ChatMessageDispatcher;
import com.nd.moyubox.ui.acticity.ChatHistoryActivity;
import com.nd.moyubox.utils.db.ChatRecordDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.StandInServer;

/** The local chat history as the profile screen opens it. */
public class ChatHistoryJobsTest extends SignedInTest {

	@Test
	public void historyPagesByTenCopiesPlaysVoiceAndClears() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ChatRecordDao dao = new ChatRecordDao();
		// 23 stored texts plus the voice message below make 24, so three pages of ten with 4 rows
		// on the last.
		storeChats(him, 23);
		// a voice message from him, as the chat socket hands it on
		server.files.put("/static/chat/99.amr", new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		// The socket message nests the chat item as escaped JSON in msg; its id 99 and path match
		// the file the server serves.
		new ChatMessageDispatcher(app).handleServerMessage("{\"stype\":3,\"msg\":\"{\\\"id\\\":99,\\\"mtype\\\":2,"
				+ "\\\"ttype\\\":0,\\\"ukey\\\":\\\"" + him.ukey + "\\\",\\\"targetid\\\":\\\"" + me.ukey
				+ "\\\",\\\"stime\\\":2000,\\\"seconds\\\":3,\\\"msg\\\":\\\"/chat/99.amr\\\",\\\"status\\\":\\\"0\\\"}\"}");
		// Gives every media source a 3000 ms duration so the shadow player can prepare and play
		// the voice file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

		Intent intent = new Intent(app, ChatHistoryActivity.class).putExtra("TORECVKEY", him.ukey)
				.putExtra("TITLE", "him").putExtra("START_MODE", 0);
		ChatHistoryActivity history = launch(ChatHistoryActivity.class, intent);
		TextView page = (TextView) history.findViewById(R.id.tv_page_account);
		assertEquals("1/3", page.getText().toString());
		assertEquals("m1", rows(history).get(0).msg);
		history.findViewById(R.id.iv_next_page).performClick();
		assertEquals("2/3", page.getText().toString());
		assertEquals("m11", rows(history).get(0).msg);
		((EditText) history.findViewById(R.id.et_pageinput)).setText("3");
		history.findViewById(R.id.btn_go).performClick();
		assertEquals("3/3", page.getText().toString());
		assertEquals(4, rows(history).size());

		// Page 3 holds rows 21 to 24, so row 0 is m21; its long-press popup copies the text to the
		// clipboard.
		row(history, 0).findViewById(R.id.tv_chat_word).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("m21", clipboard.getText().toString());

		// Row 3 is the voice message pushed last.
		row(history, 3).findViewById(R.id.iv_chat_voice).performClick();
		waitFor(() -> rows(history).get(3).isPlaying);

		// Clearing deletes the stored chats too, and the pager falls back to 1/1.
		history.findViewById(R.id.tv_action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(0, rows(history).size());
		assertEquals("1/1", page.getText().toString());
		assertEquals(0, dao.countChats(app, 0, him.ukey, me.ukey));
	}
}
