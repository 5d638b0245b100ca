package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.CalendarTaskFestivalBean;

import java.util.ArrayList;

public interface CalendarFestivalOperations extends DaoOperations<CalendarTaskFestivalBean> {
	public long addFestival(Context context, CalendarTaskFestivalBean item);

	public ArrayList<CalendarTaskFestivalBean> queryAllFestivals(Context context);

	/**
	 * Separate from clear(context, table), which needs the table name passed in.
	 */
	public void clearFestivals(Context context);
}
