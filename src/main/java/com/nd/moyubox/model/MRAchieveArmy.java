/*
 * Army achievement entry: asinfo text, name, gkey, and int attribute, credits and record.
 */
package com.nd.moyubox.model;

public class MRAchieveArmy extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String asinfo;
	public String name;
	public String gkey;
	public int attribute;
	public int credits;
    public int record; // 成就记录
}
