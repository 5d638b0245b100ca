package com.nd.moyubox.model;

import com.nd.moyubox.ui.widget.FlowerRankSlideView;

/**
 * 鲜花排行中的一项
 */
public class FlowerRank {
	public String ukey;
	public String name;
	public String avtar;
	/**
	 * 鲜花数
	 */
	public String number;
	/**
	 * Place in the list, set locally; equal numbers share a place.
	 */
	public int rank;
	/**
	 * The row view currently showing this item.
	 */
	public transient FlowerRankSlideView slideView;

	public String getUkey() {
		return ukey;
	}

	public String getName() {
		return name;
	}

	public String getAvtar() {
		return avtar;
	}

	public String getNumber() {
		return number;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
