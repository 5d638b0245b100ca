/*
 * Calendar helpers for building month views: current date fields from the default calendar, days
 * per month with leap years, date arithmetic, and weekday positions where Sunday is 0 to match
 * weekDayNames. getWeekOffset builds on getFirstWeekday, which reads the weekday of the date made
 * by getMonthStartDate.
 */
package com.nd.moyubox.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
    /**
     * Index 0 is Sunday through 6 Saturday, the same range getFirstWeekday and getWeekOffset
     * return.
     */
    public static String[] weekDayNames = new String[] { "周日", "周一", "周二",
            "周三", "周四", "周五", "周六" };

    /**
     * 返回指定年月的天数 月份取值范围：1-12
     */
    public static int getDaysInMonth(int year, int month) {
        // Out-of-range months wrap by one year only: any month above 12 becomes January of the
        // next year and any below 1 December of the previous one, e.g. (2023, 13) gives 31.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }
        int[] daysInMonth = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
                30, 31 };

        // Gregorian leap rule: 2000 and 2024 give February 29 days, 1900 gives 28.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            daysInMonth[1] = 29;
        }

        int days = 0;
        try {
            days = daysInMonth[month - 1];
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return days;
    }

    /**
     * 获取当前年
     */
    public static int getCurrYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * 获取当前月
     */
    public static int getMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前是月中哪一天
     */
    public static int getDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前是周几
     */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前是几点
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
    
    public static int getMinute() {
    	return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取指定年月日加上指定天数后的新日期
     * 
     * @param year
     *            年
     * @param month
     *            月
     * @param day
     *            日
     * @param days
     *            加的天数
     * @return int[0]:年,int[1]:月,int[2]:日
     */
    public static int[] addDays(int year, int month, int day, int days) {
        int[] newDay = new int[3];
        int curYear = 0;
        int curMonth = 0;
        int curDay = 0;

        // The instance keeps the current time of day; only year, month and day are read back, and
        // add rolls across month and year ends, e.g. (2023, 12, 30) plus 3 gives 2024, 1, 2.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.add(Calendar.DAY_OF_MONTH, days);

        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH) + 1;
        curDay = cal.get(Calendar.DAY_OF_MONTH);

        newDay[0] = curYear;
        newDay[1] = curMonth;
        newDay[2] = curDay;
        return newDay;
    }

    /**
     * 返回指定的日期在当前月的周偏移量 该周偏移值对应该周日位置
     */
    public static int getWeekOffset(int year, int month, int day) {
        // Day 1 sits at the first weekday's column and each later day one column on, e.g. a month
        // starting on Wednesday (3) puts day 10 at (3 + 9) % 7 = 5, Friday.
        return (getFirstWeekday(year, month) + day - 1) % 7;
    }

    /**
     * 返回指定的月份第一天对应在该周的位置
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(getMonthStartDate(year, month));
        // Shifts DAY_OF_WEEK's 1 to 7 range to 0 to 6 with Sunday as 0.
        int firstDay = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (firstDay < 0)
            firstDay = 0;
        return firstDay;
    }

    /**
     * 返回指定年月的开始时间,月份取值范围1-12
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getMonthStartDate(int year, int month) {
        // Builds text such as "2024-03-01" with a zero-padded month and parses it in the default
        // time zone, giving midnight of the first day.
        String date = String.valueOf(year) + "-"
                + (month > 9 ? month : "0" + String.valueOf(month)) + "-01";
        Date newDate = null;
        try {
            newDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException ex) {
            ex.getStackTrace();
        }
        return newDate;
    }

}
