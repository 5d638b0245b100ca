package com.nd.moyubox.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ArmyMember;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.acticity.ChatActivity;
import com.nd.moyubox.ui.widget.ChatFlowerLayout;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.ChatSocket;
import standin.backend.Json;
import standin.backend.StandInServer;

/** Jobs of the chat screen, each from the Intent the conversation list builds. */
public class ChatJobsTest extends SignedInTest {

	/**
	 * Reads back what the screen stored, by the other party's key, the user's key and the chat
	 * type.
	 */
	private final ChatRecordDao dao = new ChatRecordDao();

	/**
	 * Builds the Intent the conversation list builds; key is the friend's ukey, the group or army
	 * id, or the public account id.
	 */
	private ChatActivity open(int mode, String title, String key) {
		Intent intent = new Intent(app, ChatActivity.class).putExtra("START_MODE", mode).putExtra("TITLE", title)
				.putExtra("TORECVKEY", key);
		return launch(ChatActivity.class, intent);
	}

	/**
	 * Presses btn_word to bring up the text input before typing and sending.
	 */
	private void type(ChatActivity chat, String text) {
		chat.findViewById(R.id.btn_word).performClick();
		((EditText) chat.findViewById(R.id.et_input)).setText(text);
		chat.findViewById(R.id.btn_sendmessage).performClick();
	}

