package com.nd.moyubox.utils.database.dao;

import android.content.ContentValues;
import android.content.Context;

import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.exception.ReturnValueException;

import java.util.ArrayList;
import java.util.List;

public interface ChatStore extends DaoOperations<ChatItem> {

	public ArrayList<ChatItem> queryNewChats(Context context, String where,
			String userKey, int timestamp);

	/**
	 * This overload declares ReturnValueException, and the overload taking a limit does not.
	 */
	public ArrayList<ChatItem> queryChatList(Context context,
			String where, String userKey, int where1)
			throws ReturnValueException;

	public ArrayList<ChatItem> queryChatList(Context context,
			String where, String userKey, int where1, int limit);

	public int countAllChats(Context context);

	public int countUnread(Context context);

	public ChatItem queryChat(Context context, int type, String targetID,
			String userKey) throws ReturnValueException;

	public String getDraft(Context context, String targetID, int type);

	public ArrayList<ChatAbsItem> queryAbstracts(Context context,
			String userKey) throws ReturnValueException;

	public void updateStatus(Context context, String where, String userKey,
			int type);

	public void markRead(Context context, String where, String userKey);

	public int countByUser(Context context, String where, String userKey,
			int type);

	public void updateByUser(Context context, int type,
			String targetID, String userKey);

	public int countByTarget(Context context, int type, String targetID,
			String userKey);

	/**
	 * Identifies the chat by an int where, targetID and userKey.
	 */
	public void deleteChat(Context context, int where, String targetID,
			String userKey);

	public long addValuesList(Context context,
			List<ContentValues> contentValuesList);

	/**
	 * Takes no userKey, unlike deleteChat, and declares no exception, unlike queryChat.
	 */
	public void removeChat(Context context, int type, String targetID)
			;

	public ContentValues toContentValues(ChatItem item);

	public long addValues(Context context, ContentValues contentValues)
			;
}
