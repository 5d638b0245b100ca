/*
 * Staff record with roler, id, sign, avatar, lv, credit, rank and issuper.
 */
package com.nd.moyubox.model;

/***
 * 工作人员bean
 */
public class MGPeopleModel {
	public String roler;
	public int id;
	public String sign;
	public String avtar;
	public int lv;
	public int credit;
	public int rank;
	public int issuper;
}
