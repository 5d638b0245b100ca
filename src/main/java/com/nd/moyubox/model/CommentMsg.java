/*
 * Plain holder of a draft comment's target and text, with no behaviour.
 */
package com.nd.moyubox.model;

/**
 * 正在编写的评论：回复的评论id(pid，-1为直接评论)和对象
 */
public class CommentMsg {
	public int pid;
	public String ukey;
	public String toName;
	public String content;
}
