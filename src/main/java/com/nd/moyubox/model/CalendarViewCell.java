package com.nd.moyubox.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 日历中的一格<br>
 * Draws its date at (col, row) of a grid of square cells: the day, the lunar text, the festival
 * icon, a fill when it is the selected date, a ring when it is today and a dot when a subscribed
 * task falls on it. In a month grid, days outside the shown month are grey.
 */
public class CalendarViewCell {

	private static final int COLOR_DAY = Color.rgb(0x33, 0x33, 0x33);
	private static final int COLOR_OTHER_MONTH = Color.rgb(0xBB, 0xBB, 0xBB);
	private static final int COLOR_SELECTED = Color.rgb(0xF6, 0x82, 0x00);
	private static final int COLOR_TODAY = Color.rgb(0xF6, 0x82, 0x00);
	private static final int COLOR_EVENT = Color.rgb(0x2E, 0x9B, 0xE0);
	private static final int COLOR_EVENT_BOE = Color.rgb(0xE0, 0x3E, 0x2E);

	/**
	 * mMarsDate must be set before any draw or recycle call, since all of them dereference it.
	 */
	public MarsDate mMarsDate;

	public MarsDate getmMarsDate() {
		return mMarsDate;
	}

	public void setmMarsDate(MarsDate mMarsDate) {
		this.mMarsDate = mMarsDate;
	}

	/**
	 * 月视图<br>
	 * year and month are those of the shown month (where its day 1 lies); other days are grey.
	 */
	public void drawSelf4Month(Context context, Canvas canvas, Paint paint, float cellWidth,
			int row, int col, MarsDate focusDate, int year, int month) {
		// Both year and month are compared, so a day at the edge of a year (December beside
		// January) is still greyed.
		boolean otherMonth = mMarsDate.year != year || mMarsDate.month != month;
		drawCell(context, canvas, paint, cellWidth, row, col, focusDate, otherMonth);
	}

	/**
	 * 周视图
	 */
	public void drawSelf4Week(Context context, Canvas canvas, Paint paint, float cellWidth,
			int row, int col, MarsDate focusDate) {
		// No day is greyed here, since a week can span two months.
		drawCell(context, canvas, paint, cellWidth, row, col, focusDate, false);
	}

	/**
	 * Frees the festival icon of the date.
	 */
	public void recycle() {
		mMarsDate.recycle();
	}

	private boolean isSameDay(MarsDate date) {
		return date != null && date.year == mMarsDate.year && date.month == mMarsDate.month
				&& date.day == mMarsDate.day;
	}

	private void drawCell(Context context, Canvas canvas, Paint paint, float cellWidth,
			int row, int col, MarsDate focusDate, boolean otherMonth) {
		// Density converts the dp sizes below into pixels: on a density of 2 the 2dp padding is 4
		// pixels.
		float density = context.getResources().getDisplayMetrics().density;
		float left = col * cellWidth;
		// Rows also step by cellWidth, so cells are square: with cellWidth 60, row 2, col 3 starts
		// at (180, 120).
		float top = row * cellWidth;
		float centerX = left + cellWidth / 2;
		float pad = 2 * density;
		RectF bounds = new RectF(left + pad, top + pad, left + cellWidth - pad, top + cellWidth - pad);

		boolean selected = isSameDay(focusDate);
		// Selection wins over today: a selected today gets the fill and no ring.
		if (selected) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(COLOR_SELECTED);
			canvas.drawRoundRect(bounds, 4 * density, 4 * density, paint);
		} else if (isSameDay(new MarsDate())) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(density);
			paint.setColor(COLOR_TODAY);
			canvas.drawRoundRect(bounds, 4 * density, 4 * density, paint);
		}

		// 节日图标，画在右上角
		Bitmap icon = mMarsDate.getNetBitmap();
		// Drawing a recycled bitmap throws, so an icon freed by recycle() is skipped.
		if (icon != null && !icon.isRecycled()) {
			// The icon is a third of the cell wide and sits in the top right corner of the padded
			// bounds.
			float size = cellWidth / 3;
			canvas.drawBitmap(icon, null, new RectF(bounds.right - size, bounds.top, bounds.right,
					bounds.top + size), paint);
		}

		// The today ring leaves the paint in STROKE, so FILL is restored before the text and dot.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		// White text keeps the day readable on the selected fill.
		paint.setColor(selected ? Color.WHITE : (otherMonth ? COLOR_OTHER_MONTH : COLOR_DAY));
		paint.setTextSize(cellWidth / 3);
		// Baselines sit at 45% and 72% of the cell height, and the dot at 86%, so the three do not
		// overlap.
		canvas.drawText(String.valueOf(mMarsDate.day), centerX, top + cellWidth * 0.45f, paint);
		String lunar = mMarsDate.getLunar();
		if (lunar != null) {
			paint.setTextSize(cellWidth / 5);
			canvas.drawText(lunar, centerX, top + cellWidth * 0.72f, paint);
		}

		// 日程标记：任务的开始或结束日用另一种颜色
		if (mMarsDate.hasEvent() || mMarsDate.hasEventBOE()) {
			// When a day has both kinds of event, the start or end colour wins.
			paint.setColor(mMarsDate.hasEventBOE() ? COLOR_EVENT_BOE : COLOR_EVENT);
			canvas.drawCircle(centerX, top + cellWidth * 0.86f, 2 * density, paint);
		}
	}
}
