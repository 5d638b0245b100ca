/*
 * Reply record: id, pid, replyer, roler, int time and text.
 */
package com.nd.moyubox.model;

public class MGAdviceCommentReplyModel {
	public int id;
	public int pid;
	public String replyer;
	public String roler;
	public int stime;
	public String content;
}
