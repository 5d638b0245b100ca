/*
 * Holds calendar data as three lists: tasks, festivals and sort entries.
 */
package com.nd.moyubox.model;

import java.io.Serializable;
import java.util.List;

/**
 * 对应服务器接口 toolCalendarTask返回的日程提供信息
 */
public class ToolCalendarTaskModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CalendarTaskBean> list;
	public List<CalendarTaskFestivalBean> festival;
	public List<CalendarTaskSortBean> sort;
	
	/**
	 * Returns Object identity, so two separate instances are equal only when they are the same
	 * object.
	 */
	public boolean equals(Object obj){
		if (obj instanceof ToolCalendarTaskModel) {
			ToolCalendarTaskModel vcode = (ToolCalendarTaskModel) obj;

		}
		return super.equals(obj);
	}

	/**
	 * The hash comes only from list, so list must be non-null whenever the object is hashed.
	 */
	public int hashCode() {

		return list.hashCode();

	}
	

}
