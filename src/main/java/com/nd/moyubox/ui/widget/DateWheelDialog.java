/*
 * Date picker dialog built from three cyclic wheels for year, month and day, opening on today's
 * date. The day range is resized when the month settles, or the year settles while February is
 * shown. Scrolling the month or day wheel past either end moves the next larger wheel by one item,
 * so the date rolls over. Confirm reports the picked date as a string built from the wheel
 * positions, cancel reports false, and either one dismisses the dialog.
 */
package com.nd.moyubox.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.wheel.NumericWheelAdapter;
import com.nd.moyubox.ui.widget.wheel.OnWheelChangedListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.DateUtils;
import com.nd.moyubox.utils.DensityUtils;

public class DateWheelDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Current selection as kept by the change listeners: year is absolute, month and day start at
	 * 1.
	 */
	int year;
	int month;
	int day;
	
	int minYear;
	private int maxYear;
	
	public static final String YEAR_KEY = "YEAR";
	public static final String MONTH_KEY = "MONTH";
	public static final String DAY_KEY = "DAY";
	public static final String STYLE_KEY = "STYLE";
	private Context context;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private NumericWheelAdapter yearAdapter;
	private NumericWheelAdapter monthAdapter;
	NumericWheelAdapter dayAdapter;
	private Button cancelButton;
	private Button confirmButton;
	private OnDateSetListener listener;
	
	/**
	 * The layout must be set before initWheels, which looks up every wheel and button in it;
	 * today's year should lie between minYear and maxYear so the first year index falls inside the
	 * adapter.
	 */
	public DateWheelDialog(Context context, int minYear, int maxYear)
	{
		super(context, R.style.Dialog);
		this.context = context;
		this.minYear = minYear;
		this.maxYear = maxYear;
		setContentView(R.layout.widget_date_wheel_select);
		initWheels();
	}
	
	private void initWheels()
	{
		yearWheel = findViewById(R.id.wheel_arg1);
		yearWheel.setTextColor(0xFF555555);
		yearWheel.setValueColor(context.getResources().getColor(R.color.blue));
		yearWheel.setTextSize(DensityUtils.dipToPx(context, 16));
		yearWheel.setTextValueSize(DensityUtils.dipToPx(context, 16));
		yearWheel.initTextStyle();
		yearWheel.setCyclic(true);
		
		monthWheel = findViewById(R.id.wheel_arg2);
		monthWheel.setTextColor(0xFF555555);
		monthWheel.setValueColor(context.getResources().getColor(R.color.blue));
		monthWheel.setTextSize(DensityUtils.dipToPx(context, 16));
		monthWheel.setTextValueSize(DensityUtils.dipToPx(context, 16));
		monthWheel.initTextStyle();
		monthWheel.setCyclic(true);
		
		dayWheel = findViewById(R.id.wheel_arg3);
		dayWheel.setTextColor(0xFF555555);
		dayWheel.setValueColor(context.getResources().getColor(R.color.blue));
		dayWheel.setTextSize(DensityUtils.dipToPx(context, 16));
		dayWheel.setTextValueSize(DensityUtils.dipToPx(context, 16));
		dayWheel.initTextStyle();
		dayWheel.setCyclic(true);
		
		cancelButton = findViewById(R.id.btn1);
		confirmButton = findViewById(R.id.btn2);
		
		year = DateUtils.getCurrYear();
		month = DateUtils.getMonth();
		day = DateUtils.getDayOfMonth();
		
		yearAdapter = new NumericWheelAdapter(minYear, maxYear);
		yearAdapter.setLabel(true, "年");
		yearWheel.setAdapter(yearAdapter);
		
		monthAdapter = new NumericWheelAdapter(1, 12);
		monthAdapter.setLabel(true, "月");
		monthWheel.setAdapter(monthAdapter);
		
		// The day wheel starts sized to today's month; the listeners below resize it as the
		// selection changes.
		dayAdapter = new NumericWheelAdapter(1, DateUtils.getDaysInMonth(year, month));
		dayAdapter.setLabel(true, "日");
		dayWheel.setAdapter(dayAdapter);
		
		// Wheel positions are zero-based offsets: with minYear 1900 and year 1990 the year wheel
		// goes to item 90, and month 3 becomes item 2.
		yearWheel.setCurrentItem(year - minYear);
		monthWheel.setCurrentItem(month - 1);
		dayWheel.setCurrentItem(day - 1);
		
		yearWheel.addChangedListener(new OnWheelChangedListener()
		{
			
			@Override
			public void onChangeStarted(WheelView wheel)
			{
			}
			
			@Override
			public void onChangeFinished(WheelView wheel)
			{
				// The day count depends on the year only in February, so any other month skips the
				// resize; the adapter is set again so the wheel picks up the new item count.
				year = yearWheel.getCurrentItem() + minYear;
				// February: the day count depends on the year
				if (monthWheel.getCurrentItem() == 1)
				{
					dayAdapter.setMaxValue(DateUtils.getDaysInMonth(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1));
					dayWheel.setAdapter(dayAdapter);
				}
			}
		});
		
		// Wrapping the month wheel past December or January moves the year wheel
		monthWheel.setScrollerManager(new WheelView.OnWheelScrollerListener()
		{
			
			@Override
			public void onOutOfRange(int first, int last)
			{
				// The pair (0, -1) marks a step back past January and (11, 12) a step forward past
				// December; each moves the year wheel by one item height, in opposite directions.
				if (first == 0 && last == -1)
				{
					yearWheel.scrollByOffset(yearWheel.getItemHeight());
				}
				
				if (first == 11 && last == 12)
				{
					yearWheel.scrollByOffset(-yearWheel.getItemHeight());
				}
			}
		});
		
		monthWheel.addChangedListener(new OnWheelChangedListener()
		{
			
			@Override
			public void onChangeStarted(WheelView wheel)
			{
			}
			
			@Override
			public void onChangeFinished(WheelView wheel)
			{
				// Any month change recomputes the day count from the year and month wheels and
				// puts the day wheel back on item 0, which is day 1.
				month = monthWheel.getCurrentItem() + 1;
				dayAdapter.setMaxValue(DateUtils.getDaysInMonth(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1));
				dayWheel.setAdapter(dayAdapter);
				dayWheel.setCurrentItem(0);
			}
		});
		
		// Wrapping the day wheel moves the month wheel
		dayWheel.setScrollerManager(new WheelView.OnWheelScrollerListener()
		{
			
			@Override
			public void onOutOfRange(int first, int last)
			{
				// Stepping back past day 1 moves the month wheel by one item, recomputes the day
				// count for that month and selects its last day.
				if (first == 0 && last == -1)
				{
					monthWheel.scrollByOffset(yearWheel.getItemHeight());
					dayAdapter.setMaxValue(DateUtils.getDaysInMonth(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1));
					dayWheel.setCurrentItem(dayAdapter.getItemsCount() - 1);
					dayWheel.setAdapter(dayAdapter);
				}
				
				// The forward check uses the current day count, so the rollover point follows the
				// month's length; after the month moves, the day wheel restarts at day 1.
				if (first == dayAdapter.getItemsCount() - 1 && last == dayAdapter.getItemsCount())
				{
					monthWheel.scrollByOffset(-yearWheel.getItemHeight());
					dayAdapter.setMaxValue(DateUtils.getDaysInMonth(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1));
					dayWheel.setCurrentItem(0);
					dayWheel.setAdapter(dayAdapter);
				}
			}
		});
		
		dayWheel.addChangedListener(new OnWheelChangedListener()
		{
			
			@Override
			public void onChangeStarted(WheelView wheel)
			{
				
			}
			
			@Override
			public void onChangeFinished(WheelView wheel)
			{
				day = dayWheel.getCurrentItem() + 1;
			}
		});
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
	
	/**
	 * Expects an absolute year, a month from 1 to 12 and a day from 1, and converts each to a
	 * wheel index the same way initWheels does.
	 */
	public void setDate(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		yearWheel.setCurrentItem(year - minYear);
		monthWheel.setCurrentItem(month - 1);
		dayWheel.setCurrentItem(day - 1);
	}
	
	public void setOnDateSetListener(OnDateSetListener listener)
	{
		this.listener = listener;
	}
	
	public interface OnDateSetListener
	{
		/**
		 * This dialog always passes an empty string as month; the date argument carries the
		 * result.
		 */
		void onClick(boolean ok, String month, String date);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn1:
			if (listener != null)
			{
				listener.onClick(false, "", "");
			}
			break;
		
		case R.id.btn2:
			if (listener != null)
			{
				// minYear and the year index are both ints, so they are summed before
				// concatenation starts; parts are not zero-padded, e.g. minYear 1900 with indices
				// 90, 2 and 4 gives "1990-3-5".
				listener.onClick(true, "", minYear + yearWheel.getCurrentItem() + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));
			}
			break;
		}
		dismiss();
	}
}
