/*
 * Data for publishing: the selectable sorts, each an id and a name, plus the ubb and html
 * prefixes.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 发帖前获取的信息：版块分类以及ubb和html前缀
 */
public class BBSItempublishPrexMsg {
	public List<Sort> sorts;
	public String ubb;
	public String html;

	/**
	 * 版块分类
	 */
	public static class Sort {
		public int id;
		public String name;
	}
}
