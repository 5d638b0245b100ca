/*
 * Base for calendar pagers whose pages are plain Views, holding a calendar view, context, listener
 * and a current date that starts as a new MarsDate. As written, getCount returns zero, so a pager
 * using this class unchanged shows no pages.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.ui.widget.BaseCalendarView;

public class CalendarPagerAdapter extends PagerAdapter {

	protected BaseCalendarView calendarView;
	protected Context context;
	protected BaseCalendarView.CalendarListener listener;
	protected MarsDate date = new MarsDate();
	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own View, so a view matches only itself, by identity.
		return view==object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object) {
		// The default PagerAdapter answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps
		// existing pages rather than rebuilding them.
		return super.getItemPosition(object);
	}
	
	public BaseCalendarView getCalendarView() {
		return calendarView;
	}

	@Override
	public int getCount() {
		return 0;
	}
	
	public BaseCalendarView.CalendarListener getListener() {
		return listener;
	}

	public void setListener(BaseCalendarView.CalendarListener listener) {
		this.listener = listener;
	}

	public MarsDate getDate() {
		return date;
	}

	public void setDate(MarsDate date) {
		this.date = date;
	}
}
