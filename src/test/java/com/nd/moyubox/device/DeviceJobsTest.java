/*
 * Drives device-level jobs against a StandInServer: pushes that fetch unread chats and open a tab
 * or web page, connectivity broadcasts that refresh messages and offer an update, a required
 * update closed with back, and crash logs that stay on disk until an upload succeeds. The private
 * login helper writes the signed-in preferences and waits for the saved app-loading config, so a
 * test starts signed in. settle polls a condition while advancing the main looper's clock.
 * codesSince lists only the server calls made after a given index. nextStartedOf searches the
 * queue of started activities for one class.
 */
package com.nd.moyubox.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.CrashHandler;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.service.PushService;
import standin.backend.ChatSocket;
import standin.backend.Json;
import standin.backend.StandInServer;

/** Push messages, connectivity changes, the update offer and crash reports. */
public class DeviceJobsTest extends AppTest {

	/** Stores a login the stand-in knows and the app-loading config (1-0), as the start chain leaves them. */
	private StandInServer.Account login(String account) throws Exception {
		// The signature is built from the account name and is stored below in the same JSON
		// preference as the ukey, with an empty host.
		StandInServer.Account a = server.addAccount(account, "pw");
		a.signature = "sig-" + account;
		PreferenceHelper.getInstance().putString(app, "singnature",
				"{\"signature\":\"" + a.signature + "\",\"ukey\":\"" + a.ukey + "\",\"host\":\"\"}");
		PreferenceHelper.getInstance().putString(app, "personalMsg", Json.write(a.profile));
		// Clearing these in-memory fields leaves the preferences written above as the only record
		// of the login.
		app.loginGame = null;
		app.personalMsg = null;
		// The request runs asynchronously, and its callback saves the returned datasets, so the
		// wait below is what keeps the method from returning before the config is readable.
		new VersionRequest(app, 0).execute(new ResponseCallback2(app) {
			@Override
			public void onSuccess(ApiResponse response) {
				AppLoadingLoader.saveAppLoading(app, response.datasets);
			}
		});
		waitFor(() -> AppLoadingLoader.getSavedAppLoading(app) != null);
		return a;
	}

	/** Runs the main looper with its timers until the condition holds. */
	private void settle(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			// Each poll idles the main looper for 100 ms of virtual time, so delayed posts also
			// fire; a post delayed by 350 ms runs on the fourth poll.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	private List<String> codesSince(int first) {
		// With 7 recorded calls and first = 5, this returns the codes of calls 5 and 6. first
		// equal to the size gives an empty list, and a larger first makes subList throw.
		return server.calls().subList(first, server.calls().size()).stream().map(c -> c.code).collect(Collectors.toList());
	}

