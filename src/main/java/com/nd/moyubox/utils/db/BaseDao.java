/*
 * Shared base for the table DAOs. Each operation opens the writable database chosen for the
 * current user, runs one statement, and turns failures into a fallback value instead of throwing.
 * getDatabase picks the database name from the logged-in user's ukey, or "temp" without one, so
 * each user's tables live in a separate database. Write methods return SQLite's result or -1,
 * queryInt returns 0, and rawQuery returns an empty holder on failure; query alone lets exceptions
 * reach the caller. Cursors handed out in holders stay open until the caller closes them.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.database.dao.CursorHolder;
import com.nd.moyubox.utils.database.dao.DaoOperations;
import com.nd.moyubox.utils.database.dao.DatabaseHelper;

import java.util.List;

/**
 * 数据库操作
 */
public class BaseDao<T> implements DaoOperations<T> {
	
	/**
	 * 数据库帮助类，在getDatabase中创建
	 */
	private DatabaseHelper helper;
	
	/**
	 * The name is decided on every call, so a change of user switches databases from the next
	 * operation on. If the helper cannot be obtained or opened, the exception is dropped and null
	 * is returned. Callers then hit a NullPointerException that their own catch blocks absorb.
	 */
	public SQLiteDatabase getDatabase(Context context){
		
		SQLiteDatabase db = null;
		String dbName = "";
		//若没有ukey（临时登录），则使用temp数据库
		if (CommonApplication.getInstance().getPersonalMsg(context) != null && CommonApplication.getInstance().getPersonalMsg(context).ukey != null && !"".equals(CommonApplication.getInstance().getPersonalMsg(context).ukey)) {
			dbName = CommonApplication.getInstance().getPersonalMsg(context).ukey;
		} else {
			dbName = "temp";
		}
		
		try {	
			helper = DatabaseHelper.getInstance(context, dbName, null);

			// 得到可以写的database
			db = helper.getWritableDatabase();

		} catch (Exception e) {
			
		}
		return db;
	}

	/**
	 * 不带参数的sql执行
	 */
	@Override
	public void execSql(Context context, String sql) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// A null db from getDatabase throws a NullPointerException here, which is caught and
			// logged with the class name.
			db.execSQL(sql);
		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
			Logger.log(this.getClass().getName() + ";" + e.getMessage());
		}
	}

	/**
	 * 
	 * 带参数的insert操作
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 */
	@Override
	public long insert(Context context, String tableName, ContentValues values) {

		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for
			// example on a primary-key conflict.
			long result = db.insert(tableName, null, values);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
			}
		}
		return -1;
	}

	/**
	 * 
	 * 对list进行插入
	 * 
	 * @param tableName
	 * @param contentValuesList
	 * @return
	 */
	@Override
	public long insertList(Context context, String tableName, List<ContentValues> contentValuesList) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// All rows go in one transaction. The returned value is the row id of the last insert
			// only, and an empty list returns -1 because the loop never runs.
			db.beginTransaction();
			long result = -1;
			for (int i = 0; i < contentValuesList.size(); i++) {
				result = db.insert(tableName, null, contentValuesList.get(i));
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
			}
		}
		return -1;
	}

	/**
	 * 
	 * 更新操作
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param values
	 * @return
	 */
	@Override
	public long update(Context context, String tableName, String whereClause, ContentValues values) {

		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// whereClause is used as written with no bound arguments, so any values must already
			// be in it; a null whereClause updates every row. The result is the number of rows
			// changed.
			long result = db.update(tableName, values, whereClause, null);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
			}
		}
		return -1;
	}

	/**
	 * 
	 * 删除操作
	 * 
	 * @param tableName
	 * @param whereClause
	 * @return
	 */
	@Override
	public long delete(Context context, String tableName, String whereClause) {

		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// As in update, whereClause carries its own values and null deletes every row. The
			// result is the number of rows removed.
			long result = db.delete(tableName, whereClause, null);
			return result;
		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
		}
		return -1;
	}

	/**
	 * 这种返回的，需要在子类调用完之后，自己手动的去关闭cursor
	 */
	@Override
	public CursorHolder rawQuery(Context context, String sql, String... args) {
		CursorHolder holder;
		try {
			// args may be null, which several subclasses pass to mean no bindings. Any failure,
			// including a null database, falls to the catch and yields a holder with no cursor.
			Cursor cursor = getDatabase(context).rawQuery(sql, args);
			holder = new CursorHolder();
			// 设置cursor
			holder.setCursor(cursor);
		} catch (Exception e) {
			holder = new CursorHolder();
		}
		return holder;
	}
	
	/**
	 * 这种返回的，需要在子类调用完之后，自己手动的去关闭cursor
	 */
	@Override
	public CursorHolder query(Context context, String table, String whereClause, String groupBy, String having, String orderBy) {
		// Unlike rawQuery, exceptions here reach the caller.
		Cursor beastsCursor = getDatabase(context).query(table, null, whereClause, null, groupBy, having, orderBy);
		CursorHolder holder = new CursorHolder();
		holder.setCursor(beastsCursor);
		return holder;
	}

	/**
	 * 带查询结果的sql执行：返回int
	 */
	@Override
	public int queryInt(Context context, String sql, String... args) {
		int result = 0;
		try {
			Cursor cursor = getDatabase(context).rawQuery(sql, args);
			// Keeps column 0 of the last row. A count(*) query has exactly one row, and an empty
			// result leaves 0.
			while (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * 带参数的sql执行
	 */
	@Override
	public void execSqlWithArgs(Context context, String sql, Object... args) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			// Failures are swallowed without logging, so callers cannot tell whether the statement
			// ran.
			db.execSQL(sql, args);

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
		}
	}

}
