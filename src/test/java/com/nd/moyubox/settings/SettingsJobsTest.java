/*
 * Drives the settings screen and the feedback screen the way a signed-in user would, then checks
 * what each action leaves behind. Each test signs in first, opens the screen with open(), taps
 * views by id and waits with waitFor until the screen's asynchronous work shows up. Results are
 * checked in three places: stored preferences, the server's recorded calls (read with last and
 * count by request code), and the intents the screen starts. addPicture repeats the
 * gallery-then-preview round trip that the feedback test needs once per picture.
 */
package com.nd.moyubox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.UkeyQueryRequest;
import com.nd.moyubox.ui.acticity.AdviceSubmitActivity;
import com.nd.moyubox.ui.acticity.BindFlowerManageActivity;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.ui.acticity.SettingActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PreferenceHelper;

import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.util.SdkUtils;
import standin.backend.StandInServer;

/** Settings and feedback, opened as the slide menu of the main screen opens them. */
public class SettingsJobsTest extends AppTest {

	/**
	 * Launches the screen with an explicit intent for its own class, then runs 100 ms so that work
	 * posted during start-up has run before the caller touches any view.
	 */
	private <T extends Activity> T open(Class<T> type) {
		T screen = launch(type, new Intent(app, type));
		runFor(100);
		return screen;
	}

