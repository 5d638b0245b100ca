/*
 * Builds the page data for a calendar view: a list of month grids spanning whole years around the
 * current year, and a long run of week rows around a chosen date. Each grid comes from
 * CalendarUtils, and each cell's date is passed through visitDate before the grid or row is
 * collected. The two static ranges, monthRange and dayOffset, fix how far each list reaches.
 */
package com.nd.moyubox.ui.misc;

import android.content.Context;

import com.nd.moyubox.model.CalendarViewCell;
import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.DateUtils;

import java.util.ArrayList;

public class CalendarBuilder {

    public static final int DAYS_PER_WEEK = 7;

    /**
     * Months generated on each side of the current year; 84 gives 7 whole years either way with no leftover
     * months.
     */
    static int monthRange = 84;

    /**
     * Weeks generated on each side of the selected date in getWeekRows; with monthRange 84 this is
     * 420 weeks.
     */
    static int dayOffset = monthRange * 5;

    /**
     * 获取以当前年份为中心、前后各monthRange个月的月列表
     */
    public static ArrayList<CalendarViewCell[][]> getMonthCells(Context context, MarsDate selectedDate) {

        ArrayList<CalendarViewCell[][]> cells = new ArrayList<CalendarViewCell[][]>();

        ArrayList<MarsDate> months = new ArrayList<MarsDate>();
        // The month list is centred on the current year from DateUtils, not on selectedDate. With
        // monthRange 84, yearRange is 7 and monthRemain is 0.
        int yearRange = monthRange / 12;
        int monthRemain = monthRange % 12;
        int centreYear = DateUtils.getCurrYear();
        // Whole years from 7 before the current year through 7 after it, 15 years or 180 months
        // for monthRange 84.
        for (int year = centreYear - yearRange; year <= centreYear + yearRange; year++) {
            for (int month = 1; month <= 12; month++) {
                MarsDate date = new MarsDate(year, month, 1);
                months.add(date);
            }
        }
        // Only runs when monthRange is not a multiple of 12. Each pass inserts at the front, so
        // the leading months end up ascending; e.g. monthRange 90 adds July to December of the
        // year before the range in order, and January to June of the year after.
        for (int month = 1; month <= monthRemain; month++) {
            MarsDate tempMarsDate = new MarsDate(centreYear - yearRange - 1, 12 - month + 1, 1);
            months.add(0, tempMarsDate);
            MarsDate date = new MarsDate(centreYear + yearRange + 1, month, 1);
            months.add(months.size(), date);
        }

        for (int i = 0; i < months.size(); i++) {
            MarsDate date = months.get(i);
            CalendarViewCell[][] monthCells = CalendarUtils.buildMonthCells(date);
            for (int row = 0; row < monthCells.length; row++) {
                for (int col = 0; col < monthCells[row].length; col++) {
                    visitDate(monthCells[row][col].mMarsDate);
                }
            }

            cells.add(monthCells);
        }

        return cells;
    }

    private static void visitDate(MarsDate date) {
    }

    /**
     * 获取所选日期前后各dayOffset周的周列表
     */
    public static ArrayList<CalendarViewCell[]> getWeekRows(Context context, MarsDate selectedDate) {
        ArrayList<CalendarViewCell[]> cells = new ArrayList<CalendarViewCell[]>();

        // Starts 420 * 7 = 2940 days before selectedDate and requests 1 + 2 * 420 = 841 weeks, so
        // selectedDate lies 420 weeks after the start, with as many weeks following its week.
        CalendarViewCell[][] weekCells = CalendarUtils.buildWeekCells(CalendarUtils.addDaysToDate(selectedDate, -dayOffset
                * DAYS_PER_WEEK), 1 + 2 * dayOffset);

        for (int i = 0; i < weekCells.length; i++) {
            CalendarViewCell[] row = weekCells[i];
            for (int j = 0; j < row.length; j++) {
                visitDate(row[j].mMarsDate);
            }
            cells.add(row);
        }

        return cells;
    }

}
