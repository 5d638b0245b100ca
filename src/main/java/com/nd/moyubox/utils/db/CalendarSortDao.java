/*
 * Stores game-calendar categories in the CalendarSort table as an integer id and a name. save
 * inserts one category, clear deletes every row, and getAll reads all rows back through
 * fromCursor. Database errors are absorbed by BaseDao, giving -1 or an empty list.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.CalendarTaskSortBean;
import com.nd.moyubox.utils.database.dao.CalendarSortOperations;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;

/**
 * DAO：游戏日历类型
 */
public class CalendarSortDao extends BaseDao<CalendarTaskSortBean> implements CalendarSortOperations{

	/** 表名：日历类型 */
	private static final String TABLE_NAME = "CalendarSort";
	
	/**
	 * sortid is an INTEGER PRIMARY KEY, so saving an id that already exists fails and returns -1.
	 */
	public static String getCreateTableSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
		// id
		sb.append("sortid INTEGER PRIMARY KEY").append(",");
		//名称
		sb.append("sortname TEXT");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * 保存游戏日程类型信息
	 * 
	 * @param context
	 * @param moLevel
	 */
	@Override
	public long save(Context context, CalendarTaskSortBean moLevel) {
		long result = -1;
		try {
			ContentValues cv = new ContentValues();
			// The bean's id goes into sortid. A null name is stored as "".
			cv.put("sortid", moLevel.id);
			cv.put("sortname", (moLevel.name != null) ? moLevel.name : "");
			result = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * 删除所有信息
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
			// Removes every row and binds no arguments.
			super.execSqlWithArgs(context, sql, args);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	
	/**
	 * 通过cursor获取日历类型信息
	 * 
	 * @param c
	 * @return
	 */
	private CalendarTaskSortBean fromCursor(Cursor c) {
		CalendarTaskSortBean moLevel = new CalendarTaskSortBean();
		// Column names differ from the bean fields: sortid fills id and sortname fills name.
		moLevel.id  = c.getInt(c.getColumnIndexOrThrow("sortid"));
		moLevel.name = c.getString(c.getColumnIndexOrThrow("sortname"));
		return moLevel;
	}
	
	/**
	 * 获取所有日程类型信息
	 * 
	 * @param context
	 * @return
	 */
	@Override
	public ArrayList<CalendarTaskSortBean> getAll(Context context) {
		ArrayList<CalendarTaskSortBean> list = new ArrayList<CalendarTaskSortBean>();

		// Null args means nothing is bound. A failed query leaves the holder without a cursor and
		// the list empty.
		CursorHolder cursorHolder = super.rawQuery(context, "SELECT * FROM " + TABLE_NAME, null);

		Cursor cursor = cursorHolder.getCursor();
		if (cursor != null) {
			// On an empty table moveToFirst fails and isFirst is false, so the loop is skipped.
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
