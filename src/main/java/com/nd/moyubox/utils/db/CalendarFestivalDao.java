/*
 * Stores game-calendar festival entries in the CalendarFestival table, one per date. save inserts
 * an entry with empty strings for a missing name or icon, clear deletes every row, and getAll
 * reads all rows back through fromCursor. Database errors are absorbed by BaseDao, so save reports
 * -1 and getAll returns an empty list on failure.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.CalendarTaskFestivalBean;
import com.nd.moyubox.utils.database.dao.CalendarFestivalOperations;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;

/**
 * DAO：游戏日历信息
 */
public class CalendarFestivalDao extends BaseDao<CalendarTaskFestivalBean> implements CalendarFestivalOperations {

	/** 表名：日历信息 */
	private static final String TABLE_NAME = "CalendarFestival";
	
	/**
	 * sdate is a text primary key, so each date can hold at most one entry.
	 */
	public static String getCreateTableSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
		//日期
		sb.append("sdate TEXT PRIMARY KEY").append(",");
		//图标
		sb.append("icon TEXT").append(",");
		//名称
		sb.append("name TEXT");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * 保存游戏日程信息
	 * 
	 * @param context
	 * @param moLevel
	 */
	@Override
	public long save(Context context, CalendarTaskFestivalBean moLevel) {
		long result = -1;
		try {
			ContentValues cv = new ContentValues();
			// sdate is the primary key; saving a date that already exists fails and returns -1, so
			// callers clear the table with clear before reloading.
			cv.put("sdate", moLevel.sdate);
			// A null name or icon is stored as "" rather than NULL.
			cv.put("name", (moLevel.name != null) ? moLevel.name : "");
			cv.put("icon", (moLevel.icon != null) ? moLevel.icon : ""); 
			result = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * 删除所有节日
	 * 
	 * @param context
	 */
	@Override
	public void clear(Context context) {
		try {
			StringBuffer sb_sql = new StringBuffer();
			sb_sql.append("DELETE FROM ").append(TABLE_NAME);
			String sql = sb_sql.toString();
			Object[] args = new Object[] {};
			// Deletes every row and binds no arguments.
			super.execSqlWithArgs(context, sql, args);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	
	/**
	 * 通过cursor获取日历信息
	 * 
	 * @param c
	 * @return
	 */
	private CalendarTaskFestivalBean fromCursor(Cursor c) {
		// Reads the row the cursor currently points at; the column names match getCreateTableSql.
		CalendarTaskFestivalBean moLevel = new CalendarTaskFestivalBean();
		moLevel.sdate = c.getString(c.getColumnIndexOrThrow("sdate"));
		moLevel.name = c.getString(c.getColumnIndexOrThrow("name"));
		moLevel.icon = c.getString(c.getColumnIndexOrThrow("icon"));
		return moLevel;
	}
	
	/**
	 * 获取所有日程信息
	 * 
	 * @param context
	 * @return
	 */
	@Override
	public ArrayList<CalendarTaskFestivalBean> getAll(Context context) {
		ArrayList<CalendarTaskFestivalBean> list = new ArrayList<CalendarTaskFestivalBean>();

		// A null argument array means nothing is bound. A failed query returns a holder without a
		// cursor, which leaves the list empty.
		CursorHolder cursorHolder = super.rawQuery(context, "SELECT * FROM " + TABLE_NAME, null);

		Cursor cursor = cursorHolder.getCursor();
		if (cursor != null) {
			// On an empty table moveToFirst fails and isFirst is false, so no rows are read.
			cursor.moveToFirst();
			if (cursor.isFirst()) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					list.add(fromCursor(cursor));
					cursor.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return list;
	}


}
