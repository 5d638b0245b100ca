/*
 * Notice comment whose replies are kept in a nested list that is null until assigned.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class ManageGroupNoticeComment extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int id;
	public String roler;
	public String content;
	public int stime;

	public ArrayList<ManageGroupNoticeCommentChild> reply;

	/**
	 * Non-static inner class, so each reply needs an enclosing comment instance.
	 */
	public class ManageGroupNoticeCommentChild extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String content;
		public String replyer;// 回复者
		public String roler;// 回复者对象
		public int id;
		public int pid;
	}
}