	@Test
	public void generalAndNotificationSettingsAreKeptAndTheMessageSwitchReachesTheServer() throws Exception {
		signIn("moyu01");
		SettingActivity settings = open(SettingActivity.class);
		// The row taps below happen only after the screen has made the ntv view visible.
		waitFor(() -> settings.findViewById(R.id.ntv).getVisibility() == View.VISIBLE);

		settings.findViewById(R.id.ly_fontsize).performClick();
		// Picks entry 2 of the font-size chooser that the tap opened; the label must then show the
		// matching size text.
		pick(2);
		assertEquals("大", text(settings, R.id.tv_fontsize));
		settings.findViewById(R.id.ly_sound).performClick();
		((SeekBar) settings.findViewById(R.id.sb_light)).setProgress(3);
		// A single tap on the sound row turns sound off. Slider progress 3 is stored under
		// "screenlight" as 10 and applied as a window brightness of 10/255, about 0.039.
		assertEquals("大", PreferenceHelper.getInstance().getString(app, SettingActivity.fontSizeKey));
		assertFalse(PreferenceHelper.getInstance().getBooleanOrDefault(app, SettingActivity.soundConfigKey, true));
		assertEquals(10, PreferenceHelper.getInstance().getIntOrDefault(app, "screenlight", 0));
		assertEquals(10 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.01f);

		settings.findViewById(R.id.ly_photo_msg).performClick();
		// The photo-message switch is confirmed by a toast, and the 2-9 call it sends carries skey
		// "@1" and value "0".
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("@1", last("2-9").str("skey", null));
		assertEquals("0", last("2-9").str("value", null));

		// The first tap on this row starts the push SDK's silent period and the second tap ends
		// it.
		settings.findViewById(R.id.ly_out_cb_photo_sound).performClick();
		assertTrue(SdkUtils.isSilentPeriod(app));
		settings.findViewById(R.id.ly_out_cb_photo_sound).performClick();
		assertFalse(SdkUtils.isSilentPeriod(app));

		// Row 0 of the version list shows the installed version name marked as latest, because the
		// server offers no newer code here.
		ListView versions = (ListView) settings.findViewById(R.id.version_list);
		String current = ((TextView) versions.getAdapter().getView(0, null, versions).findViewById(R.id.tvContent)).getText().toString();
		assertEquals("版本更新:" + CommonUtil.getInstance().getVersionName(app) + "(最新)", current);
		settings.findViewById(R.id.ll_start_fm).performClick();
		assertEquals(BindFlowerManageActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
	}

	@Test
	public void gestureSettingsWaitForThePasswordCheck() throws Exception {
		StandInServer.Account me = signIn("moyu01");
		// The account's stored password is encrypted with the server's markstr, so the server's
		// password check accepts "secret" and rejects anything else.
		me.loginpw = AppLoadingLoader.encryptPassword(app, server.markstr, "secret");
		SettingActivity settings = open(SettingActivity.class);
		CheckBox lockOn = (CheckBox) settings.findViewById(R.id.cb_gesture_switch);

		// Tapping the switch opens a password dialog rather than toggling at once. The checkbox
		// stays unchecked while the dialog waits.
		settings.findViewById(R.id.ly_gesture_switch).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.etaccount) != null);
		AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(lockOn.isChecked());
		EditText account = (EditText) check.findViewById(R.id.etaccount);
		assertEquals("moyu01", account.getText().toString());
		assertEquals(View.GONE, check.findViewById(R.id.lcheckcode).getVisibility());
		((EditText) check.findViewById(R.id.etpwd)).setText("wrong");
		// The dialog submits on its negative button. After a wrong password the check-code row
		// appears, an error toast shows and the password field is emptied.
		check.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> check.findViewById(R.id.lcheckcode).getVisibility() == View.VISIBLE);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) check.findViewById(R.id.etpwd)).getText().toString());

		((EditText) check.findViewById(R.id.etpwd)).setText("secret");
		check.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits until two 1-2 calls are recorded for the two attempts and no dialog is left
		// showing.
		waitFor(() -> count("1-2") == 2 && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
		settings.findViewById(R.id.ly_gesture_switch).performClick();
		settings.findViewById(R.id.ly_gesture_model).performClick();
		// After the passed check and the taps on the switch and model rows, both boxes are on and
		// both preferences are true. Only one 1-1 call is recorded over the whole test.
		assertTrue(lockOn.isChecked());
		assertTrue(PreferenceHelper.getInstance().getBooleanOrDefault(app, "gesture_switch", false));
		assertTrue(PreferenceHelper.getInstance().getBooleanOrDefault(app, "gesture_model", false));
		assertEquals(1, count("1-1"));
		// The gesture row opens GestureActivity with reSetting true.
		settings.findViewById(R.id.ly_gesture).performClick();
		Intent gesture = nextStarted(settings);
		assertEquals(GestureActivity.class.getName(), gesture.getComponent().getClassName());
		assertTrue(gesture.getBooleanExtra("reSetting", false));
	}

	@Test
	public void theBlacklistPagesAndLetsAPlayerGo() throws Exception {
		StandInServer.Account me = signIn("moyu01");
		// Creates twelve accounts and queries each by its ukey with an empty callback. The test
		// then waits until twelve 2-2 calls are recorded before opening settings.
		for (int i = 0; i < 12; i++) {
			StandInServer.Account other = server.addAccount("bad" + i, "pw");
			new UkeyQueryRequest(app, other.ukey).execute(new ResponseCallback2(app) {
			});
		}
		waitFor(() -> count("2-2") == 12);
		SettingActivity settings = open(SettingActivity.class);
		XListView list = (XListView) settings.findViewById(R.id.version_namelist);
		// The first load requests offset 0 and gives an adapter count of 12. A footer tap requests
		// offset 10 and the count grows to 14. Data rows start at position 1, where bad0 appears.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(0, last("2-10").num("offset", -1));
		list.getmFooterView().performClick();
		waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals(10, last("2-10").num("offset", -1));

		View row = list.getAdapter().getView(1, null, list);
		// The row label is the player name, two spaces, then the signed-in account's profile area
		// in parentheses.
		assertEquals("bad0  (" + me.profile.get("area") + ")", ((TextView) row.findViewById(R.id.tvgameinfo)).getText().toString());
		row.findViewById(R.id.tvgameinfo).performClick();
		Intent profile = nextStarted(settings);
		assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
		String ukey = profile.getStringExtra("userkey");
		// Remove sends 2-11 with the same ukey that the profile intent carried, and the adapter
		// drops from 14 to 13.
		row.findViewById(R.id.tvremove).performClick();
		waitFor(() -> count("2-11") == 1 && list.getAdapter().getCount() == 13);
		assertEquals(ukey, last("2-11").str("ukey", null));
		// Reopening the screen loads the first page again. Because bad0 was removed, position 1
		// now starts with bad1.
		XListView again = (XListView) open(SettingActivity.class).findViewById(R.id.version_namelist);
		waitFor(() -> again.getAdapter().getCount() == 12);
		View first = again.getAdapter().getView(1, null, again);
		assertTrue(((TextView) first.findViewById(R.id.tvgameinfo)).getText().toString().startsWith("bad1 "));
	}

	@Test
	public void theVersionRowOffersTheUpdateAndTheOtherRowsOpenPages() throws Exception {
		signIn("moyu01");
		// Offers a version code one above the installed one, without forcing the update, so row 0
		// shows the new code.
		server.latestVersionCode = CommonUtil.getInstance().getVersionCode(app) + 1;
		server.forceUpdate = false;
		SettingActivity settings = open(SettingActivity.class);
		ListView versions = (ListView) settings.findViewById(R.id.version_list);
		String latest = "版本更新:" + server.latestVersionCode;
		waitFor(() -> latest.equals(((TextView) versions.getAdapter().getView(0, null, versions).findViewById(R.id.tvContent)).getText().toString()));
		// Tapping row 0 shows an AlertDialog whose message names the offered code. Its negative
		// button closes the dialog.
		versions.performItemClick(null, 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("发现新版本" + server.latestVersionCode));
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runFor(100);
		assertFalse(update.isShowing());

		// Row 1 opens WebDisplayActivity with the title passed under NEWS_TITLE.
		versions.performItemClick(null, 1, 1);
		Intent page = nextStarted(settings);
		assertEquals(WebDisplayActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("功能介绍", page.getStringExtra("NEWS_TITLE"));
	}

	/** Picks a picture as the add button, the gallery and the preview screen hand it on. */
	private void addPicture(AdviceSubmitActivity advice, String name) throws Exception {
		advice.findViewById(R.id.icon_add).performClick();
		Intent gallery = nextStarted(advice);
		// The gallery result hands back a 40×30 PNG through REAL_PATH. The preview screen started
		// next must be in MODE_EDIT. Its ADDRESS extra is returned as IMG_PATH to finish adding
		// the picture.
		shadowOf(advice).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("REAL_PATH", png(name, 40, 30).getPath()));
		Intent preview = nextStarted(advice);
		assertEquals("MODE_EDIT", preview.getStringExtra("MODE"));
		shadowOf(advice).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", preview.getStringExtra("ADDRESS")));
	}

	@Test
	public void feedbackIsSentWithUpToTwoPictures() throws Exception {
		signIn("moyu01");
		// Registers an activity for the camera-capture intent so that this intent resolves in the
		// package manager during the test.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		AdviceSubmitActivity advice = open(AdviceSubmitActivity.class);
		LinearLayout thumbs = (LinearLayout) advice.findViewById(R.id.lyimg);
		// Child count before any picture is added, used as the baseline for the final thumbnail
		// count.
		int empty = thumbs.getChildCount();
		addPicture(advice, "a.png");
		addPicture(advice, "b.png");
		// A third add after two pictures is refused with a toast and adds nothing.
		advice.findViewById(R.id.icon_add).performClick();
		runFor(100);
		assertEquals("最多只能上传2张图片哦!", ShadowToast.getTextOfLatestToast());
		// After tapping the first thumbnail, adding c.png still leaves exactly two thumbnails
		// beyond the baseline.
		thumbs.getChildAt(0).performClick();
		addPicture(advice, "c.png");
		assertEquals(empty + 2, thumbs.getChildCount());

		// Submitting with no text is refused with a toast.
		advice.findViewById(R.id.btn_confrim).performClick();
		runFor(100);
		assertEquals("请输入反馈信息哦~", ShadowToast.getTextOfLatestToast());
		advice.findViewById(R.id.rbtn02).performClick();
		((EditText) advice.findViewById(R.id.etContent)).setText("商城的按钮点不动");
		advice.findViewById(R.id.btn_confrim).performClick();
		waitFor(advice::isFinishing);
		assertEquals("提交成功，等待审核中", ShadowToast.getTextOfLatestToast());
		// With rbtn02 chosen, the 8-1 call carries type 1, the typed text, "android-v" plus the
		// version name, and an attach value with two comma-separated parts. There is one 8-2 call
		// per picture, the last one with suffix png and a non-empty MIME-Base64 body.
		StandInServer.Call sent = last("8-1");
		assertEquals(1, sent.num("type", 0));
		assertEquals("商城的按钮点不动", sent.str("msg", null));
		assertEquals("android-v" + CommonUtil.getInstance().getVersionName(app), sent.str("version", null));
		assertEquals(2, sent.str("attach", "").split(",").length);
		assertEquals(2, count("8-2"));
		assertEquals("png", last("8-2").str("subfix", null));
		assertTrue(Base64.getMimeDecoder().decode(last("8-2").str("msg", "")).length > 0);
	}
}
