/*
 * One comparison row: the attribute name with the first and second beast's values.
 */
package com.nd.moyubox.model;

/**
 * 两只幻兽同一属性的对比
 */
public class BeastsContrastBean {
	public String name;
	public String value1;
	public String value2;
}
