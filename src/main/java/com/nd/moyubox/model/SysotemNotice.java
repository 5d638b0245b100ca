package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
* id: 评论id
* pid: 该评论id
* aid: 新闻id
* lineid: 活动id
* content: 评论内容
* publisher: 评论发布用户
* ctime: 评论发表时间
* @replist: 回复列表
**/
public class SysotemNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int pid;
	public int aid;
	public int lineid;
	public String content;
	public String publisher;
	/**
	 * ctime is a long here, while in NewsComment it is a String. replist is never created, so it
	 * may be null.
	 */
	public long ctime;
	public ArrayList<Reply> replist;
/**
* 服务器评论回复
**/
	public class Reply implements Serializable {
		private static final long serialVersionUID = 1L;
		public String content;
		public String publisher;
		public long ctime;
	}
}
