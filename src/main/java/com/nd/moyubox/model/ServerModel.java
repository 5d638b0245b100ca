/*
 * Holds one menu entry: a title string and a url string.
 */
package com.nd.moyubox.model;

public class ServerModel {

	/**
	 * 用于菜单列表跳转，如试用跳转到某网页，点击后文本说明
	 */

	public String title;
	public String url;

	public ServerModel() {
	}

}
