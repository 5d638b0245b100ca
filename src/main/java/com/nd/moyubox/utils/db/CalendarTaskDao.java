/*
 * Stores calendar activities in the CalendarTask table using BaseDao helpers. toValues turns a
 * CalendarTaskBean into ContentValues for insert, and fromCursor rebuilds beans from rows. The
 * list queries take active rows (status=1) and split them by stype: 0 for normal, 1 for special,
 * and 2 for one sort id. Each list drops rows whose expire time, in seconds, is already past.
 * Subscription state lives in two columns: substatus holds the current choice and subinit holds a
 * saved baseline. resetSubinit copies substatus into subinit, and resetSubstatus copies subinit
 * back into substatus.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.database.dao.CalendarTaskStore;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;

/**
 * 活动表
 * 
 */
public class CalendarTaskDao extends BaseDao<CalendarTaskBean> implements CalendarTaskStore {

	private static final String TABLE_NAME = "CalendarTask";

	/**
	 * Builds a CREATE TABLE IF NOT EXISTS statement, so running it on a database that already has
	 * the table changes nothing. id is the INTEGER PRIMARY KEY, so SQLite rejects a second row
	 * with the same id.
	 */
	public static String createTableSql() {
		StringBuffer calendarTask = new StringBuffer();
		calendarTask.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (").append("id INTEGER PRIMARY KEY,").// 活动id
		        append("stype INTEGER,").// 活动类型（普通0 特殊1 分类2）
		        append("sortid INTEGER,").// 日历分类ID
		        append("sortname TEXT,"). // 日历分类名称
		        append("title TEXT,").// 活动标题
		        append("msg TEXT,").// 活动内容
		        append("url TEXT,").// 活动链接
		        append("circle TEXT,").// 活动提醒日期
		        append("astime TEXT,").// 活动提醒方式
		        append("start INTEGER,").// 活动开始日期
		        append("expire INTEGER,").// 活动有效期
		        append("status INTEGER,").// 活动启用状态
		        append("issub INTEGER,").// 申办活动是否被预约
		        append("stime INTEGER,").// 日历更新时间
		        append("substatus INTEGER,").// 活动预约状态 1：预约，0：不预约
		        append("subinit INTEGER,").// 日历初始化预约状态
		        append("subdays TEXT)"); // 提醒天数数据
		return calendarTask.toString();
	}

	@Override
	public long insert(Context context, ContentValues cv) {
		// row stays -1 when the insert throws, because the exception is caught here and not
		// rethrown; callers can only tell failure from the return value.
		long row = -1;
		try {
			row = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {
		}
		return row;
	}

	@Override
	public ContentValues toValues(CalendarTaskBean record) {
		ContentValues cv = new ContentValues();
		cv.put("id", record.id);
		cv.put("stype", record.stype);
		cv.put("sortid", record.sortid);
		cv.put("sortname", null != record.sortname ? record.sortname : "");
		cv.put("title", null != record.title ? record.title : "");
		cv.put("msg", null != record.msg ? record.msg : "");
		cv.put("url", null != record.url ? record.url : "");
		cv.put("circle", null != record.circle ? record.circle : "");
		cv.put("astime", null != record.astime ? record.astime : "");
		cv.put("start", record.start);
		cv.put("expire", record.expire);
		cv.put("status", record.status);
		cv.put("issub", record.issub);
		cv.put("stime", record.stime);
		cv.put("substatus", record.substatus);
		cv.put("subinit", record.subinit);
		cv.put("subdays", null != record.subdays ? record.subdays : "0");
		return cv;
	}

	@Override
	public void deleteById(Context context, String id) {
		try {
			// The id is bound as the query argument rather than placed in the SQL text. Any
			// exception is caught here and does not reach the caller.
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE id=? ");
			super.execSqlWithArgs(context, sqlBuffer.toString(), String.valueOf(id));
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public void updateSubState(Context context, CalendarTaskBean record) {

		try {

			StringBuffer sqlBuffer = new StringBuffer();
			// substatus, subinit and id are ints written straight into the SQL text. subdays is
			// the only bound ? argument, and a null subdays is written as "0".
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("substatus=").append(record.substatus).append(",subinit=").append(record.subinit).append(",subdays=?").append(" WHERE id=").append(record.id).append("");
			super.execSqlWithArgs(context, sqlBuffer.toString(), record.subdays != null ? record.subdays : "0");

		} catch (Exception e) {
		}
	}

	@Override
	public void setSubscribed(Context context, int id) {
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// Sets both columns to 1, so the row counts as subscribed and a later resetSubstatus,
			// which copies subinit into substatus, leaves it subscribed.
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("substatus=1,subinit=1").append(" WHERE id=").append(id).append("");
			super.execSqlWithArgs(context, sqlBuffer.toString());
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public boolean exists(Context context, String id) {
		StringBuffer sqlBuffer = new StringBuffer();
		// count(*) returns exactly one row, so the result is 0 when the id is absent and 1 when
		// present, since id is the primary key.
		sqlBuffer.append("SELECT count(*) FROM ").append(TABLE_NAME).append(" WHERE id=?");
		int count = super.queryInt(context, sqlBuffer.toString(), id);
		return count > 0;
	}

	/**
	 * Reads the current row by column name, so it works with SELECT * whatever the column order;
	 * getColumnIndexOrThrow throws if a column is missing. The cursor must already be on a row.
	 */
	private CalendarTaskBean fromCursor(Cursor c) {
		CalendarTaskBean ctb = new CalendarTaskBean();
		ctb.id = c.getInt(c.getColumnIndexOrThrow("id"));
		ctb.stype = c.getInt(c.getColumnIndexOrThrow("stype"));
		ctb.sortid = c.getInt(c.getColumnIndexOrThrow("sortid"));
		ctb.sortname = c.getString(c.getColumnIndexOrThrow("sortname"));
		ctb.title = c.getString(c.getColumnIndexOrThrow("title"));
		ctb.msg = c.getString(c.getColumnIndexOrThrow("msg"));
		ctb.url = c.getString(c.getColumnIndexOrThrow("url"));
		ctb.circle = c.getString(c.getColumnIndexOrThrow("circle"));
		ctb.astime = c.getString(c.getColumnIndexOrThrow("astime"));
		ctb.start = c.getInt(c.getColumnIndexOrThrow("start"));
		ctb.expire = c.getInt(c.getColumnIndexOrThrow("expire"));
		ctb.status = c.getInt(c.getColumnIndexOrThrow("status"));
		ctb.issub = c.getInt(c.getColumnIndexOrThrow("issub"));
		ctb.stime = c.getInt(c.getColumnIndexOrThrow("stime"));
		ctb.substatus = c.getInt(c.getColumnIndexOrThrow("substatus"));
		ctb.subinit = c.getInt(c.getColumnIndexOrThrow("subinit"));
		ctb.subdays = c.getString(c.getColumnIndexOrThrow("subdays"));
		return ctb;
	}

	@Override
	public ArrayList<CalendarTaskBean> getNormalTasks(Context context) {
		ArrayList<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");// 活动状态为1，未过来有效期
		// Rows are ordered by start, then id, so activities with the same start come back in a
		// stable order.
		sqlBuffer.append(" AND status=1 AND stype=0 ORDER BY start ASC,id ASC");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), (String[]) null);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			// On an empty result, moveToFirst leaves the cursor on no row, so isFirst is false and
			// an empty list is returned.
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// expire is an int in seconds; multiplying by the long 1000l makes the product
					// a long, so a value such as 1700000000 does not overflow int. Because the
					// test is >=, a row whose expire equals the current millisecond is still kept.
					CalendarTaskBean ctb = fromCursor(c);
					// 如果已经过期，则不显示
					if (ctb.expire * 1000l >= System.currentTimeMillis()) {
						tasks.add(ctb);
					}
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return tasks;
	}

	@Override
	public ArrayList<CalendarTaskBean> getSpecialTasks(Context context) {
		ArrayList<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");// 活动状态为1，未过来有效期
		// Same walk and expiry filter as getNormalTasks, but for active stype=1 rows.
		sqlBuffer.append(" AND status=1 AND stype=1 ORDER BY start ASC,id ASC");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), (String[]) null);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CalendarTaskBean ctb = fromCursor(c);
					// 如果已经过期，则不显示
					if (ctb.expire * 1000l >= System.currentTimeMillis()) {
						tasks.add(ctb);
					}
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return tasks;
	}

	@Override
	public ArrayList<CalendarTaskBean> getTasksBySort(Context context, int sId) {
		ArrayList<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");// 活动状态为1，未过来有效期
		// Only the sort id is bound; for example, sId 5 becomes the argument "5" and selects
		// active stype=2 rows with sortid 5.
		sqlBuffer.append(" AND status=1 AND stype=2 AND sortid = ? ORDER BY start ASC,id ASC");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), String.valueOf(sId));
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CalendarTaskBean ctb = fromCursor(c);
					// 如果已经过期，则不显示
					if (ctb.expire * 1000l >= System.currentTimeMillis()) {
						tasks.add(ctb);
					}
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return tasks;
	}

	@Override
	public ArrayList<CalendarTaskBean> getSubscribedTasks(Context context, boolean isAll) {
		ArrayList<CalendarTaskBean> tasks = new ArrayList<CalendarTaskBean>();
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");
		// A row qualifies if substatus=1 or issub=1. Ordering by substatus DESC lists substatus=1
		// rows first, then the rest, each group by start and id.
		sqlBuffer.append(" AND status=1 and (substatus=1 OR issub=1) ORDER BY substatus DESC,start ASC,id ASC");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), (String[]) null);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// When isAll is true, every matched row is returned, expired or not; otherwise
					// the same expiry check as the other lists applies.
					CalendarTaskBean ctb = fromCursor(c);
					// 如果要求获取所有订阅活动
					if (isAll) {
						tasks.add(ctb);
					}
					// 如果已经过期，则不显示
					else if (ctb.expire * 1000l >= System.currentTimeMillis()) {
						tasks.add(ctb);
					}
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return tasks;
	}

	@Override
	public long getMaxStime(Context context) {
		long time = 0l;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// Any exception is logged and the method returns 0, so 0 also covers a failed query.
			sqlBuffer.append("SELECT MAX(stime) AS MAXID FROM ").append(TABLE_NAME);
			time = super.queryInt(context, sqlBuffer.toString());
		} catch (Exception e) {
			Logger.log("getMaxId :" + e.getMessage());
		}
		return time;
	}

	@Override
	public String getSubscribedIds(Context context) {
		StringBuffer sbIds = new StringBuffer();
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");
		// Every id is followed by a comma, so ids 3 and 7 give "3,7," and no rows give an empty
		// string. status and expire are not checked here.
		sqlBuffer.append(" AND substatus=1");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), (String[]) null);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CalendarTaskBean ctb = fromCursor(c);
					sbIds.append(ctb.id);
					sbIds.append(",");
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return sbIds.toString();
	}

	@Override
	public void resetSubinit(Context context) {
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// Makes the current substatus the new baseline; the WHERE clause limits the write to
			// rows where the two differ.
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("subinit=substatus where subinit != substatus");
			super.execSqlWithArgs(context, sqlBuffer.toString());
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	@Override
	public void resetSubstatus(Context context) {
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// Rolls substatus back to the baseline saved by the last resetSubinit or
			// setSubscribed.
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("substatus=subinit where substatus != subinit");
			super.execSqlWithArgs(context, sqlBuffer.toString());
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public CalendarTaskBean getTaskById(Context context, String id) {
		CalendarTaskBean task = null;
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");
		sqlBuffer.append(" AND id=?");
		// task stays null when no row matches; otherwise it holds the single matching row.
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), id);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				task = fromCursor(c);
			}
			cursorHolder.close();
		}
		return task;
	}

}
