package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.utils.database.model.SystemInfoRecord;

import java.util.List;

public interface SystemInfoDao extends DaoOperations<SystemInfoRecord> {

	public long addMessage(Context context, ContentValues values);

	/**
	 * Takes a page index and a page size, while deleteRange takes beg and end.
	 */
	public List<SystemInfoRecord> queryRange(Context context, int pageIndex,
			int pageSize);

	public void clearMessages(Context context);

	public int countMessages(Context context);

	public void deleteRange(Context context, int beg, int end);

}
