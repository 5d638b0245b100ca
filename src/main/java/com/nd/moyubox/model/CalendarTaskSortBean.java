/*
 * Serializable holder pairing a numeric sort id with its display name.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 日程分类
 */
public class CalendarTaskSortBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
}
