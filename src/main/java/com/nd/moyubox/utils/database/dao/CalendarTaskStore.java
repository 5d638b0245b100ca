package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.model.CalendarTaskBean;

import java.util.ArrayList;

public interface CalendarTaskStore extends DaoOperations<CalendarTaskBean> {

	public ArrayList<CalendarTaskBean> queryAll(Context context);

	public ArrayList<CalendarTaskBean> queryUnfinished(Context context);

	public ArrayList<CalendarTaskBean> queryByGroup(Context context, int group);

	public ArrayList<CalendarTaskBean> queryByFlag(Context context, boolean flag);

	public boolean exists(Context context, String uKey);

	/**
	 * The id is passed as a String.
	 */
	public CalendarTaskBean queryById(Context context, String idString);

	public String getTableName(Context context);

	/**
	 * Returns a long, while count() from DaoOperations returns an int.
	 */
	public long countTasks(Context context);

	public void clearAll(Context context);

	public void deleteByGroup(Context context, int group);

	public void updateTask(Context context, CalendarTaskBean task);

	public void deleteExpired(Context context);

	/**
	 * keyCol is passed on its own, unlike delete(), which also takes a table name.
	 */
	public void removeByKey(Context context, String keyCol);

	public long insertValues(Context context, ContentValues values);

	public ContentValues toContentValues(CalendarTaskBean task);

}
