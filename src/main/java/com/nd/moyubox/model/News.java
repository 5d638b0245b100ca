/*
 * Holds one news article: text fields, counters kept as strings, an int creation time, and read
 * and vote state.
 */
package com.nd.moyubox.model;

public class News {
	public String id;
	public String title;
	public String info;
	public String content;
	public String icomment;
	public String idown;
	public String iup;
	public String tagid;
	public String tag;
	public String newsurl;
	public int ctime;
	public String refid;
	public int isread;
	public int signid;
	/**
	 * 是否顶过; 0 没踩没顶 1 顶过  2踩过
	 */
	public int isud = 0;
	
	/**
	 * Leaves every field at its default, so isud starts at 0, the neither-up-nor-down state.
	 */
	public News(){
		
	}


}
