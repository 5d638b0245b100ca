/*
 * Holds one serializable news comment together with its replies. The constructor creates an empty
 * reply list, and addReply appends to it one entry at a time.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
* 新闻评论
**/
public class NewsComment implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int pid;
	public int aid;
	public int lineid;
	public String content;
	public String publisher;
	public String ctime;
	public ArrayList<Reply> replist;

	/**
	 * Creating the list here is what lets addReply append without first checking for null.
	 */
	public NewsComment() {
		replist = new ArrayList<Reply>();
	}


	/**
	 * 新闻回复
	 **/
	public class Reply implements Serializable {
		public String content;
		public String publisher;
		public String ctime;
	}

	/**
	 * Builds a Reply from the three values and appends it at the end, so replies keep their
	 * insertion order.
	 */
	public void addReply(String content, String ctime, String publisher) {
		Reply rep = new Reply();
		rep.content = content;
		rep.ctime = ctime;
		rep.publisher = publisher;
		this.replist.add(rep);
	}
}
