package com.nd.moyubox.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.NativeActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;

import standin.backend.StandInServer;

/** Steps a user takes through the start chain, login and gesture screens. */
abstract class ShellSteps extends AppTest {

	/** Builds the next screen the given one started. */
	protected Activity follow(Activity from) throws Exception {
		// A one-slot array, because the lambda can only capture effectively final locals.
		Intent[] next = new Intent[1];
		runUntil(() -> (next[0] = nextStarted(from)) != null);
		// Builds the class the intent names and passes that intent, so its extras reach the new
		// screen.
		return launch(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
	}

	/** Starts the app at WelcomeActivity and follows it, through the guide, to MainActivity. */
	protected MainActivity startToMain() throws Exception {
		Activity screen = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		// The chain may pass through the guide, which starts the next screen only after iv_goto is
		// tapped.
		while (!(screen instanceof MainActivity)) {
			if (screen instanceof NativeActivity) {
				screen.findViewById(R.id.iv_goto).performClick();
			}
			screen = follow(screen);
		}
		return (MainActivity) screen;
	}

	/** Logs in on the login screen with the first server offered (as the stand-in's 1-2 preselects it). */
	protected void login(Activity screen, String account, String password) throws Exception {
		runUntil(() -> last("1-1") != null);
		((EditText) screen.findViewById(R.id.et_account)).setText(account);
		((EditText) screen.findViewById(R.id.et_password)).setText(password);
		screen.findViewById(R.id.btnlogin).performClick();
		ViewSwitcher panels = (ViewSwitcher) screen.findViewById(R.id.switch_view);
		// After submit, the switcher shows the server panel as child 1. Confirming it finishes the
		// login screen.
		runUntil(() -> panels.getDisplayedChild() == 1);
		screen.findViewById(R.id.btnconfirm).performClick();
		runUntil(screen::isFinishing);
	}

	/**
	 * A first start, then a login from the slide-menu header with the pattern 0-1-2-5 set as gesture;
	 * returns the MainActivity that the gesture screen opens.
	 */
	protected MainActivity loginToMain(String account) throws Exception {
		MainActivity main = startToMain();
		main.findViewById(R.id.btnlogin).performClick();
		Activity login = follow(main);
		login(login, account, "secret");
		Activity gesture = follow(login);
		// The same pattern twice: the first draw records it, the second confirms it.
		draw(gesture.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
		draw(gesture.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
		return (MainActivity) follow(gesture);
	}

	/** The request codes sent since the given count of calls. */
	protected java.util.List<String> codesSince(int first) {
		java.util.List<String> codes = new java.util.ArrayList<String>();
		// first must not exceed calls().size(), or subList throws.
		for (StandInServer.Call call : server.calls().subList(first, server.calls().size())) {
			codes.add(call.code);
		}
		return codes;
	}

	/** Draws a pattern on the lock pad (cells numbered 0-8, row by row) and runs what it posts. */
	protected static void draw(View pad, int... cells) {
		// Cell centres: on a 300x300 pad, cell 5 is at x = (2 + 0.5) * 100 = 250 and y = (1 + 0.5)
		// * 100 = 150.
		float w = pad.getWidth() / 3f;
		float h = pad.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		// Sends cells.length + 1 events: DOWN on the first cell, MOVE over the rest, UP on the
		// last again. An empty array throws on cells[-1].
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
		}
		// Runs what the pad posted, so toasts and started screens can be checked right after.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
