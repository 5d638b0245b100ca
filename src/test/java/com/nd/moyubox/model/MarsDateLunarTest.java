package com.nd.moyubox.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lunar text the calendar shows under a date. */
public class MarsDateLunarTest {

	private static String lunar(int year, int month, int day) {
		return new MarsDate(year, month, day).getLunar();
	}

	@Test
	public void knownDatesGiveTheirFestivalMonthOrDay() {
		assertEquals("春节", lunar(2014, 1, 31));
		assertEquals("初二", lunar(2014, 2, 1));
		assertEquals("元宵", lunar(2015, 3, 5));
		assertEquals("端午", lunar(2014, 6, 2));
		assertEquals("中秋", lunar(2014, 9, 8));
		assertEquals("闰九月", lunar(2014, 10, 24));
		assertEquals("闰四月", lunar(2020, 5, 23));
		assertEquals("廿九", lunar(2020, 6, 20));
		// New Year's Eve is the last day of the twelfth month, the 30th or the 29th.
		assertEquals("除夕", lunar(2014, 1, 30));
		assertEquals("除夕", lunar(2025, 1, 28));
		// The 29th of a twelfth month that has 30 days is not its last day, so it keeps its day
		// name.
		assertEquals("廿九", lunar(2024, 2, 8));
		// Dates before the lunar table starts give an empty string, not an error.
		assertEquals("before the table", "", lunar(1900, 1, 30));
	}
}
