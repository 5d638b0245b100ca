package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.acticity.FlowerNoticeActivity;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.database.dao.ChatStore;
import com.nd.moyubox.utils.database.dao.CursorHolder;
import com.nd.moyubox.utils.exception.ReturnValueException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores chat messages in one SQLite table. TTYPE tells apart private chats (0), chats keyed by
 * TARGET_ID alone (1, 2), chats read as a whole type (3, 4) and flower notices (5). Every query
 * here filters on that column.
 */
public class ChatRecordDao extends BaseDao<ChatItem> implements ChatStore {

	public static final String TABLE_NAME = "ChatRecords";

	@Override
	public ContentValues toContentValues(ChatItem item) {
		ContentValues values = new ContentValues();

		// 如果id是off表示本地发的消息，服务器没有返回过id，则用0减去当前的秒数
		values.put("ID",
				"off".equals(item.id) ? String.valueOf(0 - System.currentTimeMillis() / 1000)
						: item.id);
		values.put("MTYPE ", item.mtype);
		values.put("TARGET_ID", item.targetid);
		values.put("TARGET_NAME", item.targetname);
		values.put("TAVTAR", item.tavtar);
		values.put("USERKEY", item.ukey);
		values.put("NAME", item.name);
		values.put("AVTAR", item.avtar);
		values.put("SECONDS", item.seconds);
		values.put("RANK", item.rank);
		values.put("STIME", item.stime);
		values.put("MSG", item.msg);
		values.put("TTYPE", item.ttype);
		// Throws NumberFormatException when status is null or not numeric, so the caller must
		// always set it.
		values.put("ISREADED", Integer.parseInt(item.status));
		// The stored flag is the inverse of the model flag: a message that shows the error image
		// is stored as 0, otherwise 1. cursorToItem reverses this mapping.
		values.put("ISTOSERVER", item.isShowErrorImage ? 0 : 1);
		values.put("ISCHECK", item.ischeck);
		return values;
	}

	/**
	 * 创建表语句
	 * */
	public static String createTableSql() {
		StringBuffer sbd = new StringBuffer();
		sbd.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
		sbd.append("ID INTEGER ,");
		sbd.append("MTYPE INTEGER,");
		sbd.append("TARGET_ID TEXT,");
		sbd.append("TARGET_NAME TEXT,");
		sbd.append("TAVTAR TEXT,");
		sbd.append("USERKEY TEXT,");
		sbd.append("NAME TEXT,");
		sbd.append("AVTAR TEXT,");
		sbd.append("SECONDS INTEGER,");
		sbd.append("RANK TEXT,");
		sbd.append("STIME INTEGER,");
		sbd.append("MSG TEXT,");
		sbd.append("TTYPE INTEGER,");
		sbd.append("ISREADED INTEGER DEFAULT 0,");
		sbd.append("ISTOSERVER INTEGER DEFAULT 1,");
		sbd.append("ISCHECK INTEGER DEFAULT 0");
		sbd.append(");");
		return sbd.toString();
	}

	/**
	 * @return 如果存在返回0，不存在返回新插入的数据库id
	 */
	@Override
	public long insertIfNotExists(Context mContext, ContentValues values) {
		// If the count query throws, count stays 0 and the row is inserted anyway.
		int count = 0;
		try {
			String sql = "SELECT COUNT(*) AS NUM FROM " + TABLE_NAME + " WHERE ID=?";
			String num = values.getAsString("ID");
			count = super.queryInt(mContext, sql, new String[] {
				String.valueOf(num)
			});
		} catch (Exception e) {

		}
		long flag = 0;
		if (count == 0) {
			flag = super.insert(mContext, TABLE_NAME, values);
		}
		return flag;
	}

	@Override
	public long save(Context mContext, ContentValues values) {
		return super.insert(mContext, TABLE_NAME, values);
	}

	@Override
	public long insertAll(Context mContext, List<ContentValues> valueList) {
		long flag = super.insertList(mContext, TABLE_NAME, valueList);
		return flag;
	}

