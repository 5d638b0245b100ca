/*
 * Declares saving, listing and clearing of CalendarTaskSortBean records, on top of the generic
 * DaoOperations methods.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.CalendarTaskSortBean;

import java.util.ArrayList;

public interface CalendarSortOperations extends DaoOperations<CalendarTaskSortBean> {
	public long save(Context context, CalendarTaskSortBean item);

	public ArrayList<CalendarTaskSortBean> getAll(Context context);

	public void clear(Context context);
}
