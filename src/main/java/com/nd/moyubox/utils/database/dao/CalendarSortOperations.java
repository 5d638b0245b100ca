package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.CalendarTaskSortBean;

import java.util.ArrayList;

public interface CalendarSortOperations extends DaoOperations<CalendarTaskSortBean> {
	public long addSort(Context context, CalendarTaskSortBean item);

	public ArrayList<CalendarTaskSortBean> queryAllSorts(Context context);

	/**
	 * Separate from clear(context, table), which needs the table name passed in.
	 */
	public void clearSorts(Context context);
}
