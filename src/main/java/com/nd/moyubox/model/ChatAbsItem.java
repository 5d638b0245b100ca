package com.nd.moyubox.model;

/**
 * 会话列表的一行：对方、最后一条消息摘要和未读数
 */
public class ChatAbsItem {
	public String target_id;
	public String target_name;
	public String avatarRes;
	public long time;
	public String abs;
	public int mtype;
	public int ttype;
	/**
	 * Unread count shown as a badge.
	 */
	public int tag;
}
