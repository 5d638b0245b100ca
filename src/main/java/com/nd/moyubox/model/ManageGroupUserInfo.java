/*
 * Member status snapshot. Its int fields default to -1, except islvup, which defaults to 0, and
 * its three strings default to null.
 */
package com.nd.moyubox.model;

/**
 * 军团贡献度
 */
public class ManageGroupUserInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int mid = -1;
	public int credit = -1;
	public int lcredit = -1;
	public int lv = -1;
	public int rank = -1;
	public int issuper = -1;
	public int ismemo = -1;
	/** 是否有投票优先权 */
	public int isvote = -1;
	public int islvup = 0;
	public String memo;
	public String vreson;
	public String mreson;
}
