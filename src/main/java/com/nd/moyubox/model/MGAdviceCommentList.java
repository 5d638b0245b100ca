/*
 * Holds comments and replies as two separate flat lists of inner-class records; both lists are
 * null until assigned.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MGAdviceCommentList {
	public List<MGAdviceCommentModel> list;
	public List<MGAdviceCommentReplyModel> reply;
	
	/**
	 * Non-static inner class, so each instance needs an enclosing MGAdviceCommentList.
	 */
	public class MGAdviceCommentModel{
		public int id;
		public int stime;
		public String content;
		public String roler;
	}
	
	public class MGAdviceCommentReplyModel{
		public int id;
		public String content;
		public String replyer;
		public int pid;
		public String roler;
		public int stime;
	}
}
