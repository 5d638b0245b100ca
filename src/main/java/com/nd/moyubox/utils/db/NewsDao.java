/*
 * Saves News items in the News table, keyed by a text ID, written by insertNews or saveIfAbsent.
 * Items are read back by ID or as the newest items in a set of categories. The two update methods
 * write different columns. updateNews writes TITLE, INFO and SIGNID and sets CONTENT to an empty
 * string. update writes CONTENT, the IUP, IDOWN and ICOMMENT counters, and ISUD. markRead sets
 * ISREAD to 1 for one unread item.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.model.News;
import com.nd.moyubox.utils.database.dao.CursorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯数据库类
 * 
 */
public class NewsDao extends BaseDao<News> {

	private static final String TABLE_NAME = "News";

	public static String createTableSql() {

		StringBuffer news = new StringBuffer();
		news.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (").append("ID varchar(30) PRIMARY KEY,"). // 对用资讯编号
		        append("TAGID varchar(30),"). // 资讯标签名称
		        append("TAG varchar(30),"). // 资讯标签
		        append("REFID varchar(30),"). // 资讯类别
		        append("SIGNID INTEGER,"). // 是否热点
		        append("TITLE varchar(100),"). // 资讯标题
		        append("INFO TEXT,"). // 资讯简单描述
		        append("CTIME INTEGER,"). // 生成时间
		        append("ISREAD varchar(30),"). // 是否已读
		        append("CONTENT TEXT,"). // 正文
		        append("URL TEXT,"). // 链接
		        append("IUP varchar(30),"). // 赞次数
		        append("IDOWN varchar(30),").
		        append("ICOMMENT varchar(30),"). // 评论次数
		        append("ISUD varchar(4))");// 是否赞踩
		return news.toString();
	}

	/**
	 * 保存资讯
	 * 
	 * @param context
	 * @param news
	 * @return
	 */
	public long insertNews(Context context, News news) {

		long row = -1;
		try {
			ContentValues cv = new ContentValues();
			// Null text fields default to "0", except CONTENT and URL, which default to empty
			// strings. SIGNID, CTIME, ISREAD and ISUD are copied as numbers, and row stays -1 when
			// an exception is caught.
			cv.put("ID", null != news.id ? news.id : "0");
			cv.put("TAGID", null != news.tagid ? news.tagid : "0");
			cv.put("TAG", null != news.tag ? news.tag : "0");
			cv.put("REFID", null != news.refid ? news.refid : "0");
			cv.put("TITLE", null != news.title ? news.title : "0");
			cv.put("SIGNID", news.signid);
			cv.put("INFO", null != news.info ? news.info : "0");
			cv.put("CTIME", news.ctime);
			cv.put("ISREAD", news.isread);
			cv.put("CONTENT", null != news.content ? news.content : "");
			cv.put("URL", null != news.newsurl ? news.newsurl : "");
			cv.put("IUP", null != news.iup ? news.iup : "0");
			cv.put("IDOWN", null != news.idown ? news.idown : "0");
			cv.put("ICOMMENT", null != news.icomment ? news.icomment : "0");
			cv.put("ISUD", news.isud);

			row = super.insert(context, TABLE_NAME, cv);
		} catch (Exception e) {
		}
		return row;
	}

	/**
	 * 保存没有的项
	 * 
	 * @param context
	 * @param news
	 */
	public void saveIfAbsent(Context context, News news) {

		// Existing items are not updated here; the stored row, with its ISREAD state, is kept
		// instead of the incoming news.
		if (!exists(context, news.id)) {
			insertNews(context, news);
		}
	}

	/**
	 * 该资讯是否存在
	 * 
	 * @param context
	 * @param newstId
	 * @return
	 */
	public boolean exists(Context context, String newstId) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE ID=?");
		int count = super.queryInt(context, sqlBuffer.toString(), newstId);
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
			String sql = "UPDATE News SET ISREAD=1 WHERE ISREAD=0 AND ID=?";
			super.execSqlWithArgs(context, sql, id);
		} catch (Exception e) {
		}
	}

	/**
	 * 修改資訊
	 * 
	 * @param context
	 * @param news
	 */
	public void updateNews(Context context, News news) {
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// SIGNID is written into the SQL text as a quoted value, and CONTENT is set to the
			// empty string. Only TITLE, INFO and ID are bound, in that order, and a null info is
			// written as "0".
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("TITLE=?,INFO=?,SIGNID='").append(news.signid).append("',CONTENT='").append("' WHERE ID=?");
			super.execSqlWithArgs(context, sqlBuffer.toString(), news.title != null ? news.title : "", news.info != null ? news.info : "0", String.valueOf(news.id));
		} catch (Exception e) {
		}
	}

	/**
	 * 修改資訊内容
	 * 
	 * @param context
	 * @param news
	 */
	public void update(Context context, News news) {
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// ISUD is written inline as a quoted value. The bound arguments follow the
			// placeholders in order: CONTENT, IUP, IDOWN, ICOMMENT, then ID for the WHERE clause.
			sqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ").append("CONTENT=?,IUP=?,IDOWN=?,ISUD='").append(news.isud).append("',ICOMMENT=? WHERE ID=?");
			super.execSqlWithArgs(context, sqlBuffer.toString(), news.content != null ? news.content : "", news.iup != null ? news.iup : "0", news.idown != null ? news.idown : "0", news.icomment != null ? news.icomment : "0", String.valueOf(news.id));
		} catch (Exception e) {
		}
	}

	/**
	 * 获取当个资讯
	 * 
	 * @param context
	 * @param newstId
	 * @return
	 */
	public News getById(Context context, String newstId) {
		// An unknown id returns this empty News object rather than null.
		News news = new News();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME);
		sqlBuffer.append(" WHERE ID = ? ");
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), newstId);
		Cursor c = cursorHolder.getCursor();
		if (c != null) {
			c.moveToFirst();
			if (c.isFirst()) {
				// 切换到第一个
				c.moveToFirst();
				while (!c.isAfterLast()) {
					news = fromCursor(c);
					c.moveToNext();
				}
			}
			cursorHolder.close();
		}
		return news;
	}

	/**
	 * 按类别获取最新的资讯
	 * 
	 * @param context
	 * @param refids
	 * @param limit
	 * @return
	 */
	public List<News> getByRefIds(Context context, String refids, int limit) {
		List<News> newsList = new ArrayList<News>();
		StringBuffer sqlBuffer = new StringBuffer();

		// refids is placed as text inside IN (...); for example, "1,2" gives REFID in (1,2). A
		// null or empty value removes the filter, so the newest items of every category are
		// returned.
		boolean isRef = null != refids && 0 != refids.length();

		if (isRef) {
			sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE REFID in (").append(refids).append(") ORDER BY CTIME DESC LIMIT ?");
		} else {
			sqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append(" ORDER BY CTIME DESC LIMIT ?");
		}

		// Only limit is bound; rows come back newest first by CTIME.
		CursorHolder cursorHolder = super.rawQuery(context, sqlBuffer.toString(), String.valueOf(limit));
		Cursor c = cursorHolder.getCursor();

		if (c != null) {
			c.moveToFirst();
		}
		if (c != null && c.isFirst()) {
			// 切换到第一个
			c.moveToFirst();
			while (!c.isAfterLast()) {
				newsList.add(fromCursor(c));
				c.moveToNext();
			}
		}
		// The holder is closed whether or not a cursor came back.
		cursorHolder.close();

		return newsList;
	}

	/**
	 * Reads each column by name. IUP, IDOWN and ICOMMENT stay strings, while SIGNID, CTIME, ISREAD
	 * and ISUD are read as ints.
	 */
	private News fromCursor(Cursor c) {
		News obj = new News();
		obj.id = c.getString(c.getColumnIndexOrThrow("ID"));
		obj.tagid = c.getString(c.getColumnIndexOrThrow("TAGID"));
		obj.tag = c.getString(c.getColumnIndexOrThrow("TAG"));
		obj.refid = c.getString(c.getColumnIndexOrThrow("REFID"));
		obj.title = c.getString(c.getColumnIndexOrThrow("TITLE"));
		obj.info = c.getString(c.getColumnIndexOrThrow("INFO"));
		obj.signid = c.getInt(c.getColumnIndexOrThrow("SIGNID"));
		obj.ctime = c.getInt(c.getColumnIndexOrThrow("CTIME"));
		obj.isread = c.getInt(c.getColumnIndexOrThrow("ISREAD"));
		obj.content = c.getString(c.getColumnIndexOrThrow("CONTENT"));
		obj.newsurl = c.getString(c.getColumnIndexOrThrow("URL"));
		obj.iup = c.getString(c.getColumnIndexOrThrow("IUP"));
		obj.idown = c.getString(c.getColumnIndexOrThrow("IDOWN"));
		obj.icomment = c.getString(c.getColumnIndexOrThrow("ICOMMENT"));
		obj.isud = c.getInt(c.getColumnIndexOrThrow("ISUD"));
		return obj;
	}
}
