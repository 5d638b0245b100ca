/*
 * Page of posts, each with attachments and second-level comments, plus an int offset.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 好友微博 相关
 */
public class MessageCommentModel {

	public List<MessageCommentItem> list;
			
	public int offset;
																	
	/**
	 * Inner classes are non-static, so their instances need an enclosing MessageCommentModel.
	 */
	public class MessageCommentItem {

		public String twitter;
		public List<SecondCommentItem> comment;

		public List<String> attach;
	}

	public class SecondCommentItem {
		public String name;
		public String ukey;
		public List<String> attach;
		public String comment;

	}
}
