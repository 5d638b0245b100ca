package com.nd.moyubox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.BaseRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.ui.acticity.CalendarSubActivity;
import com.nd.moyubox.ui.fragment.AddFriendFragment;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;
import com.nd.moyubox.ui.fragment.FriendListFragment;
import com.nd.moyubox.ui.fragment.GroupFragment;
import com.nd.moyubox.ui.fragment.MessageFragment;
import com.nd.moyubox.ui.fragment.ToolsFragment;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.ChatSocket;
import standin.backend.Json;
import standin.backend.StandInServer;

/**
 * Base of the tests that run the app: the stand-in backend on 127.0.0.1 and the app pointed at it
 * through the stored preference baseUrl, and the steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** A content provider of the device (gallery, contacts…) that only answers queries. */
	public abstract static class QueryProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	protected StandInServer server;
	protected CommonApplication app;
	private ServiceController<ReceiveMsgService> messageService;

	@Before
	public void startBackend() throws Exception {
		forgetProcessState();
		server = new StandInServer();
		String base = server.start(0);
		app = (CommonApplication) RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance().putString(app, PreferenceHelper.KEY_BASE_URL, base);
	}

	@After
	public void stopBackend() throws Exception {
		if (messageService != null) {
			messageService.destroy();
		}
		// The app's requests run one after another on AsyncTask's background queue, which outlives
		// the test: the ones still queued end here, while the stand-in still answers them (one cut
		// off by its stop could wait out its 30 s read timeout), and what they post for the main
		// looper is dropped with it, instead of reaching the screens of the next test.
		CountDownLatch queued = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		queued.await(10, TimeUnit.SECONDS);
		ChatSocket.of(server).close();
		server.stop();
	}

	/**
	 * Each test is a fresh start of the app, while static fields live as long as the JVM: the
	 * friends tab's shared pages (each holds the activity of the test that made it) and the flags a
	 * screen resets only when it is destroyed, which a test's screens never are.
	 */
	private static void forgetProcessState() throws Exception {
		for (Class<?> page : new Class<?>[] { MessageFragment.class, FriendListFragment.class, GroupFragment.class,
				AddFriendFragment.class, ToolsFragment.class }) {
			Field instance = page.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		FlowerRankFragment.setFirstSendLoad(true);
		FlowerRankFragment.setFirstReceiveLoad(true);
		FlowerRankFragment.setFirstTotalLoad(true);
		CalendarSubActivity.needRefresh = false;
	}

	/**
	 * Runs the main looper until the condition holds (requests finish on background threads). Only
	 * the time spent waiting for them counts towards the 10 s limit, not the main looper's own work.
	 */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		for (int waited = 0;; waited += 10) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (waited >= 10000) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Like waitFor, with the main looper's clock running (timers, animations, delayed posts). */
	protected void runUntil(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			runFor(100);
			return condition.call();
		});
	}

	/** Runs the main looper's clock for the given time. */
	protected static void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The next activity the given one started, or null. */
	protected Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next activity the given one started, waiting for it. */
	protected Intent started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(from)) != null);
		return next[0];
	}

	/** Launches the screen the given one started, which must be of the given type. */
	protected <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
		Intent next = started(from);
		if (!type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError(type.getName() + " expected, " + next.getComponent().getClassName() + " started");
		}
		return launch(type, next);
	}

	/** Shows a fragment in an activity, as MainActivity's pages are shown. */
	protected ActivityController<FragmentActivity> host(Fragment fragment) throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		FrameLayout root = new FrameLayout(host.get());
		root.setId(R.id.container);
		host.get().setContentView(root);
		host.get().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		waitFor(fragment::isResumed);
		return host;
	}

	/** A player the stand-in knows, logged in on another device (online) or not. */
	protected StandInServer.Account player(String account, boolean online) {
		StandInServer.Account a = server.account(account) != null ? server.account(account) : server.addAccount(account, "pw");
		a.signature = online ? "sig-" + account : "";
		return a;
	}

	/**
	 * Logs the player in (made when new) as the login screens leave it: the session (1-3) and the
	 * profile (2-1) stored, and the app-loading config (1-0) when none is stored yet.
	 */
	protected StandInServer.Account signIn(String account) throws Exception {
		StandInServer.Account a = player(account, true);
		PreferenceHelper.getInstance().putString(app, "singnature", Json.write(StandInServer.map("signature", a.signature,
				"host", server.chatHost, "ukey", a.ukey)));
		PreferenceHelper.getInstance().putString(app, "personalMsg", Json.write(a.profile));
		PreferenceHelper.getInstance().putString(app, "recentAccount", account);
		app.loginGame = null;
		app.personalMsg = null;
		if (AppLoadingLoader.getSavedAppLoading(app) == null) {
			loadConfig();
		}
		return a;
	}

	/** Drops the stored login, as a logout leaves the app. */
	protected void signOut() {
		PreferenceHelper.getInstance().putString(app, "singnature", "");
		PreferenceHelper.getInstance().putString(app, "personalMsg", "");
		app.loginGame = null;
		app.personalMsg = null;
	}

	/** Fetches the app-loading config (1-0) and stores it as the start screen does; returns it. */
	protected String loadConfig() throws Exception {
		String config = send(new VersionRequest(app, 0));
		AppLoadingLoader.saveAppLoading(app, config);
		return config;
	}

	/** Opens the stand-in's chat socket, logs in and starts the app's message service on it. */
	protected StandInServer.Account connect(String account) throws Exception {
		ChatSocket socket = ChatSocket.of(server);
		socket.open();
		StandInServer.Account a = signIn(account);
		messageService = Robolectric.buildService(ReceiveMsgService.class).create();
		// the system's connectivity broadcast, which the service waits for before it connects
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> socket.isOnline(a.ukey));
		return a;
	}

	/** Sends one of the app's requests as the stored login; its datasets, or null when it fails. */
	protected String send(BaseRequest request) throws Exception {
		String[] datasets = new String[1];
		boolean[] done = new boolean[1];
		request.execute(new ResponseCallback2(app) {
			@Override
			public void onSuccess(ApiResponse response) {
				datasets[0] = response.datasets;
				done[0] = true;
			}

			@Override
			public void onFailure(Exception e) {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		return datasets[0];
	}

	/**
	 * Sends a request as another client would: as the player from (null: no session), straight to
	 * the stand-in. Returns the datasets of the answer.
	 */
	protected String callAs(StandInServer.Account from, String code, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(PreferenceHelper.getInstance().getString(app,
				PreferenceHelper.KEY_BASE_URL)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("ACTION", code);
		if (from != null) {
			c.setRequestProperty("SIGNATURE", from.signature);
		}
		c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			Map<?, ?> answer = (Map<?, ?>) Json.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return String.valueOf(answer.get("datasets"));
		}
	}

	/** The last call of this code the stand-in got, or null. */
	protected StandInServer.Call last(String code) {
		StandInServer.Call found = null;
		for (StandInServer.Call c : server.calls()) {
			found = c.code.equals(code) ? c : found;
		}
		return found;
	}

	/** How many calls of this code the stand-in got. */
	protected int count(String code) {
		return (int) server.calls().stream().filter(c -> c.code.equals(code)).count();
	}

	/** The text of the latest toast, once what is posted to the main looper has run. */
	protected String toast() throws Exception {
		waitFor(() -> true);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks the item with this text (or "name") in the drop-down list shown last. */
	protected void pick(String text) {
		ListView items = popupList();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			Object item = items.getAdapter().getItem(i);
			if (text.equals(item instanceof Map ? ((Map<?, ?>) item).get("name") : item)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " is not offered");
	}

	/** Picks the row at this position in the drop-down list shown last. */
	protected void pick(int position) {
		popupList().performItemClick(null, position, position);
	}

	private ListView popupList() {
		View content = shadowOf(app).getLatestPopupWindow().getContentView();
		return content instanceof ListView ? (ListView) content : (ListView) content.findViewById(R.id.list_data);
	}

	/** A field of an object (or of a class it extends) that no view or accessor gives out. */
	protected static Object field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** A PNG picture of the given size in the app's cache folder, as a picture picked or taken. */
	protected File png(String name, int width, int height) throws Exception {
		File file = new File(app.getCacheDir(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
