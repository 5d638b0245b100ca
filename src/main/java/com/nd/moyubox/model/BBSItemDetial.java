/*
 * Post detail holding the main post's fields, the paging values total, cur_page and show_num, and
 * a list of replies. Each reply has its own fields plus a Quote object with the quoted name, time
 * and content.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 帖子详情：主帖内容和一页回复
 */
public class BBSItemDetial {
	public String id;
	public String addtime;
	public String nickname;
	public String title;
	public int hasimg;
	/**
	 * Total number of replies.
	 */
	public int total;
	public int cur_page;
	/**
	 * Replies per page.
	 */
	public int show_num;
	public String content;
	public List<TheBBSReplyList> list;

	/**
	 * 一条回复
	 */
	public static class TheBBSReplyList {
		public String id;
		public String nickname;
		public String addtime;
		public String content;
		public Quote quotes;
	}

	/**
	 * 回复中引用的内容
	 */
	public static class Quote {
		public String nickname;
		public String datetime;
		public String content;
	}
}
