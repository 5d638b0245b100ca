/*
 * Top-level comment record whose replies are kept in its own list, which starts empty, not null.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

public class MGAdviceCommentModel {
	public int id;
	public String roler;
	public int stime;
	public String content;

	public ArrayList<MGAdviceCommentReplyModel> reply = new ArrayList<MGAdviceCommentReplyModel>();
}
