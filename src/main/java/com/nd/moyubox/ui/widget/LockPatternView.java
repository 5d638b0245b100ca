/*
 * Turns a finger path over a 3×3 grid into an ordered list of shared Cell instances. onTouchEvent
 * hit-tests each point and addCell appends cells, filling a skipped middle cell on straight jumps
 * and reporting each step; release hands a copy of the pattern to verifyPattern. pattern and
 * selected always change together, and onDraw renders both plus a rubber-band line to the last
 * touch point. The pattern is saved with the view's state as its digit string.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指依次划过的点组成图案，抬起时交给 OnPatternListener.verifyPattern。
 * 图案可用 patternToString 转成字符串保存，每个点一个数字 row * 3 + column，例如 "0124"。
 */
public class LockPatternView extends View {

	/**
	 * 一个格点；九个实例共用，所以可以直接用 == 或 equals 比较。
	 */
	public static class Cell {
		/**
		 * Cells are created once here, so each row and column pair has exactly one instance.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public static Cell of(int row, int column) {
			// A row or column outside 0..2 throws ArrayIndexOutOfBoundsException.
			return CELLS[row][column];
		}
	}

	/**
	 * 手势回调：按下开始一个新图案时 registerMoyuReceiver，每连上一个点 onPatternStart（当前已连的点），
	 * 抬起时 verifyPattern（完整图案），图案被清掉时 onPatternCleared。
	 */
	public interface OnPatternListener {
		void registerMoyuReceiver();

		void onPatternCleared();

		void onPatternStart(List<Cell> pattern);

		void verifyPattern(List<Cell> pattern);
	}

	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors pattern by position, giving a constant-time check for cells already used.
	 */
	private final boolean[][] selected = new boolean[3][3];
	/**
	 * True from the first hit cell until release or clear; it gates verifyPattern and the
	 * rubber-band line.
	 */
	private boolean inProgress = false;
	private boolean inputEnabled = true;
	/**
	 * Last touch point, where the rubber-band line from the final cell ends.
	 */
	private float touchX = -1;
	private float touchY = -1;
	private OnPatternListener patternListener;

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public LockPatternView(Context context) {
		super(context);
		initPaints();
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		dotPaint.setColor(Color.LTGRAY);
		ringPaint.setColor(0xFF33B5E5);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4);
		pathPaint.setColor(0xFF33B5E5);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(8);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		patternListener = listener;
	}

	public void clearPattern() {
		// Does not notify the listener; callers send onPatternCleared when it is needed.
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				selected[i][j] = false;
			}
		}
		inProgress = false;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * One digit per cell, row * 3 + column.
	 */
	public static String patternToString(List<Cell> pattern) {
		StringBuilder builder = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			// Cell (1, 2) becomes '0' + 5, which is the digit '5'.
			builder.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return builder.toString();
	}

	/**
	 * Reverses patternToString.
	 */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			// Expects digits 0 to 8; any other character gives an index outside the grid and
			// Cell.of throws, while an empty string gives an empty list.
			int index = string.charAt(i) - '0';
			result.add(Cell.of(index / 3, index % 3));
		}
		return result;
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	/**
	 * @return the cell whose inner area holds the point, or null
	 */
	private Cell hitCell(float x, float y) {
		// The hit area is the middle 70% of a cell on each axis: with cells 100 px wide, a point
		// must be within 35 px of the centre.
		float hitWidth = cellWidth() * 0.7f / 2;
		float hitHeight = cellHeight() * 0.7f / 2;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				if (Math.abs(x - centerX(column)) < hitWidth && Math.abs(y - centerY(row)) < hitHeight) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (selected[cell.getRow()][cell.getColumn()]) {
			return;
		}
		if (!pattern.isEmpty()) {
			// A straight line over an unused middle cell picks that cell up first, e.g. 0 then 2
			// gives 0, 1, 2.
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// Only jumps of 0 or 2 on both axes have a middle cell: (0,0) to (2,2) adds (1,1),
			// while (0,0) to (1,2) adds nothing.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
				if (!selected[middle.getRow()][middle.getColumn()]) {
					selected[middle.getRow()][middle.getColumn()] = true;
					pattern.add(middle);
				}
			}
		}
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (patternListener != null) {
			// Listeners get a copy, so they can keep it while the pattern keeps growing.
			patternListener.onPatternStart(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			// Returning false leaves the gesture unconsumed while input is off.
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts a fresh pattern; onPatternCleared fires only if there was
			// a pattern to clear.
			boolean hadPattern = !pattern.isEmpty();
			clearPattern();
			if (hadPattern && patternListener != null) {
				patternListener.onPatternCleared();
			}
			Cell cell = hitCell(x, y);
			if (cell != null) {
				inProgress = true;
				if (patternListener != null) {
					patternListener.registerMoyuReceiver();
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Cell hit = hitCell(x, y);
			if (hit != null) {
				// A drag that began between cells starts the pattern at the first cell it reaches.
				if (!inProgress) {
					inProgress = true;
					if (patternListener != null) {
						patternListener.registerMoyuReceiver();
					}
				}
				addCell(hit);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The finished pattern stays selected and drawn after release until the next touch or
			// clearPattern.
			if (inProgress && !pattern.isEmpty()) {
				inProgress = false;
				if (patternListener != null) {
					patternListener.verifyPattern(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (patternListener != null) {
				patternListener.onPatternCleared();
			}
			break;
		}
		touchX = x;
		touchY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dot radius is a tenth of the smaller cell side; selected cells get a ring three
		// times that radius.
		float radius = Math.min(cellWidth(), cellHeight()) / 10;
		// The Path is reused across draws, so it is rewound before being rebuilt.
		path.rewind();
		for (int i = 0; i < pattern.size(); i++) {
			Cell cell = pattern.get(i);
			if (i == 0) {
				path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			} else {
				path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			}
		}
		if (inProgress && !pattern.isEmpty()) {
			path.lineTo(touchX, touchY);
		}
		canvas.drawPath(path, pathPaint);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
				if (selected[row][column]) {
					canvas.drawCircle(centerX(column), centerY(row), radius * 3, ringPaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square: the smaller of the two offered sizes.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only the cells and the input flag are saved; inProgress and the touch point are not.
		return new SavedState(super.onSaveInstanceState(), patternToString(pattern), inputEnabled);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		clearPattern();
		// Restored cells are marked directly, without the middle-cell filling or the listener
		// callbacks of addCell.
		for (Cell cell : stringToPattern(savedState.serializedPattern)) {
			selected[cell.getRow()][cell.getColumn()] = true;
			pattern.add(cell);
		}
		inputEnabled = savedState.inputEnabled;
	}

	/**
	 * 保存的图案和输入开关。
	 */
	public static class SavedState extends BaseSavedState {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		final String serializedPattern;
		final boolean inputEnabled;

		SavedState(Parcelable superState, String serializedPattern, boolean inputEnabled) {
			super(superState);
			this.serializedPattern = serializedPattern;
			this.inputEnabled = inputEnabled;
		}

		SavedState(Parcel in) {
			super(in);
			// Reads must follow the order of writeToParcel: the pattern string first, then the
			// flag as an int.
			serializedPattern = in.readString();
			inputEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(serializedPattern);
			dest.writeInt(inputEnabled ? 1 : 0);
		}
	}
}
