/*
 * Equipment achievement entry: role, name and four int attribute slots, attr_0 to attr_3.
 */
package com.nd.moyubox.model;

public class MRAchieveEqui extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String role;
	public String name;
	public int attr_0;
	public int attr_1;
	public int attr_2;
	public int attr_3;
}
