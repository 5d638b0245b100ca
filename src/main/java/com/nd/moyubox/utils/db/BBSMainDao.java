/*
 * Stores forum feed items in the BBSMAIN table of the per-user database that BaseDao opens.
 * getCreateTableSql builds the schema. saveItem maps an item field by field into a row, exists
 * counts rows by id, and updateItem rewrites only the reply and view counts. findAll reads every
 * row back through fromCursor, and deleteAll empties the table. All access goes through BaseDao,
 * which absorbs database errors, so failures show up as false, no change or an empty list rather
 * than as exceptions.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO：游戏论坛动态
 */
public class BBSMainDao extends BaseDao<BBSItem>{

	/** 表名：论坛动态 */
	private static final String TABLE_NAME = "BBSMAIN";
	
	/**
	 * Returns the DDL text only and runs nothing. The column names here must match the keys in
	 * saveItem and fromCursor, because fromCursor looks each column up by name and throws if one
	 * is missing.
	 */
	public static String getCreateTableSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
		//id
		sb.append("id varchar(30) primary key").append(",");
		//置顶
		sb.append("istop Integer").append(",");
		//类别
		sb.append("sort varchar(10)").append(",");
		//标题
		sb.append("title varchar(30)").append(",");
		//简介
		sb.append("descs varchar(30)").append(", ");
		//添加时间
		sb.append("addtime varchar(15)").append(",");
		//postdate
		sb.append("postdate varchar(15)").append(",");
		//跳转目标
		sb.append("dtbpos varchar(50)").append(",");
		//图片地址
		sb.append("imgurl varchar(50)").append(",");
		//回复数
		sb.append("replys Integer").append(",");
		//hasimg
		sb.append("hasimg Integer").append(",");
		//作者
		sb.append("author varchar(20)").append(",");
		//浏览数
		sb.append("views Integer");
		sb.append(")");
		return sb.toString();
	}
	
	
	/**
	 * 保存论坛动态
	 * @param context
	 * @param item
	 */
	public void saveItem(Context context, BBSItem item) {
		ContentValues cv = new ContentValues();
		// A null id is stored as "0". Since id is the primary key, a second item with a null id
		// collides with the first, and that insert returns -1, which is ignored here.
		cv.put("id", (item.id != null) ? item.id : "0");
		cv.put("istop", item.istop);
		cv.put("sort", item.sort);
		cv.put("title", item.title);
		cv.put("descs", item.descs);
		cv.put("addtime", item.addtime);
		cv.put("postdate", item.postdate);
		cv.put("dtbpos", item.dtbpos);
		cv.put("imgurl", item.imgurl);
		cv.put("replys", item.replys);
		cv.put("hasimg", item.hasimg);
		cv.put("author", item.author);
		cv.put("views", item.views);
		super.insert(context, TABLE_NAME, cv);
	}

	/**
	 * 判断该ID的记录是否存在
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public boolean exists(Context context, String id) {
		String sql = "select count(*) from " + TABLE_NAME + " where id=?";
		String[] args = new String[] { id };
		// queryInt yields 0 when the query fails, so a database error reads as "not present".
		if (super.queryInt(context, sql, args) > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新回复数和浏览数
	 * 
	 * @param context
	 * @param item
	 */
	public void updateItem(Context context, BBSItem item) {
		StringBuffer sb = new StringBuffer();
		sb.append("update ").append(TABLE_NAME).append(" set");
		sb.append(" replys=?");
		sb.append(", views=?");
		sb.append(" where id=?");
		String sql = sb.toString();
		// Arguments bind in placeholder order: replys, views, then id. If no row has that id,
		// nothing changes and no error is raised.
		super.execSqlWithArgs(context, sql, new Object[] { item.replys, item.views, item.id });
	}
	
	/**
	 * 获取所有论坛动态
	 * 
	 * @return
	 */
	public List<BBSItem> findAll(Context context, int maxNum) {
		List<BBSItem> itemList = new ArrayList<BBSItem>();

		// If the query fails, rawQuery returns a holder without a cursor, so itemCursor may be
		// null here.
		CursorHolder cursorHolder = super.rawQuery(context, "SELECT * FROM " + TABLE_NAME, new String[0]);
		Cursor itemCursor = cursorHolder.getCursor();
		// No ORDER BY is given, so rows come back in whatever order SQLite returns them.
		while(itemCursor != null && itemCursor.moveToNext()){
			itemList.add(fromCursor(itemCursor));
		}
		// 关闭cursor
		cursorHolder.close();
		if (itemCursor != null) {
			itemCursor.close();
		}

		return itemList;
	}

	/**
	 * 删除所有的数据
	 */
	public void deleteAll(Context context) {
		String sql = "delete from " + TABLE_NAME;
		// The empty argument array binds nothing. Every row is removed, but the table itself is
		// kept.
		super.execSqlWithArgs(context, sql, new Object[] {});
	}

	
	/**
	 * 通过cursor获取论坛动态
	 * 
	 * @param c
	 * @return
	 */
	public BBSItem fromCursor(Cursor c) {
		// Reads only the row the cursor currently points at, so the caller must already have moved
		// it onto a valid row.
		BBSItem list = new BBSItem();
		list.id = c.getString(c.getColumnIndexOrThrow("id"));
		list.addtime = c.getString(c.getColumnIndexOrThrow("addtime"));
		list.author = c.getString(c.getColumnIndexOrThrow("author"));
		list.descs = c.getString(c.getColumnIndexOrThrow("descs"));
		list.hasimg = c.getInt(c.getColumnIndexOrThrow("hasimg"));
		list.imgurl = c.getString(c.getColumnIndexOrThrow("imgurl"));
		list.istop = c.getInt(c.getColumnIndexOrThrow("istop"));
		list.dtbpos = c.getString(c.getColumnIndexOrThrow("dtbpos"));
		list.postdate = c.getString(c.getColumnIndexOrThrow("postdate"));
		list.replys = c.getInt(c.getColumnIndexOrThrow("replys"));
		list.sort = c.getString(c.getColumnIndexOrThrow("sort"));
		list.title = c.getString(c.getColumnIndexOrThrow("title"));
		list.views = c.getInt(c.getColumnIndexOrThrow("views"));
		return list;
	}
}
