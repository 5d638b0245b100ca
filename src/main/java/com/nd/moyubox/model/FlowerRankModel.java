/*
 * Exposes one page of rank entries; getList returns the stored list reference.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 一页鲜花排行
 */
public class FlowerRankModel {
	private List<FlowerRank> list;

	public List<FlowerRank> getList() {
		return list;
	}
}
