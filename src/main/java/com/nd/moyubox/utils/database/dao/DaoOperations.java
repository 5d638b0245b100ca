/*
 * Declares generic data access that takes a Context: SQL execution with or without bound
 * arguments, table inserts, updates and deletes by where clause, and queries. T names the entry
 * type of a subinterface; no method here uses it.
 */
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

	public void execSql(Context context, String sql);

	public long insert(Context context, String tableName, ContentValues values);

	public long insertList(Context context, String tableName, List<ContentValues> contentValuesList);

	public long update(Context context, String tableName, String whereClause, ContentValues values);

	public long delete(Context context, String tableName, String whereClause);

	/**
	 * Query results come wrapped in a CursorHolder, and its close method closes the held cursor.
	 */
	public CursorHolder rawQuery(Context context, String sql, String... args);

	public CursorHolder query(Context context, String table, String whereClause, String groupBy,
			String having, String orderBy);

	public int queryInt(Context context, String sql, String... args);

	public void execSqlWithArgs(Context context, String sql, Object... args);

}
