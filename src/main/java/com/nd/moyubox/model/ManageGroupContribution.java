/*
 * Member row with mid, credit and lcredit, lv, rank, issuper, avatar, memo and roler.
 */
package com.nd.moyubox.model;

/**
 * 军团贡献度
 */
public class ManageGroupContribution extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int mid;
	public int credit;
	public int lcredit;
	public int lv;
	public String avtar;
	public String memo;
	public int rank;
	public int issuper;
	public String roler;
}
