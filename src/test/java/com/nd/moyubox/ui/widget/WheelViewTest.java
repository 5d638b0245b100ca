/*
 * Checks DateWheelDialog's year, month and day wheels over the years 1950 to 2050, and a plain
 * WheelView. Scrolling the month past December carries into the next year, and scrolling the day
 * before the 1st goes to the last day of the previous month, leap years included. A wheel built
 * only with NumericWheelAdapter clamps at its ends.
 */
package com.nd.moyubox.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.wheel.NumericWheelAdapter;
import com.nd.moyubox.ui.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheels' value range and cycling, as the date picker joins them. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private Activity activity;
	private DateWheelDialog dialog;
	private String picked;

	@Before
	public void openPicker() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The year wheel covers 1950 to 2050.
		dialog = new DateWheelDialog(activity, 1950, 2050);
		dialog.setOnDateSetListener(new DateWheelDialog.OnDateSetListener() {
			@Override
			public void onClick(boolean ok, String month, String date) {
				picked = date;
			}
		});
		dialog.show();
	}

	private String confirm() {
		// btn2 confirms the dialog; the listener has already stored the date string in picked.
		dialog.findViewById(R.id.btn2).performClick();
		return picked;
	}

	@Test
	public void monthWheelPastDecemberMovesOnToJanuaryOfTheNextYear() {
		dialog.setDate(2014, 12, 1);
		// A negative offset of one item height advances one month, so December 2014 becomes
		// January 2015.
		dialog.monthWheel.scrollByOffset(-dialog.monthWheel.getItemHeight());
		assertEquals("2015-1-1", confirm());
	}

	@Test
	public void dayWheelBeforeTheFirstGoesToTheLastDayOfTheMonthBefore() {
		dialog.setDate(2016, 3, 1);
		// A positive offset of one item height goes back one day: March 1, 2016 becomes February
		// 29, since 2016 is a leap year.
		dialog.dayWheel.scrollByOffset(dialog.dayWheel.getItemHeight());
		assertEquals("2016-2-29", confirm());
	}

	@Test
	public void wheelThatDoesNotCycleStopsAtItsEnds() {
		WheelView wheel = new WheelView(activity);
		wheel.setAdapter(new NumericWheelAdapter(0, 5));
		wheel.setCurrentItem(4);
		// From 4, ten items forward clamps at the last value, 5, instead of cycling.
		wheel.scrollByOffset(-10 * wheel.getItemHeight());
		assertEquals(5, wheel.getCurrentItem());
		// Two items back from 5 gives 3.
		wheel.scrollByOffset(2 * wheel.getItemHeight());
		assertEquals(3, wheel.getCurrentItem());
		// A negative index clamps to 0.
		wheel.setCurrentItem(-3);
		assertEquals(0, wheel.getCurrentItem());
	}
}
