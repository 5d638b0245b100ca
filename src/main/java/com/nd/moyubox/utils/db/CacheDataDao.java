/*
 * Caches JSON responses in the CacheData table, keyed by user key and module name, with the time
 * of the last write. getList selects the rows for a ukey/module pair. saveOrUpdate uses that list
 * to decide between updating the JSON and TIME in place or inserting a new row built by
 * toContentValues. Of the public string constants, only CACHE_DATA_TABLE is used here.
 * saveOrUpdate is synchronized, so two calls on the same instance cannot both find no row and both
 * insert.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.utils.database.dao.CacheDataOperations;
import com.nd.moyubox.utils.database.dao.CursorHolder;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据缓存处理---从DB层获取
 */
public class CacheDataDao extends BaseDao<CacheEntry> implements CacheDataOperations {

	/** 缓存表 */
	public static final String CACHE_DATA_TABLE = "CacheData";
	/** 好友列表 */
	public static final String FRIENDS_TABLE = "Friends";
	/** 花魂详情 */
	public static final String FLOWER_DETAILS_TABLE = "FlowerDetails";
	/** 魅力榜-送花 */
	public static final String FLOWER_RANK_SEND_TABLE = "FlowerRankSend";
	/** 魅力榜-收花 */
	public static final String FLOWER_RANK_RECEIVE_TABLE = "FlowerRankReceive";
	/** 魅力榜-综合 */
	public static final String FLOWER_RANK_TOTAL_TABLE = "FlowerRankTotal";
	/** 花魂 */
	public static final String FLOWER_TABLE = "Flower";
	/** 我的微博 */
	public static final String WEIBO_TABLE = "Weibo";
	/** 我的神兽列表 */
	public static final String BEAST_LIST_TABLE = "BeastList";
	//战神榜
	public static final String MODULE_MG_CONFIG = "MODULE_MG_CONFIG";
	//用于存放神兽榜的配置
	public static final String BEAST_RANKING_MODULE = "MODULE_BEAST_RANKING";
	//用于存放成就-英雄
	public static final String ACHIEVE_HERO_MODULE = "MODULE_ACHIEVE_HERO";
	//用于存放成就-神兵
	public static final String ACHIEVE_ARMY_MODULE = "MODULE_ACHIEVE_ARMY";
	//用于存放成就-神器
	public static final String ACHIEVE_EQUI_MODULE = "MODULE_ACHIEVE_EQUI";
	public static final String IMAGE_BEAST_CLASS = "image_beast_class";
	public static final String IMAGE_BEAST_ONE = "image_beast_one";
	public static final String IMAGE_BEAST_SECOND = "image_beast_second";
	public static final String IMAGE_BEAST_THIRD = "image_beast_third";
	//用于存放图鉴榜的默认值
	public static final String BOSS_RANK_ONE = "boss_rank_one";
	public static final String BOSS_RANK_SECOND = "boss_rank_second";
	public static final String BOSS_RANK_THIRD = "boss_rank_third";
	//用于存放反派榜的默认值
	public static final String VILLAIN_RANK_ONE = "villain_rank_one";
	public static final String VILLAIN_RANK_SECOND = "villain_rank_second";
	public static final String VILLAIN_RANK_THIRD = "villain_rank_third";
	//用于存放花魂榜的默认值
	public static final String ROSE_RANK_ONE = "rose_rank_one";
	public static final String ROSE_RANK_SECOND = "rose_rank_second";
	public static final String ROSE_RANK_THIRD = "rose_rank_third";
	/**
	 * ID autoincrements. UKEY and MODULE_NAME carry no unique constraint, so keeping one row per
	 * pair depends on saveOrUpdate.
	 */
	public static String getCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(CACHE_DATA_TABLE).append(" (");
		// 主键自增
		sb.append("ID INTEGER PRIMARY KEY AUTOINCREMENT ").append(",");
		// 用户ukey
		sb.append("UKEY TEXT").append(", ");
		// 缓存类型
		sb.append("MODULE_NAME TEXT").append(", ");
		/* 数据缓存json串  */
		sb.append("JSON_RES TEXT").append(", ");
		/*  最近访问的时间   */
		sb.append("TIME INTEGER");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public ContentValues toContentValues(String ukey, String MODULE_NAME, String json) {
		// Keys must match the column names in getCreateTableSql; ID is left out so SQLite assigns
		// it.
		ContentValues cv = new ContentValues();
		cv.put("UKEY", ukey);
		cv.put("MODULE_NAME", MODULE_NAME);
		cv.put("JSON_RES", json);
		// TIME is stored in milliseconds.
		cv.put("TIME", System.currentTimeMillis());
		return cv;
	}

	/**
	 * 从数据库获取缓存数据
	 */
	@Override
	public List<CacheEntry> getList(Context context, String ukey, String MODULE_NAME) {

		List<CacheEntry> list = new ArrayList<CacheEntry>();

		// A null ukey matches rows stored with a NULL UKEY.
		CursorHolder holder = ukey == null
				? super.rawQuery(context, "SELECT * FROM " + CACHE_DATA_TABLE + " WHERE UKEY IS NULL and MODULE_NAME = ?", new String[]{MODULE_NAME})
				: super.rawQuery(context, "SELECT * FROM " + CACHE_DATA_TABLE + " WHERE UKEY = ? and MODULE_NAME = ?", new String[]{ukey, MODULE_NAME});

		// A failed query gives a holder without a cursor, and the list stays empty.
		Cursor cursor = holder.getCursor();
		if (cursor != null) {
			//遍历游标数据
			cursor.moveToFirst();
			// On an empty result moveToFirst fails and isAfterLast is already true, so nothing is
			// added.
			while (!cursor.isAfterLast()) {
				list.add(fromCursor(cursor));
				cursor.moveToNext();
			}
		}
		// The holder is closed whether or not it holds a cursor.
		holder.close();

		return list;
	}

	/**
	 * 保存或更新缓存
	 */
	@Override
	public synchronized void saveOrUpdate(Context context, String ukey, String MODULE_NAME, String json) {
		// An empty list, including one from a failed query, leads to an insert.
		List<CacheEntry> list = getList(context, ukey, MODULE_NAME);
		//判断当前是否有存在，如果存在，则执行更新，如果不存在，则执行插入
		if (list != null && list.size() > 0) {
			//更新操作
			String SQL = "UPDATE " + CACHE_DATA_TABLE + " SET JSON_RES=? , time = ? WHERE UKEY IS ? and MODULE_NAME=?";
			// The update stores milliseconds, the same unit toContentValues uses on insert.
			super.execSqlWithArgs(context, SQL, new Object[]{json, System.currentTimeMillis(), ukey, MODULE_NAME});
		} else {
			//插入操作
			super.insert(context, CACHE_DATA_TABLE, toContentValues(ukey, MODULE_NAME, json));
		}
	}

	private CacheEntry fromCursor(Cursor cursor) {
		CacheEntry entry = new CacheEntry();
		entry.id = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
		entry.ukey = cursor.getString(cursor.getColumnIndexOrThrow("UKEY"));
		entry.moduleName = cursor.getString(cursor.getColumnIndexOrThrow("MODULE_NAME"));
		entry.data = cursor.getString(cursor.getColumnIndexOrThrow("JSON_RES"));
		// TIME is read as a long because millisecond timestamps exceed the int range.
		entry.time = cursor.getLong(cursor.getColumnIndexOrThrow("TIME"));//缓存时间
		return entry;
	}
}
