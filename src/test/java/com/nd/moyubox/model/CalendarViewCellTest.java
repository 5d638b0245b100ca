/*
 * Checks what CalendarViewCell draws by handing it a Canvas subclass, Recorder, that logs each
 * drawing call as a string. Round rects are logged as "fill" or "ring" by paint style, text with
 * its paint colour, circles as "dot" with colour, and bitmaps as "icon". draw() builds a cell for
 * one date and runs either the month or the week drawing, with 2030-2-10 as the focused date. The
 * tests then compare colours and the order of calls in those logs.
 */
package com.nd.moyubox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a calendar cell draws, taken down by a canvas that records each call with its paint. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewCellTest {

	/**
	 * Only these four calls are recorded; any other drawing goes to Canvas unlogged.
	 */
	static class Recorder extends Canvas {
		final List<String> ops = new ArrayList<String>();

		@Override
		public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
			// Any style other than FILL is logged as a ring.
			ops.add(paint.getStyle() == Paint.Style.FILL ? "fill" : "ring");
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// The colour int comes last so dayColor can read it after the final space.
			ops.add("text " + text + " " + paint.getColor());
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			ops.add("dot " + paint.getColor());
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
			ops.add("icon");
		}
	}

	private final MarsDate focus = new MarsDate(2030, 2, 10);

	/** Draws the date as a cell of the month view of February 2030, or of a week view. */
	private List<String> draw(MarsDate date, boolean month) {
		Recorder canvas = new Recorder();
		CalendarViewCell cell = new CalendarViewCell();
		cell.setmMarsDate(date);
		if (month) {
			// The last two arguments give the month on show, so a January date counts as outside
			// it.
			cell.drawSelf4Month(RuntimeEnvironment.getApplication(), canvas, new Paint(), 70, 1, 2, focus, 2030, 2);
		} else {
			cell.drawSelf4Week(RuntimeEnvironment.getApplication(), canvas, new Paint(), 70, 0, 2, focus);
		}
		return canvas.ops;
	}

	/**
	 * The trailing space in the prefix stops day 1 from matching "text 11 …". Fails with the whole
	 * log if the day was never drawn.
	 */
	private static String dayColor(List<String> ops, int day) {
		for (String op : ops) {
			if (op.startsWith("text " + day + " ")) {
				return op.substring(op.lastIndexOf(' ') + 1);
			}
		}
		throw new AssertionError("day not drawn: " + ops);
	}

	@Test
	public void otherMonthDaysAreGreyAndTheFocusedDayIsFilled() {
		List<String> otherMonth = draw(new MarsDate(2030, 1, 31), true);
		List<String> inMonth = draw(new MarsDate(2030, 2, 11), true);
		List<String> focused = draw(new MarsDate(2030, 2, 10), true);

		// A January day is coloured differently from a February one in the month view. In the week
		// view, the same January day keeps the normal colour.
		assertNotEquals(dayColor(inMonth, 11), dayColor(otherMonth, 31));
		assertEquals(dayColor(inMonth, 11), dayColor(draw(new MarsDate(2030, 1, 31), false), 31));
		assertFalse(inMonth.contains("fill"));
		// The focused day is drawn on a filled rect first, with white text.
		assertEquals("fill", focused.get(0));
		assertEquals(String.valueOf(Color.WHITE), dayColor(focused, 10));
	}

	@Test
	public void todayIsRingedAndEventDaysCarryADotAndFestivalsAnIcon() {
		// The no-argument MarsDate is today. The event flag and bitmap make the cell draw a dot
		// and an icon.
		MarsDate today = new MarsDate();
		today.setEvent(true);
		today.setNetBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		List<String> ops = draw(today, false);
		assertEquals("ring", ops.get(0));
		assertTrue(ops.contains("icon"));

		MarsDate boundary = new MarsDate(2030, 2, 12);
		boundary.setEvent(true);
		boundary.setEventBOE(true);
		// The event dot is the last call logged.
		String dot = ops.get(ops.size() - 1);
		assertTrue(dot.startsWith("dot "));
		String boundaryDot = draw(boundary, false).get(draw(boundary, false).size() - 1);
		assertTrue(boundaryDot.startsWith("dot "));
		// A date flagged with setEventBOE gets a dot of another colour.
		assertNotEquals(dot, boundaryDot);
		List<String> plain = draw(new MarsDate(2030, 2, 13), false);
		// An ordinary day, not today and without an event, gets neither a ring nor a final dot.
		assertFalse(plain.contains("ring") || plain.get(plain.size() - 1).startsWith("dot "));
	}
}
