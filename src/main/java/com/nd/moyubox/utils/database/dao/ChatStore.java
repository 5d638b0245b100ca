/*
 * Declares storage for ChatItem messages, adding conversion to ContentValues, plain, conditional
 * and batch inserts, read and deal markers, counts and deletions per conversation, paged and image
 * queries, and summary rows as ChatAbsItem.
 */
package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.exception.ReturnValueException;

import java.util.ArrayList;
import java.util.List;

public interface ChatStore extends DaoOperations<ChatItem> {

	public ContentValues toContentValues(ChatItem item);

	/**
	 * Takes ready ContentValues rather than a ChatItem; toContentValues provides that conversion.
	 */
	public long save(Context context, ContentValues values);

	public long insertIfNotExists(Context context, ContentValues values);

	public long insertAll(Context context, List<ContentValues> valueList);

	public void markRead(Context context, int type, String param1, String param2);

	public void setNoticeIsDeal(Context context, String hisId, String isCheck, int ttype);

	public int getMaxId(Context context);

	public int countChats(Context context, int type, String param1, String param2);

	public void deleteChats(Context context, int type, String param1, String param2);

	/**
	 * getAbsList, getLastChat and getChatImageList declare the checked ReturnValueException, so
	 * callers must catch it or rethrow it.
	 */
	public ArrayList<ChatAbsItem> getAbsList(Context context, String userKey)
			throws ReturnValueException;

	public ArrayList<ChatItem> queryChats(Context context, String targetuid, String userKey,
			int ttype, int limit);

	public int countUnread(Context context, String param1, String param2, int type);

	public ChatItem getLastChat(Context context, int type, String param1, String param2)
			throws ReturnValueException;

	public String getLastMessage(Context context, String param1, int type);

	public ArrayList<ChatItem> getChatImageList(Context context, String param1, String param2,
			int type) throws ReturnValueException;

	public void deleteChat(Context context, int id, String msg);

	public int getCachedMaxId(Context context);

	public ArrayList<ChatItem> getFlowerChatPage(Context context, String ukey, String userKey,
			int page);

	public void markFlowerRead(Context context, String ukeyFrom, String userKeyTo);

}
