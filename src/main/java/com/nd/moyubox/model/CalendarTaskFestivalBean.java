/*
 * Serializable data holder for one festival; it has no methods, so its three fields are read and
 * written directly.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

/**
 * 节日：日期(yyyy-MM-dd)、名称和图标路径
 */
public class CalendarTaskFestivalBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String sdate;
	public String name;
	public String icon;
}
