/*
 * A name and value pair forming one attribute row.
 */
package com.nd.moyubox.model;

/**
 * 幻兽的一项属性
 */
public class BeastsDetailBean {
	public String name;
	public String value;
}