	/** Hands a push to the push stand-in and returns its notification. */
	private Notification push(String extras) {
		// The notification is looked up by the id that deliver returns, after the looper has run
		// the work posted to the main thread.
		int id = PushService.deliver(app, "游戏盒子", "你有新消息", extras);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private Intent nextStartedOf(String type) {
		Intent next;
		// getNextStartedActivity removes each intent it returns, so intents of other classes ahead
		// of the match are dropped, and null means no match was left in the queue.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type)) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void pushFetchesUnreadChatsAndOpeningItShowsTheMessageTabOrTheWebPage() throws Exception {
		StandInServer.Account alice = login("alice");
		StandInServer.Account bob = server.addAccount("bob", "pw");
		Map<String, Object> chat = new LinkedHashMap<String, Object>();
		chat.put("mtype", 0);
		chat.put("ttype", 0);
		chat.put("targetid", alice.ukey);
		chat.put("ukey", bob.ukey);
		chat.put("name", "bob");
		chat.put("msg", "今晚打副本吗");
		chat.put("stime", System.currentTimeMillis() / 1000);
		chat.put("status", "0");
		// Bob's chat is queued for alice before MainActivity starts, so the push below has an
		// unread chat to fetch.
		ChatSocket.of(server).push(alice.ukey, chat);
		MainActivity main = launch(MainActivity.class, null);
		ViewPager tabs = (ViewPager) main.findViewById(R.id.container);

		Notification message = push("{\"level\":1,\"position\":\"msg\"}");
		ChatRecordDao records = new ChatRecordDao();
		// Exactly one stored chat of type 0 between alice and bob means the fetch saved bob's
		// message once.
		waitFor(() -> records.countChats(app, 0, alice.ukey, bob.ukey) == 1);
		message.contentIntent.send();
		// The tab switch may come from a posted task, so the looper is advanced until page 1 is
		// current.
		settle(() -> tabs.getCurrentItem() == 1);
		assertTrue(nextStartedOf(MainActivity.class.getName()) != null);

		// A later push fetches only what is newer than the stored chats.
		int sent = server.calls().size();
		Notification page = push("{\"level\":1,\"position\":\"\",\"url\":\"http://127.0.0.1/web/notice.html\"}");
		waitFor(() -> codesSince(sent).contains("5-5"));
		// str falls back to an empty string when the last call has no maxid field.
		assertEquals(String.valueOf(chat.get("id")), server.calls().get(server.calls().size() - 1).str("maxid", ""));
		page.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = nextStartedOf(WebDisplayActivity.class.getName());
		assertEquals("http://127.0.0.1/web/notice.html", web.getStringExtra("NEWS_URL"));
		// The count is still one, so the second fetch stored no duplicate of bob's chat.
		assertEquals(1, records.countChats(app, 0, alice.ukey, bob.ukey));
	}

	@Test
	public void networkBackRefreshesMessagesAndOffersAnUpdateThatCanBePutOff() throws Exception {
		// Version 99 with forceUpdate false gives an offer that has a later button.
		server.latestVersionCode = 99;
		server.forceUpdate = false;
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network followed by the broadcast makes the app see itself offline, and
		// zero calls shows nothing is requested then.
		shadowOf(network).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.calls().size());

		// Restoring the original NetworkInfo makes the next broadcast a reconnection.
		shadowOf(network).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_UPDATE_VIEW".equals(i.getAction())
				&& "FRIEND_MESSAGE".equals(i.getStringExtra("INTENT_ZONE"))));
		// A one-element array lets the lambda keep the dialog it found, because a lambda can only
		// capture effectively final locals.
		AlertDialog[] offer = new AlertDialog[1];
		settle(() -> (offer[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && offer[0].isShowing());
		assertTrue(String.valueOf(shadowOf(offer[0]).getMessage()).contains("发现新版本99"));
		offer[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> AppLoadingLoader.getSavedAppLoading(app) != null);
		// Putting the update off leaves exactly two calls, in this order: 9-3 and then 1-0.
		assertEquals(java.util.Arrays.asList("9-3", "1-0"), codesSince(0));

		// Still connected: nothing is asked again.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A real 500 ms sleep gives any background request time to reach the server before the
		// count is checked again.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, server.calls().size());
	}

	@Test
	public void aRequiredUpdateCancelledWithBackClosesTheApp() throws Exception {
		// Only the version is set here; the assertions below expect the offer to be a required
		// one.
		server.latestVersionCode = 99;
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		AlertDialog[] offer = new AlertDialog[1];
		settle(() -> (offer[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && offer[0].isShowing());
		assertFalse("no later for a required update", offer[0].getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		// Back is sent to the dialog itself, and the offer must close while the welcome screen
		// finishes with nothing started after it.
		offer[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(offer[0].isShowing());
		assertTrue(welcome.isFinishing());
		assertEquals(null, nextStarted(welcome));
	}

	@Test
	public void crashClosesTheScreensAndItsLogIsKeptUntilAnUploadSucceeds() throws Exception {
		login("alice");
		MainActivity open = launch(MainActivity.class, null);
		((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).uncaughtException(Thread.currentThread(),
				new IllegalStateException("副本地图加载失败"));
		waitFor(open::isFinishing);
		File logs = FileUtils.getCacheFolder(app, "/errorLog");
		// The crash leaves exactly one file in the error-log cache folder.
		assertEquals(1, logs.list().length);

		// The next 9-2 call fails, so the launch below tries the upload and the log file must
		// survive it.
		server.failNext("9-2", 1, "系统繁忙");
		launch(MainActivity.class, null);
		waitFor(() -> codesSince(0).contains("9-2"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logs.list().length);

		// Calls made before this index are ignored when the successful upload is looked for.
		int sent = server.calls().size();
		launch(MainActivity.class, null);
		waitFor(() -> logs.list().length == 0);
		// findFirst().get() throws if no 9-2 call followed the snapshot, which fails the test.
		StandInServer.Call upload = server.calls().subList(sent, server.calls().size()).stream()
				.filter(c -> c.code.equals("9-2")).findFirst().get();
		assertEquals(1, upload.num("type", 0));
		assertTrue(upload.str("msg", "").contains("副本地图加载失败"));
	}
}
