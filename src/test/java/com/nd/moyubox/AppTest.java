package com.nd.moyubox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.moyubox.utils.PreferenceHelper;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInServer;

/**
 * Base of the tests that run the app: the stand-in backend on 127.0.0.1 and the app pointed at it
 * through the stored preference baseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StandInServer server;
	protected CommonApplication app;

	@Before
	public void startBackend() throws Exception {
		server = new StandInServer();
		String base = server.start(0);
		app = (CommonApplication) RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance().putString(app, PreferenceHelper.KEY_BASE_URL, base);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (requests finish on background threads). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The next activity the given one started, or null. */
	protected Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
