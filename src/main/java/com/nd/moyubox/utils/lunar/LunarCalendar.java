/*
 * Turns a Gregorian date into a lunar year, month and day. It counts the days since lunar new year
 * 1900, then walks the table: whole lunar years are subtracted first, then months in order, with
 * the leap month placed right after the regular month of the same number. The constructor fills
 * the fields once; getFestival and toString only read them.
 */
package com.nd.moyubox.utils.lunar;

import com.nd.moyubox.model.MarsDate;

/**
 * 公历日期对应的农历日期（1900-01-31 至 2100 年底）。
 * <p>
 * toString gives the text of a calendar cell: the festival of the day (春节, 元宵, 端午, 七夕, 中秋,
 * 重阳, 腊八, 除夕), else the month name on its first day (e.g. "正月", "闰四月"), else the day name
 * (e.g. "初二", "廿三"). Dates outside the table give "".
 */
public class LunarCalendar {

	/**
	 * One entry per lunar year from 1900 on. Bits 15..4: months 1..12, set for 30 days, clear for
	 * 29; bits 3..0: the leap month (0 none); bit 16: the leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	/**
	 * Lunar year of table index 0. Each helper indexes the table with year minus this, so it
	 * accepts only years from 1900 up to 1900 plus the table length minus one.
	 */
	private static final int FIRST_YEAR = 1900;

	/**
	 * Indexed by month - 1, so in toString month 11 reads 冬月 and month 12 reads 腊月.
	 */
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "冬", "腊" };

	private static final String[] DAY_NAMES = { "初一", "初二", "初三", "初四", "初五", "初六", "初七",
			"初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
			"二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };

	/**
	 * Lunar year, month (1-12), day (1-30); year is 0 outside the table.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * The month is the year's leap month (闰月).
	 */
	private boolean leap;
	/**
	 * Days in this lunar month, 29 or 30.
	 */
	private int monthLength;

	public LunarCalendar(MarsDate date) {
		// 1900-01-31 was 正月初一 of lunar 1900.
		int offset = daysFromEpoch(date.year, date.month, date.day) - daysFromEpoch(1900, 1, 31);
		if (offset < 0) {
			return;
		}
		int lunarYear = FIRST_YEAR;
		// The length test comes first, so yearDays never indexes past the end of the table.
		while (lunarYear - FIRST_YEAR < LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		// The date lies after the table's last year, so year stays 0 and toString gives an empty
		// text.
		if (lunarYear - FIRST_YEAR >= LUNAR_INFO.length) {
			return;
		}
		int leapMonth = leapMonth(lunarYear);
		// Months are walked in order. A leap month is tested right after month m is subtracted,
		// since it follows the regular month of the same number. Day is offset + 1 because offset
		// 0 is the month's first day.
		for (int m = 1; m <= 12; m++) {
			int length = monthDays(lunarYear, m);
			if (offset < length) {
				set(lunarYear, m, offset + 1, false, length);
				return;
			}
			offset -= length;
			if (m == leapMonth) {
				length = leapDays(lunarYear);
				if (offset < length) {
					set(lunarYear, m, offset + 1, true, length);
					return;
				}
				offset -= length;
			}
		}
	}

	private void set(int year, int month, int day, boolean leap, int monthLength) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.leap = leap;
		this.monthLength = monthLength;
	}

	/**
	 * 农历节日，没有时为null
	 */
	private String getFestival() {
		// A leap month carries no festival, so day 5 of a leap fifth month shows 初五, not 端午.
		if (year == 0 || leap) {
			return null;
		}
		if (month == 1 && day == 1) {
			return "春节";
		} else if (month == 1 && day == 15) {
			return "元宵";
		} else if (month == 5 && day == 5) {
			return "端午";
		} else if (month == 7 && day == 7) {
			return "七夕";
		} else if (month == 8 && day == 15) {
			return "中秋";
		} else if (month == 9 && day == 9) {
			return "重阳";
		} else if (month == 12 && day == 8) {
			return "腊八";
		} else if (month == 12 && day == monthLength) {
			return "除夕";
		}
		return null;
	}

	@Override
	public String toString() {
		if (year == 0) {
			return "";
		}
		String festival = getFestival();
		if (festival != null) {
			return festival;
		}
		// Only reached when no festival matches, so 正月初一 shows 春节 rather than 正月.
		if (day == 1) {
			return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
		}
		return DAY_NAMES[day - 1];
	}

	private static int yearDays(int year) {
		// 348 is twelve 29-day months. Each set month bit adds one day, and the leap month adds
		// its own 29 or 30. For example, seven long months and no leap month give 355.
		int sum = 348;
		for (int m = 1; m <= 12; m++) {
			// 0x10000 >> m picks bit 16 - m: month 1 tests 0x8000 and month 12 tests 0x10.
			if ((LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> m)) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}

	private static int leapMonth(int year) {
		return LUNAR_INFO[year - FIRST_YEAR] & 0xf;
	}

	private static int leapDays(int year) {
		if (leapMonth(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * Days since 1970-01-01 of a Gregorian date (no time zone involved).
	 */
	private static int daysFromEpoch(int year, int month, int day) {
		// Years are counted from March, so February's leap day is the last day of the counted
		// year.
		int y = month <= 2 ? year - 1 : year;
		int era = (y >= 0 ? y : y - 399) / 400;
		int yearOfEra = y - era * 400;
		// Day of the year counted from 1 March. March is month 0, and January and February are 10
		// and 11 of the year before.
		int dayOfYear = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
		int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
		// 146097 is the number of days in 400 Gregorian years. For 1970-01-01: y = 1969, era = 4,
		// yearOfEra = 369, dayOfYear = 306, dayOfEra = 135080, and 4 * 146097 + 135080 - 719468 =
		// 0.
		return era * 146097 + dayOfEra - 719468;
	}
}
