/*
 * Post list entry whose public fields are filled from JSON. It is Serializable so that it can
 * travel in an Intent or Bundle.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 论坛帖子列表中的一项
 */
public class BBSItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public int istop;
	public String sort;
	public String title;
	public String descs;
	public String addtime;
	public String postdate;
	public String dtbpos;
	public String imgurl;
	public int replys;
	public int hasimg;
	public String author;
	public int views;
}
