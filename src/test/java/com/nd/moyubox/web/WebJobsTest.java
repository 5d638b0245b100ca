/*
 * End-to-end tests of the web screen and of the screens its pages open through the JavaScript
 * bridge, run on the app, the server and the helpers inherited from AppTest. fetch downloads the
 * page a web view currently shows. tap finds a js.name(...) call in that HTML and invokes the
 * matching annotated bridge method by reflection, and follow passes a link to the view's
 * WebViewClient. Each campaign test opens a page, taps a bridge call, drives the screen it started
 * through its views, then checks the recorded server calls and the javascript: URL the web view
 * loads with the result.
 */
package com.nd.moyubox.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.CrashHandler;
import com.nd.moyubox.R;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.ui.acticity.ChooseRemainsActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.MYGoodVoiceActivity;
import com.nd.moyubox.ui.acticity.MagicBeastDetailActivity;
import com.nd.moyubox.ui.acticity.MoyuRecordCustomActivity;
import com.nd.moyubox.ui.acticity.MultiplyPictureActivity;
import com.nd.moyubox.ui.acticity.NewYearMsgAddActivity;
import com.nd.moyubox.ui.acticity.QLotteryActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.acticity.WebFileUploadActivity;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PreferenceHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** Web pages and the campaigns they drive through the JavaScript bridge. */
public class WebJobsTest extends AppTest {

	/**
	 * The AMR file header followed by four arbitrary bytes; tests write it over recorded clips so
	 * uploads and later downloads can be compared byte for byte.
	 */
	private static final byte[] AMR = { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 };

	private String origin() {
		// Strips /api from the stored base URL to get the origin that campaign paths and the keys
		// of the served files are built on.
		return PreferenceHelper.getInstance().getString(app, PreferenceHelper.KEY_BASE_URL).replace("/api", "");
	}

	/** The web screen showing a page, opened as the campaign list opens its links. */
	private WebDisplayActivity web(String url) {
		return launch(WebDisplayActivity.class, new Intent(app, WebDisplayActivity.class).putExtra("NEWS_URL", url)
				.putExtra("NEWS_TITLE", "").putExtra("NEWS_TITLE_STYLE", false));
	}

	private static WebView view(Activity screen) {
		return (WebView) screen.findViewById(R.id.webview);
	}

	/** The page each web view shows (a javascript: url runs in the page, which stays). */
	private final java.util.Map<WebView, String> pages = new java.util.HashMap<WebView, String>();

	/** The page the web view shows, as the stand-in serves it. */
	private String fetch(WebView view) throws Exception {
		// Without this guard a bridge callback that loads a javascript: URL would make the next
		// fetch try to open that URL instead of the page.
		if (!shadowOf(view).getLastLoadedUrl().startsWith("javascript:")) {
			pages.put(view, shadowOf(view).getLastLoadedUrl());
		}
		HttpURLConnection page = (HttpURLConnection) new URL(pages.get(view)).openConnection();
		// The page must be labelled as UTF-8 HTML, and decoding it as UTF-8 keeps its non-ASCII
		// text intact for the pattern searches.
		assertEquals("text/html;charset=UTF-8", page.getContentType());
		return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Does what the page's link js.name(...) does in a browser: calls that method of the object the
	 * screen gave the page as "js" (only methods marked for JavaScript are reachable), with the
	 * link's literal arguments; a page variable takes the next of values. Returns what it started.
	 */
	private Intent tap(WebDisplayActivity screen, String name, Object... values) throws Exception {
		String page = fetch(view(screen));
		// Finds the first js.name( call on the page and captures its raw argument text; for
		// js.f(3,'a',x) the group is 3,'a',x.
		Matcher call = Pattern.compile("js\\." + name + "\\(([^)]*)\\)").matcher(page);
		assertTrue(name + " is not on the page", call.find());
		// An empty argument list must give no arguments, because split on an empty string returns
		// one empty element.
		String[] args = call.group(1).isEmpty() ? new String[0] : call.group(1).split(",");
		Object bridge = shadowOf(view(screen)).getJavascriptInterface("js");
		for (Method method : bridge.getClass().getMethods()) {
			// Overloads are told apart only by argument count, so the first public method with
			// this name and arity is the one called.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				assertTrue(name, method.isAnnotationPresent(JavascriptInterface.class));
				Object[] params = new Object[args.length];
				for (int i = 0, v = 0; i < args.length; i++) {
					String arg = args[i].trim();
					// A quoted literal loses its quotes, a run of digits becomes an Integer, and
					// anything else counts as a page variable and takes the next caller value; for
					// js.f(3,'a',x) with values ("u") the parameters are 3, "a", "u".
					params[i] = arg.startsWith("'") ? arg.substring(1, arg.length() - 1)
							: arg.matches("\\d+") ? (Object) Integer.parseInt(arg) : values[v++];
				}
				method.invoke(bridge, params);
				// Work the bridge method posts to the main thread runs here, before the screen is
				// asked what it started.
				shadowOf(Looper.getMainLooper()).idle();
				// Gives null when the call started nothing, which the signed-out lottery tap
				// relies on.
				return nextStarted(screen);
			}
		}
		// Reached only when no public bridge method has both the name and the argument count.
		fail(name + " is not on the bridge");
		return null;
	}

