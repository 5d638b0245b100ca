/*
 * Checks XListView's pull-to-refresh and load-more through synthetic drags on a two-row list. The
 * listener counts calls to onRefresh and onLoadMore. A start needs a long enough pull, and
 * load-more must also be enabled. A running refresh or load blocks a second one until stopRefresh
 * or stopLoadMore ends it. disableLoadMore turns load-more off again.
 */
package com.nd.moyubox.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-to-refresh and load-more: each starts once and runs until the screen stops it. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private int refreshes;
	private int loads;

	/**
	 * Shows a fresh two-row list with counting callbacks before each test, and idles so layout is
	 * done.
	 */
	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts at y 100 and moves in four even steps to 100 + dy; for dy 300 the steps are 175,
		// 250, 325 and 400. A positive dy pulls down, a negative one pulls up.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 4; i++) {
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + dy * i / 4, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
		// Idles so work posted on release runs before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullPastTheHeaderRefreshesOnceUntilStopped() {
		drag(30);
		// A 30 px pull is too short to start a refresh.
		assertEquals("a short pull does not refresh", 0, refreshes);
		drag(300);
		assertEquals(1, refreshes);
		drag(300);
		assertEquals("no second refresh while one runs", 1, refreshes);
		// Only stopRefresh ends the running refresh and allows the next one.
		list.stopRefresh();
		drag(300);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullUpLoadsMoreOnlyWhenEnabledAndOneAtATime() {
		// Load-more is off until setPullLoadEnable(true).
		drag(-200);
		assertEquals("load-more starts disabled", 0, loads);
		list.setPullLoadEnable(true);
		drag(-20);
		assertEquals("a short pull does not load", 0, loads);
		drag(-200);
		assertEquals(1, loads);
		// Clicking the footer also starts a load, but not while one is running.
		list.getmFooterView().performClick();
		assertEquals("no second load while one runs", 1, loads);
		list.stopLoadMore();
		list.getmFooterView().performClick();
		assertEquals(2, loads);
		// After disableLoadMore, pulling up no longer loads, and no pull-up ever counted as a
		// refresh.
		list.disableLoadMore();
		drag(-200);
		assertEquals("no more pages", 2, loads);
		assertEquals(0, refreshes);
	}
}
