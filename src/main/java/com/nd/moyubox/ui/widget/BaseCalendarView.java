/*
 * Draws a calendar as square cells, seven per row, either as a single week row or as a month grid,
 * and turns taps into date selection. The custom constructors supply either the week array or the
 * month grid. onDraw, onCellClicked and onDetachedFromWindow each check monthCells first and fall
 * back to weekCells. onSizeChanged sets the cell side to a seventh of the width, and both drawing
 * and tap-to-cell mapping depend on it. focusCell's date is shared by drawing and selection: a tap
 * copies the tapped cell's year, month and day into it, notifies the listener and repaints.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.moyubox.model.CalendarViewCell;
import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.utils.CalendarUtils;

public class BaseCalendarView extends View {
    /**
     * Side of one square cell in pixels, equal to the view width divided by 7. It stays zero until
     * the first onSizeChanged, and it is used for both column and row mapping.
     */
    private float cellWidth;
    private float downX;
    private float downY;
    private CalendarViewCell[] weekCells;
    private CalendarViewCell[][] monthCells;
    private int viewWidth;
    private Paint paint;
    private Context context;
    private int touchSlop;
    private boolean sizeNotified;
    /**
     * Its date is passed to every cell while drawing. Taps overwrite that date's fields in place
     * rather than replacing the object.
     */
    private CalendarViewCell focusCell = new CalendarViewCell();
    private CalendarListener listener;
    private int selectedRow = -1;
    private int selectedCol = -1;

    public interface CalendarListener {
        void onWidthChanged(float width);

        void onDateSelected(MarsDate date);

        void onDateFocused(MarsDate date);

        int getDayIndex(MarsDate date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (monthCells != null) {
            for (int i = 0; i < monthCells.length; i++) {
                for (int j = 0; j < monthCells[i].length; j++) {
                    // Each cell receives its row, its column and the focused date. The first-day
                    // year and month are recomputed from the whole grid for every cell.
                    monthCells[i][j].drawSelf4Month(context, canvas, paint, cellWidth, i, j, focusCell.mMarsDate,CalendarUtils.getFirstDayYear(monthCells),CalendarUtils.getFirstDayMonth(monthCells));
                }
            }
        } else {
            // This loop runs whenever no month grid was given, so drawing depends on weekCells
            // having come from the week constructor. Every week cell is drawn in row 0.
            for (int i = 0; i < weekCells.length; i++) {
                weekCells[i].drawSelf4Week(context, canvas, paint, cellWidth, 0, i, focusCell.mMarsDate); 
            }
        }
    }

    public BaseCalendarView(Context context) {
        super(context);
        this.context = context;
        init(context);

    }

    public BaseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public BaseCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    public BaseCalendarView(Context context, MarsDate md, CalendarViewCell[] weekCells) {
        super(context);
        this.context = context;
        this.weekCells = weekCells;
        // The caller's MarsDate object becomes the focused date, so later taps change that same
        // object's fields.
        focusCell.mMarsDate = md;
        init(context);
    }

    public BaseCalendarView(Context context, MarsDate focuseDate, CalendarViewCell[][] cells) {
        super(context);
        this.context = context;
        this.monthCells = cells;
        focusCell.mMarsDate = focuseDate;
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        viewWidth = xNew;
        // For example, a 700 px wide view gives cellWidth 100.
        cellWidth = (1.0f * viewWidth / 7) * 1.0f;

        // The listener is notified once, on the first size change that happens after it is set.
        // Later resizes do not notify it again.
        if (!sizeNotified && listener != null) {
            listener.onWidthChanged(cellWidth);
            sizeNotified = true;
        }
        // Text is a third of the cell side; a 100 px cell gives 33.3 px text.
        paint.setTextSize(cellWidth / 3);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the MOVE and UP events arriving after DOWN.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            downX = event.getX();
            downY = event.getY();
            break;
        }

        case MotionEvent.ACTION_UP: {
            float deltaX = event.getX() - downX;
            float deltaY = event.getY() - downY;

            // Treat it as a tap only if the finger stayed within the touch slop
            if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                // The column and row both divide by cellWidth because cells are square. For
                // example, a touch that went down at (250, 130) with cellWidth 100 maps to column
                // 2, row 1. The DOWN position is used, not the UP position.
                int horizontalIndex = (int) (downX / cellWidth);
                int verticalIndex = (int) (downY / cellWidth);
                onCellClicked(horizontalIndex, verticalIndex);
            }
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            break;
        }

        case MotionEvent.ACTION_CANCEL: {
            break;
        }
        }
        return true;
    }

    /**
     * Arguments arrive as column then row, while monthCells is indexed as [row][col].
     */
    private void onCellClicked(int col, int row) {
        if (monthCells != null) {
            // The month grid is treated as 6 rows of 7 cells.
            if (col < 7 && row < 6) {
                focusCell.mMarsDate.year = monthCells[row][col].mMarsDate.year;
                focusCell.mMarsDate.month = monthCells[row][col].mMarsDate.month;
                focusCell.mMarsDate.day = monthCells[row][col].mMarsDate.day;
                if (listener != null) {
                    listener.onDateSelected(focusCell.mMarsDate);
                }
                invalidateCells(cellWidth);
            }
        } else {
            if (weekCells != null) {
                // In week mode only taps in the first row band count, and the column indexes
                // weekCells directly.
                if (col <= 7 && row <= 0) {
                    focusCell.mMarsDate.year = weekCells[col].mMarsDate.year;
                    focusCell.mMarsDate.month = weekCells[col].mMarsDate.month;
                    focusCell.mMarsDate.day = weekCells[col].mMarsDate.day;
                    if (listener != null) {
                        listener.onDateSelected(focusCell.mMarsDate);
                    }
                    invalidateCells(cellWidth);
                }
            }
        }
    }

    public void setSelectedDate(MarsDate date) {
        focusCell.setmMarsDate(date);
        // Repaints a rectangle twice the size of the 7 by 6 grid; with cellWidth 100 it is 0,0 to
        // 1400,1200.
        invalidate(0, 0, (int) (cellWidth * 2 * 7), (int) (cellWidth * 2 * 6));
    }

    private void invalidateCells(float cellWidth) {
        invalidate(0, 0, (int) (2.0f * cellWidth * 7), (int) (2.0f * cellWidth * 6));
    }

    public void reset() {
    }

    /**
     * Returns the same object as getFocusCell.
     */
    public CalendarViewCell getmClickCell() {
        return focusCell;
    }

    public CalendarViewCell getFocusCell() {
        return focusCell;
    }

    /**
     * Replaces the focus object, so later drawing and taps use the new object's date.
     */
    public void setFocusDay(CalendarViewCell cacm) {
        this.focusCell = cacm;
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each cell's recycle runs when the view leaves the window, with the same
        // month-before-week order.
        if (monthCells != null) {
            for (int i = 0; i < monthCells.length; i++) {
                for (int j = 0; j < monthCells[i].length; j++) {
                    monthCells[i][j].recycle();
                }
            }
        } else {
            if (weekCells != null) {
                for (int k = 0; k < weekCells.length; k++) {
                    weekCells[k].recycle();
                }
            }
        }
    }

}
