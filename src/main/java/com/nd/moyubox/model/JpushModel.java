/*
 * Push payload with a level, a position, a url and a long sdate.
 */
package com.nd.moyubox.model;

public  class JpushModel {
	public int level;
	public String position;
	public String url;
	public long sdate;//时间戳
}
