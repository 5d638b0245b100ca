package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.List;

public interface CacheDataOperations extends DaoOperations<CacheEntry> {

	public ContentValues toContentValues(String key, String moduleName,
			String value);

	public List<CacheEntry> queryItems(Context context, String key,
			String moduleName);

	/**
	 * Takes moduleName, uKey and key in that order, while queryItems takes key before moduleName.
	 */
	public void removeItems(Context context, String moduleName, String uKey,
			String key);

}
