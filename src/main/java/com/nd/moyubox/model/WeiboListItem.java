/*
 * One timeline post: author key and name, avatar, text, attachments, a support flag and three
 * counters.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.List;

public class WeiboListItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized posts readable as long as this value stays
	 * the same.
	 */
	private static final long serialVersionUID = -2350785998319004277L;
	public String ukey;
	public String id;
	public String time;
	public String avtar;
	public String name;
	public String twitter;
	public List<String> attach;
	/**
	 * 0的话允许赞，1的就是不能再赞
	 */
	public int support;
	/**
	 * The counters are strings here, while the sample list payload shows them as numbers.
	 */
	public String trantimes;
	public String comtimes;
	public String attimes;

}
