/*
 * Keeps rolling news entries in the RollNews table. The table has no primary key, so each
 * insertRoll adds a new row, and duplicates build up until clearAll deletes every row. getAllRolls
 * reads all rows back through fromCursor.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.NewRoll;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;

/**
 * 滚动资讯表
 * 
 */
public class RollNewsDao extends BaseDao<NewRoll> {

	private static final String TABLE_NAME = "RollNews";

	public static String createTableSql() {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
		        .append("ACTION varchar(30),")
		        .append("ISJUMP varchar(30),")
		        .append("TITLE varchar(30),")
		        .append("SRC varchar(100));");
		return sqlBuffer.toString();
	}

	/**
	 * 保存滚动
	 * 
	 * @param context
	 * @param roll
	 * @return
	 */
	public long insertRoll(Context context, NewRoll roll) {

		// Null fields are stored as "0". Unlike the other inserts in these DAOs, this one does not
		// catch exceptions from super.insert, so they reach the caller.
		ContentValues cv = new ContentValues();
		cv.put("ACTION", null != roll.action ? roll.action : "0");
		cv.put("ISJUMP", null != roll.isjump ? roll.isjump : "0");
		cv.put("TITLE", null != roll.title ? roll.title : "0");
		cv.put("SRC", null != roll.src ? roll.src : "0");

		return super.insert(context, TABLE_NAME, cv);
	}

	/**
	 * 获取所有滚动项
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<NewRoll> getAllRolls(Context context) {

		ArrayList<NewRoll> rolls = new ArrayList<NewRoll>();
		StringBuffer sqlBuffer = new StringBuffer();
		// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME);
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString());

		Cursor cursor = cursorHolder.getCursor();

		if (cursor != null) {
			cursor.moveToFirst();
		}
		if (cursor != null && cursor.isFirst()) {
			// 切换到第一个
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				rolls.add(fromCursor(cursor));
				cursor.moveToNext();
			}

		}
		cursorHolder.close();
		return rolls;
	}

	/**
	 * 清空所有滚动项
	 * 
	 * @param context
	 */
	public void clearAll(Context context) {
		// Removes every row; exceptions from execSqlWithArgs are not caught here.
		String sql = "delete from RollNews";
		super.execSqlWithArgs(context, sql);
	}

	private NewRoll fromCursor(Cursor cursor) {
		NewRoll record = new NewRoll();
		record.action = cursor.getString(cursor.getColumnIndexOrThrow("ACTION"));
		record.isjump = cursor.getString(cursor.getColumnIndexOrThrow("ISJUMP"));
		record.title = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
		record.src = cursor.getString(cursor.getColumnIndexOrThrow("SRC"));
		return record;
	}
}
