/*
 * Group header data for the bill list: year and month as strings and an int price, all set and
 * read through accessors.
 */
package com.nd.moyubox.model;

/**
 * 账单的月份分组
 */
public class BillGroupBean {
	private String year;
	private String month;
	private int price;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
