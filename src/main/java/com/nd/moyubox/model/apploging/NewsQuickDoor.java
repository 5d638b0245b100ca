/*
 * Serializable quick-link record of url, image, title and show flag; the two-argument constructor
 * sets title to an empty string and isshow to zero.
 */
package com.nd.moyubox.model.apploging;

import java.io.Serializable;

public class NewsQuickDoor implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String url;
	public String img;
	public String title;
	public int isshow;
	
	public NewsQuickDoor () {}
	
	public NewsQuickDoor (String url, String img) {
		this.url = url;
		this.img = img;
		title = "";
		isshow = 0;
	}
	
	/**
	 * True only if img and url are both non-null and non-empty; title and isshow play no part.
	 */
	public boolean isQuickNewsRight () {
		if (this.img != null && !"".equals(this.img) && this.url != null && !"".equals(this.url)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		
		return super.toString();
	}
}
