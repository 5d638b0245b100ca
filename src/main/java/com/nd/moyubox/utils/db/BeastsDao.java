/*
 * Keeps the player's beasts in the Beasts table. save inserts the server id, name and avatar,
 * exists and count run count queries, and deleteById removes rows by server id. getAll reads every
 * row through fromCursor, and getIdsText joins all ids into one "#"-delimited string. Database
 * errors are absorbed by BaseDao, giving -1, 0, false or empty results.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.BeastsBean;
import com.nd.moyubox.utils.database.dao.BeastsOperations;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;

/**
 * 我的神兽
 */
public class BeastsDao extends BaseDao<BeastsBean> implements BeastsOperations{

	/** 我的神兽表 */
	private static final String TABLE_NAME = "Beasts";

	/**
	 * tid is the primary key, but save never fills it. id has no unique constraint, so saving the
	 * same server id twice leaves two rows.
	 */
	public static String getCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
		//内插唯一ID
		sb.append("tid varchar(30) PRIMARY KEY").append(",");
		// 服务器返回的ID
		sb.append("id varchar(30)").append(",");
		// 神兽名称
		sb.append("name varchar(30)").append(",");
		// 头像系数
		sb.append("avtar varchar(100)");
		sb.append(")");
		return sb.toString();

	}
	
	/**
	 * 保存到数据库
	 * 
	 * @param context
	 * @param moBeasts
	 */
	@Override
	public long save(Context context, BeastsBean moBeasts) {
		long result = -1;
		try {
			ContentValues cv = new ContentValues();
			// Null fields are stored as the text "0" rather than as NULL.
			cv.put("id", (moBeasts.id != null) ? moBeasts.id : "0");
			cv.put("name", (moBeasts.name != null) ? moBeasts.name : "0");
			cv.put("avtar", (moBeasts.avtar != null) ? moBeasts.avtar : "0");
			result = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 判断该ID的记录是否存在
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	@Override
	public boolean exists(Context context, String id) {
		String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE id=?";
		String[] args = new String[] { id };
		if (super.queryInt(context, sql, args) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取所有神兽,用于判断神兽是否更新
	 *  
	 * @return
	 */
	@Override
	public String getIdsText(Context context) {
		StringBuffer ids = new StringBuffer();
		// "where 1=1" matches every row. A null argument array means nothing is bound.
		String sql = "SELECT * FROM " + TABLE_NAME + " where 1=1";
		CursorHolder cursorHolder = super.rawQuery(context, sql, null);
		Cursor beastsCursor = cursorHolder.getCursor();
		if(beastsCursor != null){
			// On an empty table moveToFirst fails and isFirst is false, so the loop is skipped.
			beastsCursor.moveToFirst();
			if(beastsCursor.isFirst()){
				beastsCursor.moveToFirst();
				while(!beastsCursor.isAfterLast()){
					// Example: ids 3 and 7 build "#3#7", and the final "#" gives "#3#7#", so every
					// id is enclosed by '#' on both sides. An empty table gives "#".
					ids.append("#"+fromCursor(beastsCursor).id);
					beastsCursor.moveToNext();
				}
			}
			// The holder is closed only when a cursor was obtained.
			cursorHolder.close();
		}
		return ids.toString()+"#";
	}

	/**
	 * 获取所有的神兽
	 * 
	 * @return
	 */
	@Override
	public ArrayList<BeastsBean> getAll(Context context) {
		ArrayList<BeastsBean> beastsList = new ArrayList<BeastsBean>();
		String sql = "SELECT * FROM " + TABLE_NAME + " where 1=1";
		CursorHolder cursorHolder = super.rawQuery(context, sql, null);
		Cursor beastsCursor = cursorHolder.getCursor();
		if(beastsCursor != null){
			beastsCursor.moveToFirst();
			if(beastsCursor.isFirst()){
				beastsCursor.moveToFirst();
				while(!beastsCursor.isAfterLast()){
					beastsList.add(fromCursor(beastsCursor));
					beastsCursor.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return beastsList;
	}

	/**
	 * 获取当前记录数目
	 * 
	 * @return
	 */
	@Override
	public int count(Context context) {
		String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE 1=1";
		// Returns the row count, and also 0 if the query fails.
		return super.queryInt(context, sql, null);
	}

	/**
	 * 根据ID删除
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Context context, String id) {
		StringBuffer sb_sql = new StringBuffer();
		sb_sql.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE id=? ");
		String sql = sb_sql.toString();
		// String.valueOf turns a null id into the text "null", so a null argument matches rows
		// whose id is "null" rather than binding NULL.
		Object[] args = new Object[] {String.valueOf(id) };
		super.execSqlWithArgs(context, sql, args);
	}

	/**
	 * 从游标获取我的神兽
	 * 
	 * @param cursor
	 * @return
	 */
	private BeastsBean fromCursor(Cursor cursor) {
		BeastsBean item = new BeastsBean();
		// Only id, name and avtar are read; tid is not copied into the bean.
		item.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
		item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		item.avtar = cursor.getString(cursor.getColumnIndexOrThrow("avtar"));
		return item;
	}

}
