/*
 * Opens the app's SQLite database through one shared helper: getInstance keeps a single instance
 * and replaces it when the name or application context differs. onCreate runs each table statement
 * taken from the Dao classes and then each index statement. onUpgrade drops every user table and
 * runs onCreate again, so stored rows do not survive a version change.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.moyubox.utils.db.BBSMainDao;
import com.nd.moyubox.utils.db.BeastsDao;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.db.CalendarFestivalDao;
import com.nd.moyubox.utils.db.CalendarSortDao;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.db.CampaignDao;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.db.NewsDao;
import com.nd.moyubox.utils.db.RollNewsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite database helper.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes existing databases go through onUpgrade, which deletes all of
	 * their tables.
	 */
	private static final int DATABASE_VERSION = 25;
	private static DatabaseHelper instance;

	public String databaseName = "MOYU.db";

	private Context context;

	private DatabaseHelper(Context context, String databaseName,
			CursorFactory factory) {
		super(context, databaseName, factory, DATABASE_VERSION);
		this.context = context;
		this.databaseName = databaseName;
	}

	public static synchronized DatabaseHelper getInstance(Context context,
			String databaseName, CursorFactory factory) {
		if (instance == null) {
			// Only the application context is stored, so the shared helper holds no reference to
			// the context the caller passed in.
			instance = new DatabaseHelper(context.getApplicationContext(), databaseName, factory);
		} else {
			// A different name or application replaces the shared helper, and the previous one is
			// not kept.
			if (!instance.databaseName.equals(databaseName)
					|| instance.context != context.getApplicationContext()) {
				instance = new DatabaseHelper(context.getApplicationContext(), databaseName, factory);
			}
		}
		return instance;
	}

	/**
	 * Field initializers run in each constructor, so every new helper calls these static builders.
	 * The tables are created in this order.
	 */
	private String[] createTableSqls = {
			NewsDao.createTableSql(),
			RollNewsDao.createTableSql(),
			ChatRecordDao.createTableSql(),
			CacheDataDao.getCreateTableSql(),
			BBSMainDao.getCreateTableSql(),
			BeastsDao.getCreateTableSql(),
			CampaignDao.createTableSql(),

			CalendarTaskDao.createTableSql(),
			CalendarSortDao.getCreateTableSql(),
			CalendarFestivalDao.getCreateTableSql() };

	/**
	 * These index ChatRecords and CacheData, so they run only after the table statements have
	 * created those tables.
	 */
	private String[] createIndexSqls = {
			"create index chat_target_id_index on ChatRecords(TARGET_ID)",
			"create index chat_userKey_index on ChatRecords(USERKEY)",
			"create index cache_ukey_index on CacheData(UKEY)",
			"create index cache_module_index on CacheData(MODULE_NAME)" };

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : createTableSqls) {
			db.execSQL(sql);
		}
		for (String sql : createIndexSqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop the old tables and build the schema again
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
				+ " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
		// Names are collected and the cursor is closed before anything is dropped, so no table is
		// removed while the query is still being read.
		List<String> tables = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String table : tables) {
			// Each name is quoted, so table names that need quoting in SQL still drop.
			db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
		}
		// Rebuilds only the tables listed in createTableSqls; tables outside that list stay
		// dropped.
		onCreate(db);
	}

}
