/*
 * One scrolling news entry: image source, title, action, and a jump flag stored as the string "0"
 * or "1".
 */
package com.nd.moyubox.model;

import java.io.Serializable;

public class NewRoll implements Serializable {

	/**
	 * {"src":"","title":"","action":"","isjump":"0"}
	 */
	public String src;
	public String title;
	public String action;
	/**
	 * 是否跳转，0否，1是
	 */
	public String isjump;
}
