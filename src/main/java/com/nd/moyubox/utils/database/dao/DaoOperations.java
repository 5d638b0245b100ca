package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * Basic data access operations.
 * 
 * @param <T>
 *            the main entry type
 */
public interface DaoOperations<T> {

	public long insert(Context context, String table, ContentValues contentValues);

	public long delete(Context context, String table, String uKey);

	public long update(Context context, String table, String uKey, ContentValues contentValues);

	public void clear(Context context, String table);

	public long insertAll(Context context, String table, List<ContentValues> valuesList);

	/**
	 * The returned holder keeps the cursor open until its close() is called.
	 */
	public CursorHolder query(Context context, String table, String column,
			String where, String orderBy, String limit);

	public CursorHolder rawQuery(Context context, String sql, String[] selectionArgs);

	/**
	 * Unlike rawQuery, the bind arguments here are Objects and nothing is returned.
	 */
	public void execSql(Context context, String sql, Object[] selectionArgs);

	public int count(Context context, String where, String[] args);

}
