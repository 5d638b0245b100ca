/*
 * Beast detail with descriptive fields, a list of avatar paths and three attribute groups of
 * name-value pairs.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 幻兽详情
 */
public class BeastsDetailModel {
	public String name;
	public String type;
	public String path;
	public String desc;
	public List<String> avtar;
	/**
	 * 主属性
	 */
	public List<BeastsDetailBean> main;
	/**
	 * 初始属性
	 */
	public List<BeastsDetailBean> init;
	/**
	 * 附加属性
	 */
	public List<BeastsDetailBean> attach;
	public String degree;
}
