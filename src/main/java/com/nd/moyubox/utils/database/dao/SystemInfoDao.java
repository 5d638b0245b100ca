/*
 * Declares storage for SystemInfoRecord rows: insertion from ContentValues, a status reset,
 * operation-flag updates by id, paged reading and a count.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.utils.database.model.SystemInfoRecord;

import java.util.List;

public interface SystemInfoDao extends DaoOperations<SystemInfoRecord> {

	public long insert(Context context, ContentValues values);

	public void resetStatus(Context context);

	public void updateOperFlag(Context context, int id, int operFlag);

	/**
	 * pageStart is a row offset, pageSize the number of rows.
	 */
	public List<SystemInfoRecord> queryPage(Context context, int pageStart, int pageSize);

	public int count(Context context);

}
