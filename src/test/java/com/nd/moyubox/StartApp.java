/*
 * Walks the launch flow from WelcomeActivity by following each activity the current screen starts,
 * until MainActivity appears. It then prints that screen's tab labels, its slide-menu entries and
 * the request codes the server recorded. Only NativeActivity gets a click, on its guide button, so
 * every other screen must start its successor by itself or waitFor never sees a next intent.
 */
package com.nd.moyubox;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.NativeActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.StandInServer;

/**
 * Starts the app: WelcomeActivity against the stand-in backend, then each screen the app opens, up
 * to MainActivity (tapping the guide's button). Prints each screen it reaches.
 * Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		while (true) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
			if (screen instanceof MainActivity) {
				break;
			}
			if (screen instanceof NativeActivity) {
				screen.findViewById(R.id.iv_goto).performClick();
			}
			final Activity current = screen;
			final Intent[] next = new Intent[1];
			// The one-element array lets the lambda hand the found intent back out, and
			// nextStarted is polled until the current screen has started something.
			waitFor(() -> (next[0] = nextStarted(current)) != null);
			// Each successor is built from the class named in the intent's component and fully set
			// up, so its own lifecycle can start the next screen.
			screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		}
		RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.rg_menu);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("  tab: " + ((TextView) tabs.getChildAt(i)).getText());
		}
		ListView menu = (ListView) screen.findViewById(R.id.lv_menu);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			System.out.println("  slide menu: " + ((MenuEntity) menu.getAdapter().getItem(i)).functionName);
		}
		StringBuilder codes = new StringBuilder("requests:");
		// Codes are appended in the order the server recorded them, giving the request sequence of
		// the whole launch.
		for (StandInServer.Call call : server.calls()) {
			codes.append(' ').append(call.code);
		}
		System.out.println(codes);
	}
}
