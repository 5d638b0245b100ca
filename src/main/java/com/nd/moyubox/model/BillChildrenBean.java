/*
 * Holds the HTML lines of one bill group through a getter and setter; the list is null until set.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;

/**
 * 一个月份分组下的账单行(HTML)
 */
public class BillChildrenBean {
	private ArrayList<String> childList;

	public ArrayList<String> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<String> childList) {
		this.childList = childList;
	}
}