	@Test
	public void textWithAnEmojiIsSentToTheFriendAndStoredAsSent() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ChatActivity chat = open(0, "him", him.ukey);
		chat.findViewById(R.id.btn_word).performClick();
		EditText input = (EditText) chat.findViewById(R.id.et_input);
		input.setText("你好");
		// Extra item 0 opens the emoji panel, and emoji 0 is sent as the text [微笑]; so the server
		// gets 你好[微笑] while the row shows one ImageSpan.
		chat.findViewById(R.id.btn_extra).performClick();
		GridView extras = (GridView) chat.findViewById(R.id.gv_choose);
		extras.performItemClick(null, 0, 0);
		GridView emojis = find(layout(chat).findViewById(R.id.layout_emoji), GridView.class);
		emojis.performItemClick(null, 0, 0);
		chat.findViewById(R.id.btn_sendmessage).performClick();
		// Waits for the single row to lose its progress bar, the sign that the send has finished.
		waitFor(() -> rows(chat).size() == 1 && !rows(chat).get(0).isShowProgressBar);
		StandInServer.Call sent = last("5-1");
		assertEquals("你好[微笑]", sent.str("msg", null));
		assertEquals(him.ukey, sent.str("torecvkey", null));
		// ttype 0 marks a friend chat.
		assertEquals("0", sent.str("ttype", null));
		assertEquals("", input.getText().toString());
		TextView shown = (TextView) row(chat, 0).findViewById(R.id.tv_chat_word);
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
		List<ChatItem> stored = dao.queryChats(app, him.ukey, me.ukey, 0, 10);
		assertEquals(1, stored.size());
		assertEquals("你好[微笑]", stored.get(0).msg);
		assertFalse(stored.get(0).isShowErrorImage);
	}

	@Test
	public void aFailedSendShowsTheErrorAndATapOnItSendsAgain() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ChatActivity chat = open(0, "him", him.ukey);
		// failNext makes the next 5-1 answer code 1, so the row and its stored copy both carry the
		// error image.
		server.failNext("5-1", 1, "发送失败");
		type(chat, "在吗");
		waitFor(() -> rows(chat).size() == 1 && rows(chat).get(0).isShowErrorImage);
		assertTrue(dao.queryChats(app, him.ukey, me.ukey, 0, 10).get(0).isShowErrorImage);

		// Tapping the error image resends: a second 5-1 goes out and the same single row clears
		// its error.
		row(chat, 0).findViewById(R.id.iv_chat_error).performClick();
		waitFor(() -> rows(chat).size() == 1 && !rows(chat).get(0).isShowErrorImage
				&& !rows(chat).get(0).isShowProgressBar);
		assertEquals(2, count("5-1"));
	}

	@Test
	public void messagesPushedOnTheSocketAreStoredAndTheOpenGroupChatShowsItsOwn() throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		me = connect("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ChatActivity chat = open(1, "魔鱼群", "5");
		// Both pushes go to me.ukey; the private one is only stored unread, while the one
		// addressed to group 5 shows in the open group chat with the sender's name.
		socket.push(me.ukey, item(0, him, me.ukey, "私聊"));
		socket.push(me.ukey, item(1, him, "5", "大家好"));
		waitFor(() -> dao.countUnread(app, "5", me.ukey, 1) == 1 && rows(chat).size() == 1);
		assertEquals("大家好", rows(chat).get(0).msg);
		TextView sender = (TextView) row(chat, 0).findViewById(R.id.tv_chat_sender);
		assertEquals("him", sender.getText().toString());
		assertEquals(1, dao.countUnread(app, him.ukey, me.ukey, 0));

		// Tapping the group chat's title opens the group's page with the id 5 passed as an int.
		chat.findViewById(R.id.tv_title).performClick();
		assertEquals(5, nextStarted(chat).getIntExtra("groupid", 0));
	}

	@Test
	public void aReplyAfterAReceivedMessageAndOnesLoadedFromTheDatabaseIsSent() throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		me = connect("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		// One stored message plus the pushed one give two rows before the reply is typed.
		storeChats(him, 1);
		ChatActivity chat = open(0, "him", him.ukey);
		socket.push(me.ukey, item(0, him, me.ukey, "在吗？"));
		waitFor(() -> rows(chat).size() == 2);
		type(chat, "在的，刚下副本");
		waitFor(() -> rows(chat).size() == 3 && !rows(chat).get(2).isShowProgressBar);
		server.failNext("5-1", 1, "发送失败");
		type(chat, "人呢");
		// The fourth send fails and must end with its error image and no progress bar.
		waitFor(() -> rows(chat).size() == 4 && rows(chat).get(3).isShowErrorImage && !rows(chat).get(3).isShowProgressBar);
	}

	/**
	 * A chat item as the socket pushes it; stime is in seconds and status is a string.
	 */
	private static Map<String, Object> item(int ttype, StandInServer.Account from, String to, String msg) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("mtype", 0);
		item.put("ttype", ttype);
		item.put("targetid", to);
		item.put("ukey", from.ukey);
		item.put("name", from.account);
		item.put("stime", System.currentTimeMillis() / 1000);
		item.put("msg", msg);
		item.put("status", "0");
		return item;
	}

	@Test
	public void aPictureFromTheCameraTheGalleryOrADoodleIsSentAsAnImage() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		// Registers a camera activity so the capture Intent resolves and the screen can start it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
				new ResolveInfo());
		ChatActivity chat = open(0, "him", him.ukey);
		GridView extras = (GridView) chat.findViewById(R.id.gv_choose);

		extras.performItemClick(null, 2, 2);
		Intent camera = nextStarted(chat);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Stands in for the camera by moving a real PNG to the EXTRA_OUTPUT path before returning
		// RESULT_OK.
		png("shot.png", 40, 30).renameTo(new File(output.getPath()));
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> count("5-1") == 1 && !rows(chat).get(0).isShowProgressBar);

		extras.performItemClick(null, 1, 1);
		Intent gallery = nextStarted(chat);
		// The gallery returns REAL_PATH, then the screen opens a preview in MODE_EDIT; the preview
		// returns its ADDRESS as IMG_PATH, which is what gets sent.
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().putExtra("REAL_PATH", png("picked.png", 40, 30).getPath()));
		Intent preview = nextStarted(chat);
		assertEquals("MODE_EDIT", preview.getStringExtra("MODE"));
		shadowOf(chat).receiveResult(preview, Activity.RESULT_OK,
				new Intent().putExtra("IMG_PATH", preview.getStringExtra("ADDRESS")));
		waitFor(() -> count("5-1") == 2 && !rows(chat).get(1).isShowProgressBar);

		extras.performItemClick(null, 3, 3);
		Intent doodle = nextStarted(chat);
		// The doodle screen is started with HANDCODE 2 and returns the drawing's path as
		// DRAW_FLAG.
		assertEquals(2, doodle.getIntExtra("HANDCODE", 0));
		shadowOf(chat).receiveResult(doodle, Activity.RESULT_OK,
				new Intent().putExtra("DRAW_FLAG", png("drawn.png", 40, 30).getPath()));
		waitFor(() -> count("5-1") == 3 && !rows(chat).get(2).isShowProgressBar);

		// Each 5-1 call must be an image: mtype 1, subfix png and a base64 body that decodes to a
		// bitmap.
		for (StandInServer.Call c : server.calls()) {
			if (c.code.equals("5-1")) {
				assertEquals("1", c.str("mtype", null));
				assertEquals("png", c.str("subfix", null));
				byte[] image = Base64.getMimeDecoder().decode(c.str("msg", ""));
				assertTrue(BitmapFactory.decodeByteArray(image, 0, image.length) != null);
			}
		}
		List<ChatItem> stored = dao.queryChats(app, him.ukey, me.ukey, 0, 10);
		assertEquals(3, stored.size());
		// A stored image message holds the path of the uploaded file, which the server keeps under
		// /static.
		assertTrue(server.files.containsKey("/static" + stored.get(0).msg));
	}

	@Test
	public void aHeldVoiceRecordingIsSentAndPlaysWhenTapped() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ChatActivity chat = open(0, "him", him.ukey);
		View hold = chat.findViewById(R.id.btn_sendvoice);
		// Holding btn_sendvoice starts recording; the sleep keeps the hold long enough for seconds
		// to be at least one.
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(2200);
		// the microphone's recording
		File voice = new File(FileUtils.getCacheBaseDir(app), "voice").listFiles()[0];
		// Fills the file the recorder created with an AMR header and three bytes; the sent base64
		// body must decode to the same length.
		Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		// Releasing the hold sends the recording as mtype 2 with subfix amr.
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 2200, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(() -> rows(chat).size() == 1 && !rows(chat).get(0).isShowProgressBar);
		StandInServer.Call sent = last("5-1");
		assertEquals("2", sent.str("mtype", null));
		assertEquals("amr", sent.str("subfix", null));
		assertTrue(sent.num("seconds", 0) >= 1);
		assertEquals(Files.readAllBytes(voice.toPath()).length, Base64.getMimeDecoder().decode(sent.str("msg", "")).length);

		row(chat, 0).findViewById(R.id.iv_chat_voice).performClick();
		waitFor(() -> rows(chat).get(0).isPlaying);
	}

	@Test
	public void aRecordingHeldToTheLimitIsSentByItself() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = open(0, "him", him.ukey);
		chat.findViewById(R.id.btn_sendvoice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		File voice = new File(FileUtils.getCacheBaseDir(app), "voice").listFiles()[0];
		Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		// the last two seconds of the minute, still held
		Object recorder = field(chat, "voicePlayer");
		Field left = recorder.getClass().getDeclaredField("remainingMs");
		left.setAccessible(true);
		left.setInt(recorder, 2000);
		// No ACTION_UP is sent: reaching the limit sends the recording by itself as 60 seconds
		// with all 9 written bytes.
		waitFor(() -> rows(chat).size() == 1 && !rows(chat).get(0).isShowProgressBar);
		StandInServer.Call sent = last("5-1");
		assertEquals("2", sent.str("mtype", null));
		assertEquals(60, sent.num("seconds", 0));
		assertEquals(9, Base64.getMimeDecoder().decode(sent.str("msg", "")).length);
	}

	@Test
	public void flowersChosenOnTheFlowerScreenAreGivenToTheFriend() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		ChatActivity chat = open(0, "him", him.ukey);
		ChatFlowerLayout flowers = (ChatFlowerLayout) chat.findViewById(R.id.cf_tip);
		// Waits for the flower tip to show, then takes its count as the baseline.
		waitFor(() -> flowers.getVisibility() == View.VISIBLE);
		int before = flowers.getNum();
		flowers.performClick();
		Intent pick = nextStarted(chat);
		assertEquals(him.ukey, pick.getStringExtra("ukey"));
		// The flower screen returns num 3 and the ukey; the chat then calls 15-1 and adds 3 to the
		// shown count, becoming clickable again when done.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("num", 3).putExtra("ukey", him.ukey));
		waitFor(() -> flowers.isClickable() && flowers.getNum() == before + 3);
		StandInServer.Call given = last("15-1");
		assertEquals("3", given.str("snum", null));
		assertEquals(him.ukey, given.str("sukey", null));
	}

	@Test
	public void thePublicAccountMenuOpensSubMenusPagesAndAnswers() throws Exception {
		login("me");
		// Mode 4 with id 1 opens the public account, whose menu has three top buttons.
		ChatActivity chat = open(4, "盒子助手", "1");
		ViewGroup menu = (ViewGroup) chat.findViewById(R.id.ll_public_service_menu);
		assertEquals(3, menu.getChildCount());
		// The third button answers at once with a row reading 帮助.
		menu.getChildAt(2).performClick();
		waitFor(() -> rows(chat).size() == 1);
		assertEquals("帮助", rows(chat).get(0).msg);

		layout(chat);
		menu.getChildAt(0).performClick();
		// The first button opens a popup with two sub-items; the first adds a row whose soft list
		// starts with 每日推荐, and both rows are stored as type 4.
		ViewGroup sub = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		assertEquals(2, sub.getChildCount());
		sub.getChildAt(0).performClick();
		waitFor(() -> rows(chat).size() == 2);
		assertEquals("每日推荐", rows(chat).get(1).getSoftList().get(0).title);
		assertEquals(2, dao.queryChats(app, "1", me.ukey, 4, 10).size());

		menu.getChildAt(1).performClick();
		// The second button opens a web page at the server's origin plus /web/pub/site.html.
		assertEquals(server.calls().get(0).origin + "/web/pub/site.html", nextStarted(chat).getStringExtra("NEWS_URL"));
	}

	@Test
	public void theArmyChatListsItsMembersPageByPageAndOpensOne() throws Exception {
		login("me");
		// Creates an army with 4-1 and islegion 1, then adds twelve new accounts one per 4-9 call.
		String army = String.valueOf(((Map<?, ?>) Json.read(callAs(me, "4-1", "{\"name\":\"军团\",\"islegion\":1}"))).get("id"));
		for (int i = 1; i <= 12; i++) {
			callAs(me, "4-9", "{\"id\":" + army + ",\"ukeys\":\"" + server.addAccount("member" + i, "pw").ukey + "\"}");
		}
		ChatActivity chat = open(2, "军团", army);
		layout(chat);
		chat.findViewById(R.id.tv_action).performClick();
		XListView members = (XListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		// The list first holds 12 entries and 15 after loading more, with the 7-2 call asking from
		// offset 10.
		waitFor(() -> members.getAdapter().getCount() == 12);
		members.startLoadMore();
		waitFor(() -> members.getAdapter().getCount() == 15);
		assertEquals("10", last("7-2").str("offset", null));
		// Entry 1 is a member; tapping it starts a screen given that member's ukey as userkey.
		ArmyMember first = (ArmyMember) members.getAdapter().getItem(1);
		members.performItemClick(null, 1, 1);
		assertEquals(first.ukey, nextStarted(chat).getStringExtra("userkey"));
	}

	@Test
	public void pullingTheListDownLoadsEarlierMessages() throws Exception {
		login("me");
		StandInServer.Account him = server.addAccount("him", "pw");
		// Of fifteen stored messages the first load shows ten starting at m6; pulling down adds
		// the earlier five so m1 comes first.
		storeChats(him, 15);
		ChatActivity chat = open(0, "him", him.ukey);
		waitFor(() -> rows(chat).size() == 10);
		assertEquals("m6", rows(chat).get(0).msg);
		((XListView) chat.findViewById(R.id.lv_content)).startRefresh();
		waitFor(() -> rows(chat).size() == 15);
		assertEquals("m1", rows(chat).get(0).msg);
	}
}
