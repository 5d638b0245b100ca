/*
 * Static date helpers for an Android calendar view: formatting epoch times (absolute or as
 * relative Chinese labels), day-of-week and month-length arithmetic, and building week-by-week
 * grids of MarsDate values that are wrapped in CalendarViewCell matrices for paging adapters.
 * buildMarsDateGrid is the core: buildMonthCells and buildWeekCells drop its header column, and
 * the find*, getDominant* and getFirstDay* methods then search those matrices, using the month
 * with the most cells to tell which month a grid shows. Months are 1-based everywhere except
 * buildMarsDateGrid's argument and its header cells. formatMillis changes the process-wide default
 * time zone, so once it has run, every later Calendar.getInstance or SimpleDateFormat here works
 * in Asia/Shanghai.
 */
package com.nd.moyubox.utils;

import android.annotation.SuppressLint;

import com.nd.moyubox.model.CalendarViewCell;
import com.nd.moyubox.model.MarsDate;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class CalendarUtils {
	public static final String YEAR_MONTH_DOT = "yyyy.MM";
	public static final String DATE_FORMAT_DOT = "yyyy.MM.dd";
	public static final String DATE_FORMAT_SLASH = "yyyy/MM/dd";
	public static final String MONTH_FORMAT_SLASH = "yyyy/MM";
	public static final String MONTH_DAY_SLASH = "MM/dd";
	public static final String DATETIME_FORMAT_DASH = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_COMPACT = "yyyyMMdd";
	public static final String DATETIME_FORMAT_SECONDS_SLASH = "yyyy/MM/dd HH:mm:ss";
	public static final String DATETIME_FORMAT_MINUTES_SLASH = "yyyy/MM/dd HH:mm";
	public static final String DATETIME_FORMAT_SLASH_MINUTES = "yyyy/MM/dd HH:mm";
	public static final String DATETIME_FORMAT_DASH_SEP = "yyyy-MM-dd-HH:mm";
	public static final String DATETIME_FORMAT_MINUTES_DASH = "yyyy-MM-dd HH:mm";
	public static final String DATETIME_FORMAT_COMPACT_ZERO = "yyyyMMdd000000";
	public static final String SHORT_DATETIME_DASH = "MM-dd HH:mm";
	public static final String SHORT_DATETIME_SLASH = "MM/dd HH:mm";
	public static final String SHORT_DATETIME_12H = "MM-dd hh:mm:ss";
	public static final String TIME_FORMAT_HM = "HH:mm";
	public static final String TIME_FORMAT_HMS_12H = "hh:mm:ss";
	public static final String DATETIME_FORMAT_12H = "yyyy-MM-dd hh:mm:ss";
	/**
	 * Rows in a month grid; six weeks can hold any month, and buildMarsDateGrid applies its
	 * Sunday-start adjustment only when asked for exactly this many rows.
	 */
	public static final int WEEK_ROWS = 6;
	public static final int DAYS_PER_WEEK = 7;

	public static final String COLOR_ORANGE = "#F96302";
	public static final String COLOR_WHITE = "#FFFFFF";
	public static final String COLOR_GRAY_DARK = "#555555";
	public static final String COLOR_GRAY_MEDIUM = "#949494";
	public static final String COLOR_GRAY_SOFT = "#B1B1B1";
	public static final String COLOR_GRAY_LIGHT = "#BAB8B8";
	public static final String COLOR_GRAY_PALE = "#BBBBBB";
	public static final String COLOR_ORANGE_LIGHT = "#FBB182";

	/**
	 * time is epoch milliseconds; every call sets the JVM default time zone and the user.timezone
	 * property to Asia/Shanghai before formatting, so the result is Shanghai wall-clock time and
	 * the change stays in force for all later date code in the process.
	 */
	public static String formatMillis(String format, long time) {
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(new java.util.Date(time));
	}

	/**
	 * time is epoch seconds (compared with now in seconds, multiplied by 1000 for formatting); 125
	 * s ago gives 2分钟前, 3725 s ago gives 1小时前, and a future or same-second time gives 1秒前 because
	 * the difference is clamped to at least 1.
	 */
	public static String formatRelativeTime(long time) {
		String typeTime = "";
		long now = System.currentTimeMillis() / 1000;
		if ((now - time) < 60) {
			typeTime = new StringBuilder().append(((now - time) > 0 ? (now - time) : 1)).append("秒前").toString();
		} else if ((now - time) < 60 * 60) {
			typeTime = new StringBuilder().append((now - time) / 60).append("分钟前").toString();
		} else if ((now - time) < 24 * 60 * 60) {
			typeTime = new StringBuilder().append((now - time) / (60 * 60)).append("小时前").toString();
		} else {
			// Past one day the years are compared in Shanghai time: the same year shows MM-dd
			// HH:mm, an earlier year shows the full date, and years up to 1970 (such as a zero
			// timestamp) give an empty string.
			String currentYear = formatMillis("yyyy", System.currentTimeMillis());
			String postYear = formatMillis("yyyy", time * 1000);

			if (currentYear.equals(postYear)) {
				typeTime = formatMillis(CalendarUtils.SHORT_DATETIME_DASH, time * 1000);
			} else {
				try {
					if (Integer.parseInt(postYear) <= 1970) {
						typeTime = "";
					} else {
						typeTime = formatMillis(CalendarUtils.DATETIME_FORMAT_MINUTES_DASH, time * 1000);
					}
				} catch (Exception e) {
				}
			}
		}
		return typeTime;
	}
	
	/**
	 * Same thresholds and units as formatRelativeTime, but pattern1 formats times from the current
	 * year and pattern2 those from earlier years after 1970.
	 */
	public static String formatRelativeTimeWithPattern(long time, String pattern1, String pattern2) {
		String typeTime = "";
		long now = System.currentTimeMillis() / 1000;
		if ((now - time) < 60) {
			typeTime = new StringBuilder().append(((now - time) > 0 ? (now - time) : 1)).append("秒前").toString();
		} else if ((now - time) < 60 * 60) {
			typeTime = new StringBuilder().append((now - time) / 60).append("分钟前").toString();
		} else if ((now - time) < 24 * 60 * 60) {
			typeTime = new StringBuilder().append((now - time) / (60 * 60)).append("小时前").toString();
		} else {
			String currentYear = formatMillis("yyyy", System.currentTimeMillis());
			String postYear = formatMillis("yyyy", time * 1000);

			if (currentYear.equals(postYear)) {
				typeTime = formatMillis(pattern1, time * 1000);
			} else {
				try {
					if (Integer.parseInt(postYear) <= 1970) {
						typeTime = "";
					} else {
						typeTime = formatMillis(pattern2, time * 1000);
					}
				} catch (Exception e) {
				}
			}
		}
		return typeTime;
	}

	// ************************************date相关的函数********************************************

	/**
	 * 获取月份的天数
	 * 
	 * @param year
	 * @param month
	 * @return 数字
	 */
	public static int getDaysInMonth(int year, int month) {
		// Out-of-range months wrap by one year only: any month above 12 becomes January of the
		// next year and any below 1 becomes December of the previous year, so (2023, 13) and
		// (2024, 0) both return 31.
		if (month > 12) {
			month = 1;
			year += 1;
		}
		else if (month < 1) {
			month = 12;
			year -= 1;
		}
		int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int days = 0;
		// Gregorian leap rule: 2024 and 2000 get a 29-day February, 1900 does not.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			arr[1] = 29; // 闰年2月29天
		}

		try {
			days = arr[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}

		return days;
	}

	/**
	 * 增加天数
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param days
	 * @return 数组
	 */
	public static int[] addDays(int year, int month, int day, int days) {
		int[] arr = new int[3];

		// The Calendar starts at the current instant and only its date fields are replaced;
		// lenient rollover handles overflow, so day 0 or a negative days value steps back into the
		// previous month.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// The month is 1-based on input and in arr[1], so (2024, 1, 31, 1) returns {2024, 2, 1}.
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);
		cal.add(Calendar.DATE, days);
		arr[0] = cal.get(Calendar.YEAR);
		arr[1] = cal.get(Calendar.MONTH) + 1;
		arr[2] = cal.get(Calendar.DATE);

		return arr;
	}

	/**
	 * 获得某天是星期几，0表示周日
	 * 
	 * @return arr
	 */
	public static int getDayOfWeekIndex(int year, int month, int day) {
		// Offsets the month's first weekday (0 = Sunday) by day - 1: if the 1st is a Wednesday
		// (3), day 5 gives (3 + 4) % 7 = 0, a Sunday.
		int arr = (getFirstWeekday(year, month) + day - 1) % 7;
		return arr;
	}

	/**
	 * 判断两个时间段中间的时间，并返回星期几在在范围内的日期
	 * 
	 * @return
	 */
	public static String getDatesBetween(long date_begin, long date_end, String id) {
		// Keys are the weekday numbers taken from id; an empty map means every weekday matches.
		HashMap<Integer, Object> map = new HashMap<Integer, Object>(7);
		String day_id = "";
		StringBuffer sb = new StringBuffer();
		boolean flag = false;

		Date begin = new Date(date_begin);
		Date end = new Date(date_end);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(begin);
		Calendar date_calendar = Calendar.getInstance();
		date_calendar.setTime(end);
		// 如果id里面有数据标识的判断是周几
		if (id != null && !"".equals(id)) {
			day_id = id;
			// id lists weekdays joined by '-', numbered as below with Monday 1 and Sunday 7, e.g.
			// "1-3-5"; a non-numeric part throws NumberFormatException.
			String day[] = day_id.split("-");
			for (int i = 0; i < day.length; i++) {
				map.put(new Integer(day[i]), i);
			}
		}

		// Walks every day from the begin date's month onward, year by year and month by month,
		// skipping days before the begin day and stopping at the first day after the end date;
		// flag carries that stop out of all three loops.
		for (int i = calendar.get(Calendar.YEAR); i <= date_calendar.get(Calendar.YEAR); i++) {
			int st = calendar.get(Calendar.MONTH) + 1;
			if (i != calendar.get(Calendar.YEAR)) {
				st = 1;
			}
			for (int j = st; j <= 12; j++) {
				// 获取某年某月天数
				int dayNum = getDaysInMonth(i, j);
				// 获取某年某月第一天是星期几
				int wInf = getFirstWeekday(i, j);
				int m = dayNum / 7 + 1;
				for (int n = 1; n <= dayNum; n++) {
					int arr = getDayOfWeekIndex(i, j, n);
					if (arr == 0) {
						// Sunday's index 0 is remapped to 7 so weekdays run from 1 (Monday) to 7
						// (Sunday).
						arr = 7;
					}

					if (i == calendar.get(Calendar.YEAR) && j == calendar.get(Calendar.MONTH) + 1
							&& calendar.get(Calendar.DAY_OF_MONTH) > n) {
					} else {
						if (i == date_calendar.get(Calendar.YEAR) && (j > date_calendar.get(Calendar.MONTH) + 1
								|| j == date_calendar.get(Calendar.MONTH) + 1 && n > date_calendar.get(Calendar.DAY_OF_MONTH))) {
							flag = true;
							break;
						} else {
							if ((map.containsKey(arr) || map.size() == 0)) { // 判断是否为指定的星期几
								// Each matching day is appended as yyyy-MM-dd followed by '#', so
								// with id "1" January 2024 starts "2024-01-01#2024-01-08#"; the
								// result ends with '#' and is empty when nothing matches.
								sb.append(i);
								sb.append("-");
								if (j < 10) {
									sb.append("0" + j);
								} else {
									sb.append(j);
								}
								sb.append("-");
								if (n < 10) {
									sb.append("0" + n);
								} else {
									sb.append(n);
								}
								sb.append("#");
							}
						}
					}
				}
				if (flag) {
					break;
				}
			}
			if (flag) {
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * 构建Cells矩阵用于viewPager的adapter
	 * 
	 * @param view
	 * @return CalendarViewCell[][] 月天数数据
	 */
	public static CalendarViewCell[][] getMonthCells(CalendarViewCell view) {
		return buildMonthCells(view.getmMarsDate());
	}

	/**
	 * 构建Cells矩阵用于viewPager的adapter
	 * 
	 * @param date
	 * @return CalendarViewCell[][] 月天数数据
	 */
	public static CalendarViewCell[][] buildMonthCells(MarsDate date) {
		// MarsDate months are 1-based but buildMarsDateGrid takes a 0-based month, hence the - 1;
		// the grid starts from date's day, so passing the 1st yields the usual month layout.
		MarsDate days[][] = buildMarsDateGrid(date.year, date.month - 1, date.day, WEEK_ROWS);

		CalendarViewCell cells[][] = new CalendarViewCell[WEEK_ROWS][DAYS_PER_WEEK];

		for (int row = 0; row < days.length; row++) {

			/* 第0列存放年月信息，跳过 */
			for (int col = 1; col < days[row].length; col++) {
				CalendarViewCell cell = new CalendarViewCell();
				cell.setmMarsDate(days[row][col]);
				// Grid column 0 holds the year/month header (or, after the Sunday adjustment, an
				// extra date), so grid column col lands in cell column col - 1, Sunday first.
				cells[row][col - 1] = cell;
			}
		}
		return cells;
	}

	/**
	 * Gives the same result as getMonthCells.
	 */
	public static CalendarViewCell[][] getCalendarCells(CalendarViewCell view) {
		return buildMonthCells(view.getmMarsDate());
	}

	/**
	 * 构建Cells矩阵用于viewPager的adapter
	 * 
	 * @param date
	 * @param weeks
	 * @return CalendarViewCell[][] 月天数数据
	 */
	public static CalendarViewCell[][] buildWeekCells(MarsDate date, int weeks) {
		// With weeks other than 6 the Sunday adjustment in buildMarsDateGrid never applies, so the
		// first row is the week containing date.
		MarsDate days[][] = buildMarsDateGrid(date.year, date.month - 1, date.day, weeks);

		CalendarViewCell cells[][] = new CalendarViewCell[weeks][DAYS_PER_WEEK];

		for (int row = 0; row < days.length; row++) {
			/* 第0列存放年月信息，跳过 */
			for (int col = 1; col < days[row].length; col++) {
				CalendarViewCell cell = new CalendarViewCell();
				cell.setmMarsDate(days[row][col]);
				cells[row][col - 1] = cell;
			}
		}
		return cells;
	}

	/**
	 * 把月份信息增加指定天数,注意，此处month从1开始
	 * 
	 * @param date
	 * @param day
	 * @return
	 */
	public static MarsDate addDaysToDate(MarsDate date, int day) {
		// MarsDate month is 1-based here, so (2024, 2, 28) plus 2 days gives 2024-03-01 because
		// 2024 has a February 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(date.year, date.month - 1, date.day);
		calendar.add(Calendar.DATE, day);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dateOfMonth = calendar.get(Calendar.DATE);
		return new MarsDate(year, month, dateOfMonth);
	}

	/*
	 * 构建日期矩阵，参数minDays表示行数，每行第0列为年月信息，其后为周日到周六 注意，此处的月份从0开始
	 */
	public static MarsDate[][] buildMarsDateGrid(int year, int month, int dayOfMonth,
			int minDays) {
		boolean needSpecial = false;// 是否需要特殊处理，如果月份第一天是周日
		// Each row has eight slots: slot 0 is a header MarsDate(year, 0-based month, 0) and slots
		// 1 to 7 are Sunday to Saturday.
		MarsDate cells[][] = new MarsDate[minDays][DAYS_PER_WEEK + 1];

		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, dayOfMonth);

		// 构建Cells，每行从周日开始
		for (int row = 0; row < minDays; row++) {
			MarsDate rows[] = new MarsDate[DAYS_PER_WEEK + 1];

			// 加一行第一列的年，月信息
			rows[0] = new MarsDate(year, month, 0);

			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); only the first row can start
			// mid-week, because after it the cursor sits on a Sunday.
			int dateOfWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获取某一天的星期信息
			for (int col = 1; col < rows.length; col++) {
				MarsDate date;

				/*
				 * 特殊情况处理，如果第一行的时候日期是周日,并且共有6行，那么跳过第一行，之后再补齐
				 */
				if (row == 0 && col == 1 && dateOfWeek == Calendar.SUNDAY && minDays == 6) {
					needSpecial = true;
					// Bumping the outer loop variable puts the first week in row 1, so the loop
					// builds rows 1 to 5 and row 0 is filled afterwards.
					row++;
				}
				if (col < dateOfWeek) {
					// calendar.get(Calendar.DAY_OF_WEEK)为序数
					Calendar preCal = (Calendar) calendar.clone();
					preCal.add(Calendar.DATE, -(dateOfWeek - col));// 显示月份的空数据
					date = new MarsDate(preCal.get(Calendar.YEAR), preCal.get(Calendar.MONTH) + 1,
							preCal.get(Calendar.DATE));
				} else {
					date = new MarsDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DATE));
					// Only real cells advance the cursor, so each row continues where the previous
					// one ended.
					calendar.add(Calendar.DATE, 1);
				}
				rows[col] = date;
			}
			cells[row] = rows;
		}

		// 如果遇到特殊情况，用之前的日期填充第一行
		if (needSpecial) {
			// cells[1][0] is the header with day 0, which the lenient Calendar reads as the last
			// day of the previous month; for a 2023-10-01 start that is Saturday 09-30, so columns
			// 0 to 7 get 09-23 to 09-30, row 0 shows 09-24 to 09-30 and its header slot now holds
			// a date.
			calendar.set(cells[1][0].year, cells[1][0].month, cells[1][0].day);
			for (int col = 0; col < cells[0].length; col++) {
				int dateOfWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获取某一天的星期信息
				Calendar preCal = (Calendar) calendar.clone();
				preCal.add(Calendar.DATE, -(dateOfWeek - col));
				MarsDate date = new MarsDate(preCal.get(Calendar.YEAR), preCal.get(Calendar.MONTH) + 1,
						preCal.get(Calendar.DATE));
				cells[0][col] = date;
			}
		}
		return cells;
	}

	/**
	 * Expects 6x7 grids as built by buildMonthCells, since it reads [5][6] as the last cell.
	 */
	public static int findMonthIndex(ArrayList<CalendarViewCell[][]> list, MarsDate date) {
		// 默认为0
		int index = 0;
		if (list != null && list.size() > 0) {
			// 如果日期在所有日期的前面，返回第一个
			CalendarViewCell[][] first_month = list.get(0);

			if (first_month[0][0].mMarsDate.year > date.year
					&& first_month[0][0].mMarsDate.month > date.month
					&& first_month[0][0].mMarsDate.day > date.day) {
				return index;
			} else {

				// 如果日期在所有日期的后面，返回最后一个
				CalendarViewCell[][] last_month = list.get(list.size() - 1);
				if (last_month[5][6].mMarsDate.year < date.year
						&& last_month[5][6].mMarsDate.month < date.month
						&& last_month[5][6].mMarsDate.day < date.day) {
					return list.size() - 1;
				}

				// 其他情况，找到年月日完全相等的cell且主月份相等的月，返回该月的序数
				boolean bFind = false;
				// Picks the first grid that contains date and whose most frequent month equals
				// date.month, so a day shown only in a neighbouring grid's padding does not choose
				// that grid.
				for (int i = 0; i < list.size(); i++) {
					for (int row = 0; row < list.get(i).length; row++) {
						for (int col = 0; col < list.get(i)[row].length; col++) {
							MarsDate mMarsDate = list.get(i)[row][col].mMarsDate;
							if (mMarsDate.year == date.year && mMarsDate.month == date.month
									&& mMarsDate.day == date.day) {
								if (CalendarUtils.isDominantMonth(list.get(i), date)) {
									index = i;
									bFind = true;
									break;
								}
							}
						}
						if (bFind) {
							break;
						}
					}
					if (bFind) {
						break;
					}
				}

				// 如果没有找到，返回中间位置
				if (bFind == false) {
					// The fallback is the middle grid, e.g. index 2 for 5 grids.
					index = list.size() / 2;
				}
			}
		}
		return index;
	}

	public static int getDominantYear(CalendarViewCell[][] cells) {
		// Returns the year of the first cell, scanning row by row, whose month is the dominant
		// one; 0 only for an empty grid.
		int month = getDominantMonth(cells);

		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j].mMarsDate.month == month) {
					return cells[i][j].mMarsDate.year;
				}
			}
		}
		return 0;
	}

	public static int getFirstDayYear(CalendarViewCell[][] cells) {
		if (cells == null) {
			return -1;
		}

		// Returns the year of the first day-1 cell scanning row by row; in a month grid the
		// leading padding holds the end of the previous month, so this is the displayed month's
		// 1st, and -1 means null or no such cell.
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j].mMarsDate.day == 1) {
					return cells[i][j].mMarsDate.year;
				}
			}
		}
		return -1;
	}

	public static int getFirstDayMonth(CalendarViewCell[][] cells) {
		if (cells == null) {
			return -1;
		}

		// Same scan as getFirstDayYear, returning the 1-based month instead.
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j].mMarsDate.day == 1) {
					return cells[i][j].mMarsDate.month;
				}
			}
		}
		return -1;
	}
    /**
     * 月数值从1-12
     * @param cells
     * @return
     */
	public static int getDominantMonth(CalendarViewCell[][] cells) {
		// Tallies cells per 1-based month into slots 0 to 11; the strict < keeps the
		// lower-numbered month on a tie, and the result is 1 to 12. A 6x7 month grid has 42 cells,
		// so even a 28-day month outnumbers its padding of at most 14 cells.
		int counts[] = new int[12];
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				counts[cells[i][j].mMarsDate.month-1]++;
			}
		}

		int max = counts[0];
		int maxIndex = 0;
		for (int i = 1; i < counts.length; i++) {
			if (max < counts[i]) {
				max = counts[i];
				maxIndex = i;
			}
		}

		return maxIndex+1;
	}

	private static boolean isDominantMonth(CalendarViewCell[][] cells, MarsDate mMarsDate) {
		if (mMarsDate.month == getDominantMonth(cells)) {
			return true;
		}
		return false;
	}

	/**
	 * Each list entry is one week row; a null list gives 0.
	 */
	public static int findRowIndexInList(ArrayList<CalendarViewCell[]> list, MarsDate date) {
		if (list != null) {
			// 找到包含传入日期的一行的行序号
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).length; j++) {
					CalendarViewCell cell = list.get(i)[j];
					MarsDate mMarsDate = cell.mMarsDate;
					// 遇到其他月份的1号时跳过本行
					if (mMarsDate.day == 1) {
						// Cells after another month's 1st belong to that month and cannot match,
						// so the row's scan stops there.
						if (mMarsDate.year != date.year || date.month != mMarsDate.month) {
							break;
						}
					}

					if (mMarsDate.year == date.year && mMarsDate.month == date.month
							&& mMarsDate.day == date.day) {
						return i;
					}
				}
			}
			// When no row holds the date, the middle row index is returned.
			return (list.size() / 2);
		}
		return 0;
	}

	public static int findRowIndex(CalendarViewCell[][] cells, MarsDate date) {
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				CalendarViewCell cell = cells[i][j];
				MarsDate mMarsDate = cell.getmMarsDate();
				// 遇到其他月份的1号时跳过本行
				if (mMarsDate.day == 1) {
					if (mMarsDate.year != date.year || date.month != mMarsDate.month) {
						break;
					}
				}

				if (date.year == mMarsDate.year && date.month == mMarsDate.month
						&& date.day == mMarsDate.day) {
					// A match counts only when date.month is the grid's dominant month; otherwise
					// the scan goes on.
					if (isDominantMonth(cells, date)) {
						return i;
					}
				}
			}
		}

		// Returned when no row qualifies; 6 is one past the last row index of a WEEK_ROWS grid.
		return 6;
	}

	/**
	 * 获得某天是星期几，0表示周日
	 * 
	 * @return arr
	 */
	public static int getWeekIndex(int year, int month, int day) {

		// 算出当月的第一天是周几
		int arr = (getFirstWeekday(year, month) + day - 1) % 7;
		// Same formula as getDayOfWeekIndex, giving 0 for Sunday through 6 for Saturday.
		return arr;
	}

	public static int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// month is 1-based here, matching getFirstOfMonthDate.
		calendar.setTime(getFirstOfMonthDate(year, month));
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) becomes 0 to 6.
		weekDay--;
		if (weekDay < 0) {
			weekDay = 0;
		}
		return weekDay;
	}

	/**
	 * 获得月份第一天的时间
	 * */
	@SuppressLint("SimpleDateFormat")
	public static Date getFirstOfMonthDate(int year, int month) {
		// 获得月份第一天的时间
		String firstDayDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + "01";
		Date date = null;
		try {
			// The month is zero-padded, so (2024, 3) parses "2024-03-01" at midnight in the
			// default time zone; on a parse failure the stack trace is printed and null is
			// returned.
			date = new SimpleDateFormat("yyyy-MM-dd").parse(firstDayDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		// Calendar months are 0-based, so + 1 gives 1 to 12.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentWeekday() {
		// Raw DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, unlike the 0-based getFirstWeekday.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	public static int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
}
