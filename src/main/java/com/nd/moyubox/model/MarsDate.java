package com.nd.moyubox.model;

import android.graphics.Bitmap;

import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.lunar.LunarCalendar;

import java.io.Serializable;

/**
 * 日期类<br>
 * 封装一个日期的数据
 * 
 */
public class MarsDate implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Cached lunar text, computed on first call to getLunar.
	 */
	private String lunar = null;
	private boolean hasEvent = false;
	private boolean hasEventBOE = false;
    /**
     * Bitmaps are not serializable, so this field is transient and is not kept when a MarsDate is
     * serialized.
     */
    public transient Bitmap netBitmap;
    
	public int year;
	public int month;
	public int day;

	/**
	 * Defaults to today's date from CalendarUtils.
	 */
	public MarsDate() {
		this.year = CalendarUtils.getCurrentYear();
		this.month = CalendarUtils.getCurrentMonth();
		this.day = CalendarUtils.getCurrentDay();
	}

	/**
	 * Wraps a month just one step out of range into the next or previous year, for example (2020,
	 * 13, 5) becomes 2021-1-5; further months and days are not checked.
	 */
	public MarsDate(int year, int month, int day) {
		if (month > 12) {
			month = 1;
			year++;
		} else if (month < 1) {
			month = 12;
			year--;
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Computed once and then reused; a later setDate clears the cache, so the lunar text is
	 * computed again.
	 */
	public String getLunar() {
		if (null == lunar) {
			LunarCalendar calendar = new LunarCalendar(this);
			lunar = calendar.toString();
		}
		return lunar;
	}

	@Override
	public String toString() {
		// No zero padding, so March 5 prints as 2020-3-5.
		return year + "-" + month + "-" + day;
	}

	/**
	 * Assigns as given, without the month wrapping the constructor does.
	 */
	public void setDate(int year, int month, int day){
		this.lunar = null;
		this.year = year;
		this.month = month;
		this.day = day;
	}
    
	public boolean hasEvent() {
		return hasEvent;
	}

	public void setEvent(boolean event) {
		this.hasEvent = event;
	}
	
	public boolean hasEventBOE() {
		return hasEventBOE;
	}

	public void setEventBOE(boolean eventBoe) {
		this.hasEventBOE = eventBoe;
	}

	public Bitmap getNetBitmap() {
		return netBitmap;
	}

	public void setNetBitmap(Bitmap netBitmap) {
		this.netBitmap = netBitmap;
	}
	
	/***
	 * 回收netBitmap
	 * 
	 * 
	 */
	public void recycle() {
		// Recycles only once, then drops the reference so a recycled bitmap is not drawn again.
		if(netBitmap!=null&& !netBitmap.isRecycled()) {
			netBitmap.recycle();
			netBitmap = null;
		}
	}
}
