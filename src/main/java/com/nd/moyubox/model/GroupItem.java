/*
 * Group list row in which the tip settings isrecvtip and issoundtip are strings, with issoundtip
 * defaulting to "0"; isSelect and isShowTip hold UI state.
 */
package com.nd.moyubox.model;

/**
 * 群组数据bean
 */
public class GroupItem {

	public String id;
	public String name; // 群名称
	public int capacity;   // 人数上限
	public int size; // 当前人数
	public String isrecvtip;
	public int islegion ;//是否关联了军团
	
	public boolean isSelect = false;
	public String issoundtip = "0";//群消息提示
	public boolean isShowTip = false;
}
