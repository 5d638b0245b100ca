/*
 * Checks the two board modes of DrawActivity by dispatching strokes to its ADrawView. In handwrite
 * mode a stroke becomes one ImageSpan glyph in inputEdit after a pause of maxSize milliseconds,
 * and the iv_paint_redo button deletes it. In doodle mode the same button undoes, and the private
 * fields lastIndex and strokes are read by reflection to count what is shown and what is kept.
 */
package com.nd.moyubox.ui.acticity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.MotionEvent;

import com.nd.moyubox.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mars.talktools.paint.view.ADrawView;

/** Strokes drawn on the board: handwriting turns them into glyphs, doodling keeps an undo list. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

	/**
	 * EXTRA_HANDCODE selects the mode, MODE_HANDWRITE or MODE_DOODLE.
	 */
	private DrawActivity open(int mode) {
		Intent intent = new Intent().putExtra(DrawActivity.EXTRA_HANDCODE, mode);
		return Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
	}

	private void stroke(ADrawView view, float fromX, float toX) {
		// Sends down, one move through the midpoint at y 80, then up; for 20 to 120 the move lands
		// at x 70.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 80, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 60, 0));
		// Idles the looper so the touch handlers' posted work runs before the board is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric runs no frames: the board is drawn here as the screen would draw it.
		view.draw(new Canvas());
	}

	@Test
	public void handwrittenStrokeBecomesAGlyphAfterThePauseAndRedoDeletesIt() {
		DrawActivity activity = open(DrawActivity.MODE_HANDWRITE);
		stroke(activity.drawView, 20, 120);
		assertEquals(0, activity.inputEdit.getText().length());
		// The glyph is added only once a pause of maxSize milliseconds has passed after the
		// stroke.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.maxSize));
		assertEquals(1, activity.inputEdit.getText().length());
		assertEquals(1, activity.inputEdit.getText().getSpans(0, 1, ImageSpan.class).length);
		// In handwrite mode this button deletes the last glyph.
		activity.findViewById(R.id.iv_paint_redo).performClick();
		assertEquals(0, activity.inputEdit.getText().length());
	}

	@Test
	public void doodleUndoHidesTheLastStrokeAndANewStrokeDropsTheRedo() throws Exception {
		DrawActivity activity = open(DrawActivity.MODE_DOODLE);
		ADrawView board = activity.drawView;
		stroke(board, 20, 120);
		stroke(board, 40, 140);
		assertEquals(2, shown(board));
		// In doodle mode the same button undoes the last stroke.
		activity.findViewById(R.id.iv_paint_redo).performClick();
		assertEquals(1, shown(board));
		board.redo();
		assertEquals(2, shown(board));
		board.undo();
		// A new stroke after an undo drops the redo, so redo changes nothing and only 2 strokes
		// are kept.
		stroke(board, 60, 160);
		board.redo();
		assertEquals(2, shown(board));
		assertEquals(2, ((List<?>) field(board, "strokes")).size());
	}

	/** Strokes shown: the board keeps its history in private fields. */
	private static int shown(ADrawView board) throws Exception {
		// lastIndex is the index of the last shown stroke, so adding 1 gives the count; -1 means
		// none.
		return (Integer) field(board, "lastIndex") + 1;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
