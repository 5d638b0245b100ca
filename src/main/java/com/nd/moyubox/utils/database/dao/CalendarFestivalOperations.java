/*
 * Declares saving, listing and clearing of CalendarTaskFestivalBean records, on top of the generic
 * DaoOperations methods.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.Context;

import com.nd.moyubox.model.CalendarTaskFestivalBean;

import java.util.ArrayList;

public interface CalendarFestivalOperations extends DaoOperations<CalendarTaskFestivalBean> {
	public long save(Context context, CalendarTaskFestivalBean item);

	public ArrayList<CalendarTaskFestivalBean> getAll(Context context);

	public void clear(Context context);
}