	/**
	 * 把对应的消息标为已读
	 * @param mtype
	 *            消息的类型(TTYPE)
	 * @param param1
	 *            对象的id
	 * @param param2
	 *            用户的key(类型为0时使用)
	 */
	@Override
	public void markRead(Context mContext, int mtype, String param1, String param2) {
		// Any SQL failure is swallowed. Unknown types do nothing.
		try {
			StringBuffer mSqlBuffer = new StringBuffer();
			switch (mtype) {
				case 0:
					// A private chat is stored from the viewpoint of the sender. The ids are bound
					// twice, swapped, so rows in both directions are marked read.
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME)
							.append(" SET ISREADED=1 WHERE TTYPE=? ")
							.append("AND ((TARGET_ID = ? AND USERKEY = ?) OR (TARGET_ID = ? AND USERKEY = ?))");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
							String.valueOf(mtype), param1, param2, param2, param1
					});
					break;
				case 1:
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ISREADED=1 ")
							.append("WHERE TTYPE='").append(1).append("' AND ")
							.append("TARGET_ID=?");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						param1
					});
					break;
				case 2:
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ISREADED=1 ")
							.append("WHERE TTYPE='").append(2).append("' AND ")
							.append("TARGET_ID=?");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						param1
					});
					break;
				case 3:
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ISREADED=1 ")
							.append("WHERE TTYPE=?");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(3)
					});
					break;
				case 4:
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ISREADED=1 ")
							.append("WHERE TTYPE=?");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(4)
					});
					break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 获得对应公共聊天的概要
	 */
	public ChatAbsItem getLatestPublicAbs(Context mContext, String userKey) {
		// On an empty result or failure, a fresh, empty ChatAbsItem is returned.
		ChatAbsItem mAbsItem = new ChatAbsItem();
		try {
			CursorHolder holder = super.rawQuery(mContext,
					"SELECT TARGET_ID,TARGET_Name,TAVTAR,MSG,STIME,MTYPE,TTYPE,COUNT(1)-SUM(ISREADED) AS NUM FROM "
							+ TABLE_NAME + " WHERE TTYPE==4"
							+ " ORDER BY ID DESC", new String[] {
							String.valueOf(4), userKey, userKey
					});
			Cursor cursor = holder.getCursor();
			if (null != cursor && cursor.getCount() > 0) {
				mAbsItem = new ChatAbsItem();
				mAbsItem.target_id = cursor.getString(cursor.getColumnIndexOrThrow("TARGET_ID"));
				mAbsItem.target_name = cursor
						.getString(cursor.getColumnIndexOrThrow("TARGET_NAME"));
				mAbsItem.avatarRes = cursor.getString(cursor.getColumnIndexOrThrow("TAVTAR"));
				mAbsItem.time = cursor.getInt(cursor.getColumnIndexOrThrow("STIME"));
				mAbsItem.abs = cursor.getString(cursor.getColumnIndexOrThrow("MSG"));
				mAbsItem.mtype = cursor.getInt(cursor.getColumnIndexOrThrow("MTYPE"));
				mAbsItem.ttype = cursor.getInt(cursor.getColumnIndexOrThrow("TTYPE"));
				mAbsItem.tag = cursor.getInt(cursor.getColumnIndexOrThrow("NUM"));
			}
			if (null != cursor) {
				cursor.close();
			}
			holder.close();
		} catch (Exception e) {
			Logger.log("getPublicAbs :" + e.getMessage());
		}
		return mAbsItem;
	}

	@Override
	public void setNoticeIsDeal(Context mContext, String hisId, String isCheck, int ttype) {
		try {
			StringBuffer mSqlBuffer = new StringBuffer();
			mSqlBuffer.append("UPDATE ").append(TABLE_NAME).append(" SET ISCHECK=? WHERE ID=? AND TTYPE=?");
			execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
					isCheck,hisId,String.valueOf(ttype)
			});
		} catch (Exception e) {
			Logger.log("setNoticeIsDeal :" + e.getMessage());
		}

	}

	@Override
	public int getMaxId(Context mContext) {
		// Returns 0 when the query fails.
		int maxId = 0;
		try {
			String sql = "SELECT MAX(ID) AS MAXID FROM " + TABLE_NAME;
			maxId = super.queryInt(mContext, sql, new String[] {});
		} catch (Exception e) {
			Logger.log("getMaxId :" + e.getMessage());
		}
		return maxId;
	}

	/**
	 * 获取消息数量（包括未读的）
	 */
	@Override
	public int countChats(Context mContext, int type, String param1, String param2) {
		int aimCount = 0;
		switch (type) {
			case 0:
				// Type 0 counts both directions of the conversation. Types other than 0, 1 and 2
				// return 0.
				aimCount = super.queryInt(mContext, "SELECT COUNT(*) AS NUM FROM " + TABLE_NAME
						+ " WHERE TTYPE=? AND ((TARGET_ID = ? AND USERKEY = ?) OR (TARGET_ID = ? AND USERKEY = ?))",
						new String[] {
								String.valueOf(type), param1, param2, param2, param1
						});
				break;
			case 1:
				aimCount = super.queryInt(mContext, "SELECT COUNT(*) AS NUM FROM " + TABLE_NAME
						+ " WHERE TTYPE=? AND TARGET_ID=?", new String[] {
						String.valueOf(type), param1
				});
				break;
			case 2:
				aimCount = super.queryInt(mContext, "SELECT COUNT(*) AS NUM FROM " + TABLE_NAME
						+ " WHERE TTYPE=? AND TARGET_ID=?", new String[] {
						String.valueOf(type), param1
				});
				break;
		}
		return aimCount;
	}

	/**
	 * 删除指定类型的聊天记录
	 */
	@Override
	public void deleteChats(Context mContext, int type, String param1, String param2) {
		StringBuffer mSqlBuffer = new StringBuffer();
		switch (type) {
			case 0:
				// Type 3 deletes every row of that type, regardless of target. Other types not
				// listed here delete nothing.
				mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE TTYPE=? ")
						.append("AND ((TARGET_ID = ? AND USERKEY = ?) OR (TARGET_ID = ? AND USERKEY = ?))");
				execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						type, param1, param2, param2, param1
				});
				break;
			case 1:
				mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE TTYPE=? ")
						.append("AND TARGET_ID=?");
				execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						type, param1
				});
				break;
			case 2:
				mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE TTYPE=? ")
						.append("AND TARGET_ID=?");
				execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						type, param1
				});
				break;
			case 3:
				mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE TTYPE=?");
				execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
					type
				});
				break;
			case 4:
				mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE TTYPE=? ")
						.append("AND TARGET_ID=?");
				execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
						type, param1
				});
				break;
		}
	}

	/**
	 * 该方法是为了消息列表。获得公共聊天和通知等的最新消息，获得跟各个联系人的最后一条消息
	 */
	@Override
	public ArrayList<ChatAbsItem> getAbsList(Context mContext, String userKey)
			throws ReturnValueException {
		// A null or empty userKey yields an empty list, never null.
		ArrayList<ChatAbsItem> absList = null;
		if (userKey != null && !"".equals(userKey)) {
			absList = new ArrayList<ChatAbsItem>();
			Cursor cursor = null;
			CursorHolder holder = null;
			// 获得公共聊天的消息
			{
				StringBuffer mSqlBuffer = new StringBuffer();
				// Because of LIMIT 1, at most one public-chat entry is added.
				mSqlBuffer.append("SELECT ").append("* FROM ").append(TABLE_NAME)
						.append(" WHERE TTYPE=?").append(" GROUP BY ")
						.append("TARGET_ID ORDER BY ID DESC LIMIT 1");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
					String.valueOf(4)
				});
				cursor = holder.getCursor();
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChatAbsItem mChatAbsItem = new ChatAbsItem();
						mChatAbsItem.target_id = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_ID"));
						mChatAbsItem.target_name = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_NAME"));
						mChatAbsItem.avatarRes = cursor.getString(cursor
								.getColumnIndexOrThrow("TAVTAR"));
						// Time, text and types come from the newest message of that target. The
						// unread count covers all unread rows of type 4 for it.
						ChatItem cItem = getLastChat(mContext, 4,
								mChatAbsItem.target_id, null);
						mChatAbsItem.time = cItem.stime;
						mChatAbsItem.abs = cItem.msg;
						mChatAbsItem.mtype = cItem.mtype;
						mChatAbsItem.ttype = cItem.ttype;
						int tag = countUnread(mContext, mChatAbsItem.target_id, "",
								4);
						mChatAbsItem.tag = tag;
						absList.add(mChatAbsItem);
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if (holder != null) {
					holder.close();
				}
			}
			{
				// The same single-entry summary, here for TTYPE 3.
				StringBuffer mSqlBuffer = new StringBuffer();
				mSqlBuffer.append("SELECT ").append("* FROM ").append(TABLE_NAME)
						.append(" WHERE TTYPE=?").append(" ORDER BY ID DESC LIMIT 1");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
					String.valueOf(3)
				});
				cursor = holder.getCursor();
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChatAbsItem mChatAbsItem = new ChatAbsItem();
						mChatAbsItem.target_id = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_ID"));
						mChatAbsItem.target_name = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_NAME"));
						mChatAbsItem.avatarRes = cursor.getString(cursor
								.getColumnIndexOrThrow("TAVTAR"));
						ChatItem cItem = getLastChat(mContext, 3,
								mChatAbsItem.target_id, null);
						mChatAbsItem.time = cItem.stime;
						mChatAbsItem.abs = cItem.msg;
						mChatAbsItem.mtype = cItem.mtype;
						mChatAbsItem.ttype = cItem.ttype;
						int tag = countUnread(mContext, mChatAbsItem.target_id, userKey,
								3);
						mChatAbsItem.tag = tag;
						absList.add(mChatAbsItem);
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if (holder != null) {
					holder.close();
				}
			}
			// 获得通知的消息
			{
				// The same single-entry summary, here for flower notices (TTYPE 5).
				StringBuffer mSqlBuffer = new StringBuffer();
				mSqlBuffer.append("SELECT ").append("* FROM ").append(TABLE_NAME)
						.append(" WHERE TTYPE=?").append(" ORDER BY ID DESC LIMIT 1");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
					String.valueOf(5)
				});
				cursor = holder.getCursor();
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChatAbsItem mChatAbsItem = new ChatAbsItem();
						mChatAbsItem.target_id = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_ID"));
						mChatAbsItem.target_name = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_NAME"));
						mChatAbsItem.avatarRes = cursor.getString(cursor
								.getColumnIndexOrThrow("TAVTAR"));
						ChatItem cItem = getLastChat(mContext, 5,
								mChatAbsItem.target_id, null);
						// Flower notices of mtype 100 and 101 are rendered into display text. Any
						// other mtype leaves abs unset.
						if (cItem.mtype == 100) {
							mChatAbsItem.abs = FlowerNoticeActivity.buildSendNotice(cItem.msg, false).msg.toString(); 
						} else if (cItem.mtype == 101) {
							mChatAbsItem.abs = FlowerNoticeActivity.buildSurpassNotice(cItem.msg, false).msg.toString();
						}
						mChatAbsItem.time = cItem.stime;
						mChatAbsItem.mtype = cItem.mtype;
						mChatAbsItem.ttype = cItem.ttype;
						// For notices, the target id is passed in both slots. Case 5 of
						// countUnread reads only the first.
						int tag = countUnread(mContext, mChatAbsItem.target_id,
								mChatAbsItem.target_id, 5);
						mChatAbsItem.tag = tag;
						absList.add(mChatAbsItem);
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if (holder != null) {
					holder.close();
				}
			}

			{// 取跟每个聊天对象的最后一次聊天记录
				StringBuffer mSqlBuffer = new StringBuffer();
				// For TTYPE 1 and 2 this keeps the row with the highest ID per TARGET_ID. For
				// TTYPE 0 each row gets a conversation key SID that is the same in both
				// directions. A row sent by the current user is keyed USERKEY||TARGET_ID, and a
				// row received is keyed TARGET_ID||USERKEY. With user "a" and peer "b", both
				// directions give "ab". The highest ID per key is kept, so each private
				// conversation yields one row. The outer GROUP BY ID drops duplicates, and the
				// result is ordered newest STIME first.
				mSqlBuffer.append("SELECT ID,* FROM ").append(TABLE_NAME).append(" WHERE ID IN ")
						.append("(SELECT max(ID) AS ID FROM ").append(TABLE_NAME)
						.append(" WHERE TTYPE in(1,2) GROUP BY ").append("TARGET_ID)")
						.append(" OR ID IN ").append("(SELECT ID FROM ").append("(SELECT MAX(ID)")
						.append("AS ID FROM(")
						.append("SELECT (USERKEY||TARGET_ID) AS SID, ID FROM ").append(TABLE_NAME)
						.append(" WHERE TTYPE=0 and USERKEY=? ").append(
								"union ALL SELECT (TARGET_ID||USERKEY) AS SID, ID FROM ")
						.append(TABLE_NAME)
						.append(" WHERE TTYPE=0 and USERKEY!=?) AS TEMP ")
						.append("GROUP BY SID)) ")
						.append("GROUP BY ID ORDER BY STIME DESC");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
						userKey, userKey
				});
				cursor = holder.getCursor();
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChatAbsItem mChatAbsItem = new ChatAbsItem();
						mChatAbsItem.ttype = cursor.getInt(cursor.getColumnIndexOrThrow("TTYPE"));
						String target_id = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_ID"));
						String targetName1 = cursor.getString(cursor
								.getColumnIndexOrThrow("TARGET_NAME"));
						String ukey = cursor.getString(cursor.getColumnIndexOrThrow("USERKEY"));
						String name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));

						String targetAvatar = cursor.getString(cursor
								.getColumnIndexOrThrow("TAVTAR"));
						String avatar = cursor.getString(cursor.getColumnIndexOrThrow("AVTAR"));
						if (mChatAbsItem.ttype == 0) {
							// In a private chat the current user may be either the sender or the
							// receiver. The other party is TARGET_ID when the row was sent by
							// userKey, and USERKEY otherwise. Name and avatar follow the same
							// rule.
							mChatAbsItem.target_id = userKey.equals(ukey) ? target_id : ukey;
							mChatAbsItem.target_name = userKey.equals(ukey) ? targetName1 : name;
							mChatAbsItem.avatarRes = userKey.equals(ukey) ? targetAvatar : avatar;
						} else {
							mChatAbsItem.target_id = target_id;
							mChatAbsItem.target_name = targetName1;
							mChatAbsItem.avatarRes = targetAvatar;
						}

						int count = countUnread(mContext, mChatAbsItem.target_id, userKey,
								mChatAbsItem.ttype);
						mChatAbsItem.tag = count;
						ChatItem mChatItem = getLastChat(
								mContext,
								mChatAbsItem.ttype,
								mChatAbsItem.target_id,
								mChatAbsItem.target_id.equals(ukey) ? target_id : ukey);
						if (null != mChatItem) {
							mChatAbsItem.time = mChatItem.stime;
							String mContact = null;
							// For types other than private chat, the preview is prefixed with the
							// sender name, for example "name:[placeholder]". String.valueOf turns
							// a null name into "null".
							if (mChatItem.mtype == 1) {// 图片消息
								mContact = mChatItem.ttype == 0 ? "[\u56fe\u7247]"
										: new StringBuilder(String.valueOf(mChatItem.name))
												.append(":[\u56fe\u7247]")
												.toString();
							} else if (mChatItem.mtype == 2) {// 语音消息
								mContact = mChatItem.ttype == 0 ? "[\u8bed\u97f3]"
										: new StringBuilder(String.valueOf(mChatItem.name))
												.append(":[\u8bed\u97f3]")
												.toString();
							} else {// 普通消息
								mContact = mChatItem.ttype == 0 ? mChatItem.msg
										: new StringBuilder(String.valueOf(mChatItem.name)).append(":")
												.append(mChatItem.msg).toString();
							}
							mChatAbsItem.abs = mContact;
						}
						absList.add(mChatAbsItem);
						cursor.moveToNext();
					}

				}
				if (cursor != null) {
					cursor.close();
				}
				if (holder != null) {
					holder.close();
				}
			}
		} else {
			absList = new ArrayList<ChatAbsItem>();
		}

		return absList;
	}

	@Override
	public ArrayList<ChatItem> queryChats(Context mContext, String targetuid, String userKey,
			int ttype, int limit) {
		ArrayList<ChatItem> list = new ArrayList<ChatItem>();
		CursorHolder holder = null;
		if (ttype == 0) {
			holder = super.rawQuery(
					mContext,
					"SELECT * FROM " + TABLE_NAME
							+ " WHERE ((TARGET_ID=? AND USERKEY=? )  " + "OR (TARGET_ID=? AND USERKEY=? ))"
							+ "   AND TTYPE=?  ORDER BY STIME DESC LIMIT ?", new String[] {
							targetuid, userKey, userKey, targetuid, String.valueOf(ttype),
							String.valueOf(limit)
					});
		} else if (ttype == 1) {
			holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
					+ " WHERE TTYPE=? AND TARGET_ID=? ORDER BY STIME DESC LIMIT  ?", new String[] {
					String.valueOf(ttype),
					targetuid,
					String.valueOf(limit)
			});
		} else if (ttype == 2) {
			holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
					+ " WHERE TTYPE=? ORDER BY STIME DESC LIMIT  ?",
					new String[] {
							String.valueOf(ttype), String.valueOf(limit)
					});
		} else if (ttype == 3) {
			holder = super.rawQuery(mContext,
					"SELECT * FROM " + TABLE_NAME + " WHERE TTYPE=? ORDER BY STIME ASC",
					new String[] {
						String.valueOf(ttype)
					});
		} else if (ttype == 4) {
			holder = super.rawQuery(mContext,
					"SELECT * FROM " + TABLE_NAME + " WHERE TTYPE=? ORDER BY STIME DESC LIMIT  ?",
					new String[] {
							String.valueOf(ttype), String.valueOf(limit)
					});
		}
		if (holder != null) {
			Cursor cursor = holder.getCursor();
			if (cursor != null)
				Logger.log("cursor count=" + cursor.getCount());
			if (cursor != null && cursor.getCount() != 0) {
				// The query returns the newest rows first. Walking from the last row back to the
				// first yields oldest-first order. The loop stops on the first row, so that row is
				// added after the loop. With limit 20 the result is the 20 newest messages in
				// ascending time.
				cursor.moveToLast();
				while (!cursor.isFirst()) {
					ChatItem chatItem = cursorToItem(cursor);
					list.add(chatItem);
					cursor.moveToPrevious();
				}
				ChatItem chatItem = cursorToItem(cursor);
				list.add(chatItem);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (holder != null) {
				holder.close();
			}
		}
		return list;
	}

	/**
	 * 获取分页的聊天视图
	 */
	public ArrayList<ChatItem> getChatHistoryPage(Context mContext, String targetuid,
			String userKey, int ttype, int page) {
		ArrayList<ChatItem> mChatList = new ArrayList<ChatItem>();
		if (null != targetuid && null != userKey) {
			CursorHolder holder = null;
			if (ttype == 0) {
				// Pages hold 10 rows starting at offset page * 10. For example, page 2 gives rows
				// 20 to 29 in ascending STIME.
				holder = super.rawQuery(
						mContext,
						"SELECT * FROM " + TABLE_NAME
								+ " WHERE ((TARGET_ID=? AND USERKEY=? )  " + "OR (TARGET_ID=? AND USERKEY=?))"
								+ "   AND TTYPE=? ORDER BY STIME ASC LIMIT ?,?",
						new String[] {
								targetuid, userKey, userKey, targetuid, String.valueOf(ttype),
								String.valueOf(page * 10), String.valueOf(10)
						});
			} else if (ttype == 1) {
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TTYPE=? AND TARGET_ID=? ORDER BY STIME ASC LIMIT  ?,?",
						new String[] {
								String.valueOf(ttype), targetuid, String.valueOf(page * 10),
								String.valueOf(10)
						});
			} else if (ttype == 2) {
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TTYPE=? AND TARGET_ID=? ORDER BY STIME ASC LIMIT  ?,?",
						new String[] {
								String.valueOf(ttype), targetuid, String.valueOf(page * 10),
								String.valueOf(10)
						});
			} else if (ttype == 3) {
				// TTYPE 3 ignores the page and returns every row of that type in ascending time.
				holder = super.rawQuery(mContext,
						"SELECT * FROM " + TABLE_NAME + " WHERE TTYPE=? ORDER BY STIME ASC",
						new String[] {
							String.valueOf(ttype)
						});
			}
			if (holder != null) {
				Cursor cursor = holder.getCursor();
				if (cursor != null && cursor.getCount() != 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChatItem chatItem = cursorToItem(cursor);
						mChatList.add(chatItem);
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if (holder != null) {
					holder.close();
				}
			}
		}
		return mChatList;
	}

	private ChatItem cursorToItem(Cursor cursor) {
		ChatItem chatItem = new ChatItem();
		chatItem.id = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
		chatItem.mtype = cursor.getInt(cursor.getColumnIndexOrThrow("MTYPE"));
		chatItem.targetid = cursor.getString(cursor.getColumnIndexOrThrow("TARGET_ID"));
		chatItem.targetname = cursor.getString(cursor.getColumnIndexOrThrow("TARGET_NAME"));
		chatItem.tavtar = cursor.getString(cursor.getColumnIndexOrThrow("TAVTAR"));
		chatItem.ukey = cursor.getString(cursor.getColumnIndexOrThrow("USERKEY"));
		chatItem.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
		chatItem.avtar = cursor.getString(cursor.getColumnIndexOrThrow("AVTAR"));
		chatItem.seconds = cursor.getInt(cursor.getColumnIndexOrThrow("SECONDS"));
		chatItem.rank = cursor.getString(cursor.getColumnIndexOrThrow("RANK"));
		chatItem.stime = cursor.getLong(cursor.getColumnIndexOrThrow("STIME"));
		chatItem.msg = cursor.getString(cursor.getColumnIndexOrThrow("MSG"));
		chatItem.ttype = cursor.getInt(cursor.getColumnIndexOrThrow("TTYPE"));
		// ISTOSERVER 1 means no error image. Any other value, including 0, shows it.
		chatItem.isShowErrorImage = cursor.getInt(cursor.getColumnIndexOrThrow("ISTOSERVER")) == 1 ? false
				: true;
		chatItem.ischeck = cursor.getInt(cursor.getColumnIndexOrThrow("ISCHECK"));
		return chatItem;
	}

	@Override
	public int countUnread(Context mContext, String param1, String param2, int type) {
		CursorHolder holder;
		int count = 0;
		switch (type) {
			case 1:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TARGET_ID=? AND TTYPE=? AND ISREADED!=1",
						new String[] {
								param1, String.valueOf(1)
						});
				break;

			case 2:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TARGET_ID=? AND TTYPE=? AND ISREADED!=1",
						new String[] {
								param1, String.valueOf(2)
						});
				break;

			case 3:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TARGET_ID=? AND TTYPE=? AND ISREADED!=1",
						new String[] {
								param1, String.valueOf(3)
						});
				break;

			case 4:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TARGET_ID=? AND TTYPE=? AND ISREADED!=1",
						new String[] {
								param1, String.valueOf(4)
						});
				break;

			case 5:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE TARGET_ID=? AND TTYPE=? AND ISREADED!=1",
						new String[] {
								param1, String.valueOf(5)
						});
				break;

			// Private-chat unread rows are matched in both directions, with param1 and param2
			// swapped in the second clause.
			case 0:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE (TARGET_ID=? AND USERKEY=? AND TTYPE=? AND ISREADED!=1)"
						+ " OR (TARGET_ID=? AND USERKEY=? AND TTYPE=? AND ISREADED!=1)",
						new String[] {
								param1, param2, String.valueOf(0), param2, param1,
								String.valueOf(0)
						});
				break;

			// An unknown type counts every unread row in the table.
			default:
				holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
						+ " WHERE ISREADED!=1", null);
				break;
		}

		// Rows are counted through the cursor size, not with COUNT(*). holder is dereferenced here
		// before its null check.
		Cursor cursor = holder.getCursor();
		if (cursor != null) {
			count = cursor.getCount();
		}
		if (holder != null) {
			holder.close();
		}
		return count;

	}

	/**
	 * 从数据库获取的聊天对象的最后一条消息
	 */
	@Override
	public ChatItem getLastChat(Context mContext, int type, String param1, String param2)
			throws ReturnValueException {
		// When no row matches, an empty ChatItem is returned rather than null.
		ChatItem chatItem = new ChatItem();
		StringBuffer mSqlBuffer = new StringBuffer();
		CursorHolder holder = null;
		switch (type) {
			case 0: {
				mSqlBuffer.append("SELECT * FROM ").append(TABLE_NAME).append("  WHERE TTYPE=? ")
						.append(" AND (TARGET_ID=? AND USERKEY=? OR TARGET_ID=? ")
						.append(" AND USERKEY=?)").append(" ORDER BY STIME DESC LIMIT 1");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(type), param1, param2, param2, param1
				});
			}
				break;
			default: {
				mSqlBuffer.append("SELECT * FROM ").append(TABLE_NAME)
						.append("  WHERE TTYPE=? AND TARGET_ID=?")
						.append(" ORDER BY STIME DESC LIMIT 1");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(type), param1
				});
			}

				break;
		}
		if (holder != null) {
			Cursor mCursor = holder.getCursor();
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				chatItem = cursorToItem(mCursor);
			}
			if (mCursor != null) {
				mCursor.close();
			}
			if (holder != null) {
				holder.close();
			}
		} else {
			// A null holder is reported as an exception. An empty result is not treated as an
			// error.
			throw new ReturnValueException(this.getClass().getName() + "getLastChat rv is null");
		}
		return chatItem;
	}

	@Override
	public String getLastMessage(Context mContext, String param1, int type) {
		// Returns "" when the target has no message of that type. Only the first row of the
		// descending order is read.
		String lastMsg = "";
		CursorHolder holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
				+ " where TTYPE=? and  TARGET_ID=? ORDER BY STIME DESC", new String[] {
				String.valueOf(type), param1
		});
		Cursor mCursor = holder.getCursor();
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			lastMsg = mCursor.getString(mCursor.getColumnIndexOrThrow("MSG"));
		}
		holder.close();
		return lastMsg;
	}

	@Override
	public ArrayList<ChatItem> getChatImageList(Context mContext, String param1, String param2,
			int type) throws ReturnValueException {
		ArrayList<ChatItem> list = new ArrayList<ChatItem>();
		StringBuffer mSqlBuffer = new StringBuffer();
		CursorHolder holder = null;
		switch (type) {
			case 0:
				// Only image messages (MTYPE 1) are returned, oldest first, so the list can be
				// paged through in time order.
				mSqlBuffer
						.append("SELECT * FROM ")
						.append(TABLE_NAME)
						.append("  WHERE TTYPE=? ")
						.append(" AND (TARGET_ID=? AND USERKEY=? OR TARGET_ID=? ")
						.append(" AND USERKEY=?) AND MTYPE=? ORDER BY STIME ASC");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(type), param1, param2, param2, param1,
						String.valueOf(1)
				});
				break;
			default:
				mSqlBuffer.append("SELECT * FROM ").append(TABLE_NAME)
						.append("  WHERE TTYPE=? AND TARGET_ID=? AND MTYPE=? ORDER BY STIME ASC");
				holder = super.rawQuery(mContext, mSqlBuffer.toString(), new String[] {
						String.valueOf(type), param1, String.valueOf(1)
				});
				break;
		}
		if (holder != null) {
			Cursor mCursor = holder.getCursor();
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				while (!mCursor.isAfterLast()) {
					list.add(cursorToItem(mCursor));
					mCursor.moveToNext();
				}
			}
			if (mCursor != null) {
				mCursor.close();
			}
			if (holder != null) {
				holder.close();
			}
		} else {
			throw new ReturnValueException(this.getClass().getName()
					+ "getChatImageListByPage rv is null");
		}
		return list;
	}

	@Override
	public void deleteChat(Context mContext, int type, String msg) {
		StringBuffer mSqlBuffer = new StringBuffer();
		mSqlBuffer.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE ID=? ");
		if (msg != null) {
			mSqlBuffer.append(" AND MSG=?");
		}
		execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
				String.valueOf(type), msg
		});
	}

	@Override
	public int getCachedMaxId(Context context) {
		// The stored key is per user, built from "CHAT_MAX_ID" plus the current user key. The
		// larger of the database maximum and the stored value wins, so a value seen earlier is
		// kept even if those rows were deleted.
		int chatMaxId = getMaxId(context);
		int sharedPreferenceId = PreferenceHelper.getInstance().getInt(context,
				"CHAT_MAX_ID" + CommonApplication.getInstance().getPersonalMsg(context).ukey);
		if (chatMaxId <= sharedPreferenceId)
			return sharedPreferenceId;
		else
			return chatMaxId;
	}

	/**
	 * 保存最大的chaiid到sharePrefernece中
	 * 
	 * @param context
	 */
	public void saveMaxId(Context context) {
		int sharePreferencedId = PreferenceHelper.getInstance().getInt(context,
				"CHAT_MAX_ID" + CommonApplication.getInstance().getPersonalMsg(context).ukey);
		int chatMaxId = getMaxId(context);
		// The stored maximum is only ever raised, never lowered.
		if (sharePreferencedId < chatMaxId) {
			PreferenceHelper.getInstance().putInt(context,
				"CHAT_MAX_ID" + CommonApplication.getInstance().getPersonalMsg(context).ukey, chatMaxId);
		}

	}

	@Override
	public ArrayList<ChatItem> getFlowerChatPage(Context mContext, String ukey, String userKey,
			int page) {
		ArrayList<ChatItem> mChatList = new ArrayList<ChatItem>();
		// Notices are matched by exact sender (TARGET_ID) and receiver (USERKEY), newest ID first,
		// 10 rows at a time.
		CursorHolder	holder = super.rawQuery(mContext, "SELECT * FROM " + TABLE_NAME
				+ " WHERE TTYPE=5"
				+ " AND TARGET_ID=? AND USERKEY=?  ORDER BY ID DESC LIMIT ?,10",
				new String[] {
						ukey, userKey, String.valueOf(page)
				});
		if (holder != null) {
			Cursor cursor = holder.getCursor();
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ChatItem chatItem = cursorToItem(cursor);
					mChatList.add(chatItem);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			if (holder != null) {
				holder.close();
			}
		}
		return mChatList;
	}

	@Override
	public void markFlowerRead(Context mContext, String ukeyFrom, String userKeyTo) {
		StringBuffer mSqlBuffer = new StringBuffer();
					// Only flower notices from ukeyFrom to userKeyTo are marked read. Other notice
					// senders keep their unread state.
					mSqlBuffer.append("UPDATE ").append(TABLE_NAME)
							.append(" SET ISREADED=1 WHERE TTYPE=5 ")
							.append("AND TARGET_ID = ? AND USERKEY = ?");
					execSqlWithArgs(mContext, mSqlBuffer.toString(), new Object[] {
							ukeyFrom, userKeyTo
					});

	}

}
