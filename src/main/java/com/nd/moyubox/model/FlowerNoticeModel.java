/*
 * Holds one flower notice with a getter and setter for each of its six public fields; the pairs
 * add no checks, so setting a field directly does the same thing.
 */
package com.nd.moyubox.model;

import android.text.Spanned;

/**
 * 花朵通知列表中的一项
 */
public class FlowerNoticeModel {
	public String id;
	public String ukey;
	public String avtar;
	/**
	 * Kept as a Spanned, so the text reaches the model already styled for display.
	 */
	public Spanned msg;
	public String time;
	public int ischeck;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public String getAvtar() {
		return avtar;
	}

	public void setAvtar(String avtar) {
		this.avtar = avtar;
	}

	public Spanned getMsg() {
		return msg;
	}

	public void setMsg(Spanned msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIscheck() {
		return ischeck;
	}

	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}
}