	/** Launches the screen a tap started, which must be of the given type. */
	private <T extends Activity> T launchStarted(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** Follows a link of the page as the web view does. */
	private static void follow(WebView view, String url) {
		// fetch next reads the view's last loaded URL, so this relies on the client loading the
		// link into the view itself; the override's return value is ignored.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** The bytes the stand-in serves at url. */
	private byte[] served(String url) {
		// The keys of server.files are paths, so the origin is removed from the full URL before
		// the lookup.
		return server.files.get(url.replace(origin(), ""));
	}

	@Test
	public void theSiteLoadsWithProgressAndItsCampaignsReachTheirScreensThroughTheBridge() throws Exception {
		signIn("moyu01");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The site address from the loaded config, with the source parameter and the app's version
		// name appended.
		String site = app.getAppLoading().getWeb_zixun() + "?source=moyubox" + CrashHandler.getVersionName(app);
		WebDisplayActivity web = launch(WebDisplayActivity.class, new Intent(app, WebDisplayActivity.class)
				.putExtra("NEWS_TITLE", "手机官网").putExtra("NEWS_URL", site));
		WebView view = view(web);
		assertEquals("手机官网", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		// The screen adds further parameters after its own &, including agent=0, so only the
		// prefix is compared exactly.
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(site + "&"));
		assertTrue(shadowOf(view).getLastLoadedUrl().contains("&agent=0"));
		View progress = web.findViewById(R.id.processbar);
		// Progress below 100 must show the bar and 100 must hide it again.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 60);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, progress.getVisibility());

		Intent login = tap(web, "login");
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent names the web screen as the target, so the web screen can be reached
		// again after login.
		assertEquals(WebDisplayActivity.class.getName(), login.getStringExtra("gesture_check_target"));
		String[] campaigns = new String[6];
		// The home page links six campaign pages; their absolute URLs are collected in page order,
		// and each one is opened with follow before that campaign's bridge calls are tapped.
		Matcher links = Pattern.compile("href=\"(/web/campaign/\\d+\\.html)\"").matcher(fetch(view));
		for (int i = 0; i < campaigns.length; i++) {
			assertTrue(links.find());
			campaigns[i] = origin() + links.group(1);
		}

		follow(view, campaigns[0]);
		assertEquals(MYGoodVoiceActivity.class.getName(), tap(web, "jumpTo").getComponent().getClassName());
		follow(view, campaigns[1]);
		assertEquals(QLotteryActivity.class.getName(), tap(web, "lottery").getComponent().getClassName());
		follow(view, campaigns[2]);
		Intent packet = tap(web, "sendQsheep");
		assertEquals(ChooseRemainsActivity.class.getName(), packet.getComponent().getClassName());
		assertEquals(1, packet.getIntExtra("model", 0));
		Intent sheep = tap(web, "qSheepAttribute");
		assertEquals(MagicBeastDetailActivity.class.getName(), sheep.getComponent().getClassName());
		assertEquals("1", ((BeastsBean) sheep.getSerializableExtra("Beast")).getId());
		follow(view, campaigns[3]);
		assertEquals(NewYearMsgAddActivity.class.getName(), tap(web, "sendEmbrassingThing").getComponent().getClassName());
		follow(view, campaigns[4]);
		Intent pictures = tap(web, "uploadPic");
		assertEquals(MultiplyPictureActivity.class.getName(), pictures.getComponent().getClassName());
		// The page's uploadPic call passes 3 and 500x300, which arrive as the picker's num and
		// size extras.
		assertEquals(3, pictures.getIntExtra("num", 0));
		assertEquals("500x300", pictures.getStringExtra("size"));
		follow(view, campaigns[5]);
		Intent record = tap(web, "uploadRecord");
		assertEquals(MoyuRecordCustomActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("onRecord", record.getStringExtra("callback"));
	}

	@Test
	public void aFailedPageShowsTheErrorPageAndALoginReopensThePage() throws Exception {
		// Only the config is loaded, with no sign-in, so the lottery call shows the login toast
		// and starts no screen.
		loadConfig();
		String campaign = origin() + "/web/campaign/2.html";
		WebDisplayActivity web = web(campaign);
		WebView view = view(web);
		assertEquals(View.GONE, web.findViewById(R.id.layout0).getVisibility());
		assertNull(tap(web, "lottery"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// A host lookup failure makes the screen load the error page bundled in the assets, whose
		// text the next line checks.
		shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "", campaign);
		assertEquals("file:///android_asset/webmiss/index.html", shadowOf(view).getLastLoadedUrl());
		assertTrue(new String(app.getAssets().open("webmiss/index.html").readAllBytes(), StandardCharsets.UTF_8).contains("重试"));

		// The login broadcast makes the web screen finish and start a new web screen with the same
		// URL, so the page reloads signed in.
		app.sendBroadcast(new Intent("com.moyu.login"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.isFinishing());
		Intent again = nextStarted(web);
		assertEquals(WebDisplayActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(campaign, again.getStringExtra("NEWS_URL"));
	}

	/** Shakes the phone: two accelerometer samples 150 ms apart (the detector reads the wall clock). */
	private static void shake(SensorManager sensors) throws InterruptedException {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (float move : new float[] { 0, 100 }) {
			// The pause comes before each sample, so the gap from whatever came before, launch or
			// the last shake, is at least 150 ms by the wall clock.
			Thread.sleep(150);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { move, move, 9 }).build());
		}
	}

	@Test
	public void shakingDrawsAPrizeUntilTheDrawsAreUsedUp() throws Exception {
		signIn("moyu01");
		// Every media player reports a length of 2000 ms, which each later runFor(2000) plays
		// through before the result is awaited.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The sensor manager has no accelerometer until one is added, and the lottery screen needs
		// one to register its shake listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		QLotteryActivity lottery = launchStarted(QLotteryActivity.class, tap(web(origin() + "/web/campaign/2.html"), "lottery"));
		View result = lottery.findViewById(R.id.lottery_result);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		shake(sensors);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Once a shake is detected the listener is removed, so further shakes have nothing to
		// reach until the next round.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		runFor(2000);
		waitFor(() -> result.getVisibility() == View.VISIBLE);
		assertEquals("羊咩咩5只", ((TextView) result.findViewById(R.id.lottery_result_txt)).getText().toString());
		assertTrue(shadowOf(vibrator).isCancelled());

		// For draws 2 to 4, clicking the result brings back the lottery panel, a shake starts a
		// draw, and the wait checks that the count of 3-1-2 calls equals the draw number. The
		// fourth draw ends with the used-up toast, so no result panel is required for it.
		for (int draw = 2; draw <= 4; draw++) {
			result.performClick();
			assertEquals(View.VISIBLE, lottery.findViewById(R.id.lottery_show).getVisibility());
			shake(sensors);
			runFor(2000);
			// Copied into an effectively final local so the lambda can read the loop value.
			long draws = draw;
			waitFor(() -> count("3-1-2") == draws && (result.getVisibility() == View.VISIBLE || draws == 4));
		}
		waitFor(() -> "您的摇奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the screen is listening for shakes again.
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void aStoryWithPicturesFromTheGalleryAndTheCameraIsPosted() throws Exception {
		signIn("moyu01");
		// Registers a handler for the image-capture intent so the camera option has an activity to
		// start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		NewYearMsgAddActivity story = launchStarted(NewYearMsgAddActivity.class, tap(web(origin() + "/web/campaign/4.html"), "sendEmbrassingThing"));
		LinearLayout tiles = (LinearLayout) story.findViewById(R.id.hcv_content);

		// The last tile adds a picture; in its dialog, button1 leads to the gallery and button2 to
		// the camera.
		tiles.getChildAt(tiles.getChildCount() - 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent gallery = nextStarted(story);
		// The gallery returns a real path, and the screen then opens a preview whose result hands
		// back the path it was given as ADDRESS.
		shadowOf(story).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("REAL_PATH", png("a.png", 800, 600).getPath()));
		Intent preview = nextStarted(story);
		shadowOf(story).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", preview.getStringExtra("ADDRESS")));
		tiles.getChildAt(tiles.getChildCount() - 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		Intent camera = nextStarted(story);
		// The camera is expected to write to the file named in EXTRA_OUTPUT, so a picture is moved
		// there before the OK result, which carries no data.
		png("shot.png", 800, 600).renameTo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(story).receiveResult(camera, Activity.RESULT_OK, null);
		// Two picture tiles plus the add tile.
		assertEquals(3, tiles.getChildCount());

		EditText text = (EditText) story.findViewById(R.id.et_twitter);
		text.setText("年夜饭");
		story.findViewById(R.id.tv_action).performClick();
		runFor(10);
		// Three characters is below the seven-character minimum the toast states, so nothing is
		// posted and the screen stays open.
		assertEquals("亲爱的魔友,糗事不能少于7字。", ShadowToast.getTextOfLatestToast());
		text.setText("年夜饭把饺子煮成了片儿汤");
		story.findViewById(R.id.tv_action).performClick();
		waitFor(story::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		StandInServer.Call posted = last("3-1-3");
		assertEquals("年夜饭把饺子煮成了片儿汤", posted.str("msg", null));
		assertEquals(1, posted.num("stype", 0));
		// attach holds the uploaded picture URLs separated by semicolons, and each one must be
		// served and decode as an image.
		String[] urls = posted.str("attach", "").split(";");
		assertEquals(2, urls.length);
		for (String url : urls) {
			assertTrue(android.graphics.BitmapFactory.decodeByteArray(served(url), 0, served(url).length) != null);
		}
	}

	@Test
	public void aRecordedSongIsChosenNamedAndUploadedAndItsIdGoesBackToThePage() throws Exception {
		signIn("moyu01");
		// the operator's config: clips of 1 to 20 seconds
		AppLoading config = app.getAppLoading();
		config.music = "1-20";
		app.setAppLoading(config);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebDisplayActivity web = web(origin() + "/web/campaign/1.html");
		Intent opened = tap(web, "jumpTo");
		MYGoodVoiceActivity voice = launchStarted(MYGoodVoiceActivity.class, opened);
		ListView songs = (ListView) voice.findViewById(R.id.lin_list);

		voice.findViewById(R.id.lout_bottom).performClick();
		assertEquals("请先选中您最满意的歌曲", ShadowToast.getTextOfLatestToast());
		voice.findViewById(R.id.ivoice).performClick();
		// Records for 1.2 seconds of wall time, longer than the configured one-second minimum,
		// before the clip is overwritten with the AMR bytes and recording is stopped.
		Thread.sleep(1200);
		// The recorder's file is expected to be the only one in the voice cache folder.
		File clip = new File(FileUtils.getCacheBaseDir(app), "voice").listFiles()[0];
		Files.write(clip.toPath(), AMR);
		voice.findViewById(R.id.ivoice).performClick();
		waitFor(() -> songs.getAdapter().getCount() == 1);
		// A song must be selected before the bottom button opens the naming dialog; the earlier
		// click without a selection only gave the toast.
		songs.performItemClick(null, 0, 0);
		voice.findViewById(R.id.lout_bottom).performClick();
		android.app.Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.image)).setText("新年好");
		name.findViewById(R.id.confirm).performClick();
		waitFor(voice::isFinishing);
		StandInServer.Call upload = last("19-1");
		assertEquals("新年好", upload.str("music", null));
		// The MIME decoder tolerates line breaks in the amr field, and the decoded bytes must
		// equal the clip exactly.
		assertTrue(Arrays.equals(AMR, Base64.getMimeDecoder().decode(upload.str("amr", ""))));

		Intent result = shadowOf(voice).getResultIntent();
		assertTrue(Arrays.equals(AMR, served(result.getStringExtra("src"))));
		shadowOf(web).receiveResult(opened, Activity.RESULT_OK, result);
		// The page learns the new song's id through a javascript: URL that calls loadnews with it.
		assertEquals("javascript:loadnews('" + result.getStringExtra("id") + "')", shadowOf(view(web)).getLastLoadedUrl());
	}

	@Test
	public void aRecordingWithinTheLimitsIsUploadedAndItsUrlGoesBackToThePage() throws Exception {
		signIn("moyu01");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebDisplayActivity web = web(origin() + "/web/campaign/6.html");
		Intent opened = tap(web, "uploadRecord");
		MoyuRecordCustomActivity record = launchStarted(MoyuRecordCustomActivity.class, opened);
		View button = record.findViewById(R.id.iv_record_opt);
		ViewSwitcher panels = (ViewSwitcher) record.findViewById(R.id.vs_record);

		// Starting and at once stopping gives a recording that is too short, so the toast shows
		// and the first panel stays.
		button.performClick();
		button.performClick();
		runFor(10);
		assertEquals(record.getString(R.string.record_is_too_shore), ShadowToast.getTextOfLatestToast());
		assertEquals(0, panels.getDisplayedChild());
		button.performClick();
		// 1.6 seconds of wall time makes this recording long enough; every clip file is then
		// overwritten with the AMR bytes before stopping.
		Thread.sleep(1600);
		runFor(10);
		for (File clip : new File(FileUtils.getCacheBaseDir(app), "voice").listFiles()) {
			Files.write(clip.toPath(), AMR);
		}
		button.performClick();
		assertEquals(1, panels.getDisplayedChild());
		record.findViewById(R.id.iv_record_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(record::isFinishing);
		// The upload body must be exactly the clip bytes.
		assertTrue(Arrays.equals(AMR, last("4-3-1").body));

		shadowOf(web).receiveResult(opened, Activity.RESULT_OK, shadowOf(record).getResultIntent());
		String js = shadowOf(view(web)).getLastLoadedUrl();
		assertTrue(js.startsWith("javascript:onRecord({"));
		// Strips the javascript:onRecord( prefix and the final ) to parse the JSON argument, whose
		// record field is the uploaded file's URL.
		String url = new JSONObject(js.substring("javascript:onRecord(".length(), js.length() - 1)).getString("record");
		assertTrue(Arrays.equals(AMR, served(url)));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// mediaPlay's argument is a page variable, so the URL is passed in as the value.
		tap(web, "mediaPlay", url);
		// Playback saves the file into the voice cache under the URL's last path segment; a URL
		// ending in /a.amr would give voice/a.amr, and waiting until its length equals the AMR
		// size shows that the whole file arrived.
		File played = new File(FileUtils.getCacheBaseDir(app) + "/voice" + url.substring(url.lastIndexOf('/')));
		waitFor(() -> played.length() == AMR.length);
	}

	/** The phone's picture gallery (the media store), listing the pictures in gallery/, oldest first. */
	public static class Gallery extends QueryProvider {
		/**
		 * Ignores the projection, selection and order, and returns one DATA column holding each
		 * file path in gallery/ sorted by path; the folder must exist, since listFiles returns
		 * null when it does not.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor pictures = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			File[] files = new File(getContext().getCacheDir(), "gallery").listFiles();
			Arrays.sort(files);
			for (File file : files) {
				pictures.addRow(new Object[] { file.getPath() });
			}
			return pictures;
		}
	}

	@Test
	public void picturesPickedFromTheGalleryAreUploadedAndTheirUrlsGoBackToThePage() throws Exception {
		signIn("moyu01");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String name : new String[] { "1.png", "2.png", "3.png" }) {
			png("gallery/" + name, 800, 600);
		}
		// Installs Gallery as the media store provider, so the picker's query lists the three
		// files.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		WebDisplayActivity web = web(origin() + "/web/campaign/5.html");
		Intent opened = tap(web, "uploadPic");
		MultiplyPictureActivity pick = launchStarted(MultiplyPictureActivity.class, opened);
		GridView grid = (GridView) pick.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());

		// Confirming with nothing checked only shows a toast and uploads nothing.
		pick.findViewById(R.id.iv2).performClick();
		runFor(10);
		assertEquals("请选择图片!", ShadowToast.getTextOfLatestToast());
		// Checking items 0 and 2 sets the count label to 2, and confirming then uploads both.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkcode).performClick();
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.checkcode).performClick();
		assertEquals("2", ((TextView) pick.findViewById(R.id.iv1)).getText().toString());
		pick.findViewById(R.id.iv2).performClick();
		waitFor(pick::isFinishing);
		assertEquals(2, count("4-3-1"));
		assertTrue(android.graphics.BitmapFactory.decodeByteArray(last("4-3-1").body, 0, last("4-3-1").body.length) != null);

		Intent result = shadowOf(pick).getResultIntent();
		// The result joins the URLs with ¤, and the page receives them as a JSON pic array inside
		// onPics.
		String[] urls = result.getStringExtra("urls").split("¤");
		assertEquals(2, urls.length);
		shadowOf(web).receiveResult(opened, Activity.RESULT_OK, result);
		assertEquals("javascript:onPics('{pic:[\"" + urls[0] + "\",\"" + urls[1] + "\"]}')", shadowOf(view(web)).getLastLoadedUrl());
		assertTrue(served(urls[1]) != null);
	}

	@Test
	public void theVotePageComesFromTheConfiguredServer() throws Exception {
		signIn("moyu01");
		WebFileUploadActivity vote = launch(WebFileUploadActivity.class, new Intent(app, WebFileUploadActivity.class));
		String url = shadowOf(view(vote)).getLastLoadedUrl();
		// The vote URL is built on the origin with fixed query parameters ending in hzsid, whose
		// value is not checked.
		assertTrue(url.startsWith(origin() + "/act/vote2015/index/?a=portal.example&agent=0&hzsid="));
		assertTrue(fetch(view(vote)).contains("<html>"));
	}
}
