/*
 * Supplies a ViewPager with one BaseCalendarView per month grid in cells. Each view is built from
 * the shared date and that page's two-dimensional cell array and wired to the same listener.
 * setCells swaps the whole list and notifies so getCount and later pages use it.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.moyubox.model.CalendarViewCell;
import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.ui.widget.BaseCalendarView;

import java.util.ArrayList;

/**
 * 日历月份ViewPager Adapter
 */
public class MonthPagerAdapter extends CalendarPagerAdapter{
	public static final String TAG = "CalendarMonthPagerAdapter"; 
	private ArrayList<CalendarViewCell[][]> cells;
	
	public MonthPagerAdapter(Context context, MarsDate date,
			ArrayList<CalendarViewCell[][]> cells, BaseCalendarView.CalendarListener listener) {
		super();
		this.date = date;
		this.context = context;
		this.cells = cells;
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return cells == null ? 0 : cells.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Kept in the inherited calendarView field, which therefore refers to the most recently
		// instantiated page, not necessarily the visible one.
		calendarView = new BaseCalendarView(context, date, cells.get(position));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		calendarView.setLayoutParams(params);
		calendarView.setListener(listener);
		// The tag is unique per position; for example, page 3 gets "CalendarMonthPagerAdapter3".
		calendarView.setTag(TAG + position);
		((ViewPager) container).addView(calendarView, 0);
		return calendarView;
	}
	
	public void setCells(ArrayList<CalendarViewCell[][]> cells)
	{
		this.cells = cells;
		super.notifyDataSetChanged();
	}
}
