/*
 * Plain holder for one campaign; expire, isnew and isread are ints.
 */
package com.nd.moyubox.model;

/**
 * 活动
 */
public class Campaign {
	public String id;
	public String title;
	public String desc;
	public String src;
	public String link;
	public int expire;
	public int isnew;
	public int isread;
}
