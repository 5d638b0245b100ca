/*
 * One type of beasts: the type label and its BeastsBean list, both read through getters.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 一类幻兽
 */
public class BeastsListModel {
	public String type;
	public List<BeastsBean> list;

	public String getType() {
		return type;
	}

	public List<BeastsBean> getList() {
		return list;
	}
}
