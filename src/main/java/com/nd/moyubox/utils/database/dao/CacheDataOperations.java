/*
 * Declares cache storage of JSON text addressed by a ukey and module name pair, read back as
 * CacheEntry rows, on top of the generic DaoOperations methods.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.List;

public interface CacheDataOperations extends DaoOperations<CacheEntry> {

	public ContentValues toContentValues(String ukey, String moduleName, String json);

	public List<CacheEntry> getList(Context context, String ukey, String moduleName);

	public void saveOrUpdate(Context context, String ukey, String moduleName, String json);

}
