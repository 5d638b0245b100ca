/*
 * Models a paged comment feed in two levels. Each top-level item is a post with its id, text and
 * attachments, and it holds its own list of comments. The offset is returned next to that list.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MyCommentModel {
	/**
	 * 
	   {
	    "list": [
	        {
	            "id": 1,
	            "twitter": "",
	            "comment": [
	                {
	                    "comment": "",
	                    "tid": 1,
	                    "ukey": "",
	                    "name": "",
	                    "time": "",
	                    "attach": [""]
	               }
	           ],
	           "attach": [""]
	        }
	    ],
	    "offset": 1
	}
	 */

	public class MessageCommentItem {

		public int id;
		public String twitter;
		public List<String> attach;
		/**
		 * The same key, comment, is a list here, while in SecondCommentItem it is the plain text.
		 * The sample payload nests it both ways.
		 */
		public List<SecondCommentItem> comment;
	}

	public class SecondCommentItem {
		public String comment;
		public List<String> attach;
		public int tid;
		public String ukey;
		public String name;
		public String time;
	}

	public int offset;
	public List<MessageCommentItem> list;
}
