package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 日程任务
 */
public class CalendarTaskBean implements Serializable {
	/**
	 * Changing this value makes tasks serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public int id;
	/**
	 * 0 系统; 1 管理; 2 游戏
	 */
	public int stype;
	public int sortid;
	public String sortname;
	public String title;
	public String msg;
	public String url;
	public String circle;
	public String astime;
	/**
	 * start and expire are unix seconds.
	 */
	public int start;
	public int expire;
	public int status;
	public int issub;
	public int stime;
	public int substatus;
	public int subinit;
	/**
	 * The subscribed days as yyyy-MM-dd keys, matched by substring.
	 */
	public String subdays;
}
