/*
 * Models a comment thread in two levels. Each parent comment has an id, author, text, attachments,
 * an int time and an avatar, and holds a son list of child comments. Each child records who wrote
 * it and to whom it replies.
 */
package com.nd.moyubox.model;

import java.util.List;

public class WeiboCommenModel {
	/**
	 * 
	 {id：微博id，
	  list:
		 	{
		 		id:评论id，
		 		name：评论人名字
		 		ukey:评论用户
		 		comment:评论信息
		 		attach:附件
		 		time:评论时间
		 		avtar:用户头像
		 		son:
			 		 	{
									id:子评论id
									name:评论人名字
	           			ukey:评论用户
	             		toname:被评论人名字
	             		toukey:被评论用户
	            		comment：子评论的评论
	              	attach：子评论附件
                }
            }
    }
	 */

	public class WeiboCommentChild {
		/**
		 * A child comment has no time or avatar field, unlike its parent.
		 */
		public int id;
		public String fromname;
		public String fromukey;
		public String toname;
		public String toukey;
		public String comment;
		public List<String> attach;
	}

	/**
	 * This is a non-static inner class, so parents, like children, need an enclosing model
	 * instance.
	 */
	public class WeiboCommentParent {
		public int id;
		public String name;
		public String ukey;
		public String comment;
		public List<String> attach;
		public int time;
		public String avtar;
		/**
		 * Holds this parent's replies; a null or empty list means it has none.
		 */
		public List<WeiboCommentChild> son;
	}

	public List<WeiboCommentParent> list;
}
