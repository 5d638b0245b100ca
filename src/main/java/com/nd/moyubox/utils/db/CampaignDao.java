/*
 * Saves Campaign records in the Campaign table, keyed by a text ID, and reads them back by ID or
 * as the newest entries. saveIfAbsent calls exists before insertCampaign, so a row that is already
 * stored keeps its values, including ISREAD. updateCampaign rewrites only TITLE, DESC and LINK,
 * and markRead changes ISREAD from 0 to 1. fromCursor rebuilds Campaign objects from rows.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.Campaign;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动数据库保存
 * 
 */
public class CampaignDao extends BaseDao<Campaign> {

	private static final String TABLE_NAME = "Campaign";

	public static String createTableSql() {
		StringBuffer campaign = new StringBuffer();
		// Text primary key, so getLatest casts ID to an integer when ordering.
		campaign.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (").append("ID varchar(30) PRIMARY KEY,"). // 对用活动编号
		        append("ISNEW INTEGER,"). // 是否为新
		        append("SRC varchar(150),"). // 小图标
		        append("LINK varchar(150),"). // 活动链接
		        append("EXPIRE INTEGER,"). // 有效期
		        append("TITLE varchar(100),"). // 活动标题
		        append("DESC TEXT,"). // 活动简单描述
		        append("ISREAD INTEGER)"); // 是否已经看过
		return campaign.toString();
	}

	/**
	 * 保存活动
	 * 
	 * @param context
	 * @param campaign
	 * @return
	 */
	public long insertCampaign(Context context, Campaign campaign) {
		long row = -1;
		try {
			ContentValues cv = new ContentValues();
			// A null id is stored as "0", so every campaign without an id maps to that one key.
			// Other null texts become empty strings, and row stays -1 if anything throws.
			cv.put("ID", null != campaign.id ? campaign.id : "0");
			cv.put("ISNEW", campaign.isnew);
			cv.put("SRC", null != campaign.src ? campaign.src : "");
			cv.put("LINK", null != campaign.link ? campaign.link : "");
			cv.put("EXPIRE", campaign.expire);
			cv.put("TITLE", null != campaign.title ? campaign.title : "");
			cv.put("DESC", null != campaign.desc ? campaign.desc : "");
			cv.put("ISREAD", campaign.isread);
			row = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {
		}
		return row;
	}

	/**
	 * 保存没有的活动项
	 * 
	 * @param context
	 * @param campaign
	 */
	public void saveIfAbsent(Context context, Campaign campaign) {
		// Check, then insert: an existing row is left unchanged rather than updated with the new
		// values.
		if (!exists(context, campaign.id)) {
			insertCampaign(context, campaign);
		}
	}

	/**
	 * 该单据是否存在
	 * 
	 * @param context
	 * @param campaignId
	 * @return
	 */
	public boolean exists(Context context, String campaignId) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE ID=?");
		int count = super.queryInt(context, sqlBuffer.toString(), campaignId);
		return count > 0;
	}

	/**
	 * 标记为已看
	 * 
	 * @param context
	 * @param id
	 */
	public void markRead(Context context, String id) {
		try {
			// Because of the ISREAD=0 condition, calling this again on a row that is already read
			// changes nothing.
			String sql = "UPDATE Campaign SET ISREAD=1 WHERE ISREAD=0 AND ID=?";
			super.execSqlWithArgs(context, sql, id);
		} catch (Exception e) {
		}
	}

	/**
	 * 修改活动
	 * 
	 * @param context
	 * @param campaign
	 */
	public void updateCampaign(Context context, Campaign campaign) {

		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("TITLE=?,DESC=?,LINK=?").append(" WHERE ID=?");
			// Null title, desc or link are written as empty strings; the ID comes last to match
			// the WHERE placeholder.
			super.execSqlWithArgs(context, sqlBuffer.toString(), campaign.title != null ? campaign.title : "", campaign.desc != null ? campaign.desc : "", campaign.link != null ? campaign.link : "", String.valueOf(campaign.id));
		} catch (Exception e) {
		}
	}

	/**
	 * 获取当个活动
	 * 
	 * @param context
	 * @param campaignId
	 * @return
	 */
	public Campaign getById(Context context, String campaignId) {
		// Starts as an empty Campaign, so an unknown id returns an object with null fields rather
		// than null. The loop keeps the last row read, and ID is the primary key, so at most one
		// row matches.
		Campaign campaign = new Campaign();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME);
		sqlBuffer.append(" WHERE ID = ? ");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), campaignId);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					campaign = fromCursor(c);
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return campaign;
	}

	/**
	 * 按编号倒序获取最新的活动
	 * 
	 * @param context
	 * @param limit
	 * @return
	 */
	public List<Campaign> getLatest(Context context, int limit) {
		List<Campaign> camps = new ArrayList<Campaign>();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME);
		// Casting the text ID to an integer makes "10" sort above "9", which text ordering would
		// not do. limit is bound as a string; for example, 5 becomes "5".
		sqlBuffer.append(" ORDER BY CAST(ID AS INTEGER) DESC");
		sqlBuffer.append(" LIMIT ?");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), String.valueOf(limit));
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c != null && c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					camps.add(fromCursor(c));
					c.moveToNext();
				}
			}
			c.close();
			cursorHolder.close();
		}
		return camps;
	}

	/**
	 * Maps each column by name onto the Campaign fields; ISNEW, EXPIRE and ISREAD are read as ints
	 * and the rest as strings.
	 */
	private Campaign fromCursor(Cursor c) {
		Campaign obj = new Campaign();
		obj.id = c.getString(c.getColumnIndexOrThrow("ID"));
		obj.isnew = c.getInt(c.getColumnIndexOrThrow("ISNEW"));
		obj.src = c.getString(c.getColumnIndexOrThrow("SRC"));
		obj.link = c.getString(c.getColumnIndexOrThrow("LINK"));
		obj.title = c.getString(c.getColumnIndexOrThrow("TITLE"));
		obj.expire = c.getInt(c.getColumnIndexOrThrow("EXPIRE"));
		obj.title = c.getString(c.getColumnIndexOrThrow("TITLE"));
		obj.desc = c.getString(c.getColumnIndexOrThrow("DESC"));
		obj.isread = c.getInt(c.getColumnIndexOrThrow("ISREAD"));
		return obj;
	}
}
