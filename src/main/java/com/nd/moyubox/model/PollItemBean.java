/*
 * One wish-pool poll option: its text, vote count, id, and a selection flag that starts as false.
 */
package com.nd.moyubox.model;

import java.io.Serializable;

/**
*  许愿池投票选项
**/
public class PollItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 选择*/
	public String option = "";

	/** 投票数量 */
	public int value;

	/** 选择id */
	public int id;
	
	/** 是否选中 */
	public boolean isSelected = false;
	
}
