package com.nd.moyubox.model;

/**
 * 鲜花详情
 */
public class FlowerDetailsModel {
	/**
	 * 剩余鲜花数
	 */
	public String lstnum;
	public String rank;
	public String snum;
	public String rnum;
	/**
	 * 说明(HTML)
	 */
	public String sm;

	public String getLstnum() {
		return lstnum;
	}

	public void setLstnum(String lstnum) {
		this.lstnum = lstnum;
	}

	public String getRank() {
		return rank;
	}

	public String getSnum() {
		return snum;
	}

	public String getRnum() {
		return rnum;
	}

	public String getSm() {
		return sm;
	}

	/**
	 * Takes num sent flowers off the remaining count; an unknown count stays unknown.
	 */
	public void modifyLstNum(int num) {
		try {
			// Example: "10" minus 3 gives "7". Nothing stops the count going below zero.
			lstnum = String.valueOf(Integer.parseInt(lstnum) - num);
		} catch (NumberFormatException e) {
		}
	}
}
