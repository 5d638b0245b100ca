/*
 * Draws a three-point pattern on a 300 by 300 LockPatternView and follows it into GestureStorage.
 * On completion, verifyPattern turns the cells into a digit string with patternToString and saves
 * it under user "u1". The test then reads that value back as cells, checks containsKey for a
 * stored and an unknown user, and saves an empty value to remove the entry.
 */
package com.nd.moyubox.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.nd.moyubox.utils.GestureStorage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A drawn gesture kept per user as GestureActivity stores it and read back as the same cells. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private String saved;

	@Test
	public void drawnPatternIsStoredAsDigitsAndLoadedBackAsTheSameCells() {
		LockPatternView view = new LockPatternView(context);
		view.layout(0, 0, 300, 300);
		// Only verifyPattern acts; it stores the finished pattern in the field saved and in
		// GestureStorage.
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void registerMoyuReceiver() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternStart(List<LockPatternView.Cell> pattern) {
			}

			@Override
			public void verifyPattern(List<LockPatternView.Cell> pattern) {
				// patternToString writes each cell as row × 3 + column.
				saved = LockPatternView.patternToString(pattern);
				GestureStorage.getInstance().saveValue(context, "u1", saved);
			}
		});
		// Cell centres are at 50, 150 and 250: top-left, top-right (over the top middle), then
		// bottom-right (over the middle right).
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 250, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 250, 250, 0));

		// The path passes over (0,1), which is added: (0,0)=0, (0,1)=1, (0,2)=2, (1,2)=5 and
		// (2,2)=8.
		assertEquals("01258", saved);
		List<LockPatternView.Cell> loaded = GestureStorage.getInstance().loadPattern(context, "u1");
		assertEquals(LockPatternView.stringToPattern(saved), loaded);
		// Index 3 is the fourth digit, 5, which is row 1, column 2.
		assertEquals(LockPatternView.Cell.of(1, 2), loaded.get(3));
		assertTrue(GestureStorage.getInstance().containsKey(context, "u1"));
		assertFalse(GestureStorage.getInstance().containsKey(context, "u2"));

		// Saving an empty string removes the user, so containsKey is false and loadPattern returns
		// null.
		GestureStorage.getInstance().saveValue(context, "u1", "");
		assertFalse(GestureStorage.getInstance().containsKey(context, "u1"));
		assertNull(GestureStorage.getInstance().loadPattern(context, "u1"));
	}
}
