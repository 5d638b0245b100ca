/*
 * Hero achievement entry; unlike MRAchieveArmy, it keeps credits and attribute as strings.
 */
package com.nd.moyubox.model;

public class MRAchieveHero extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String asinfo;
	public String professor;
	public String credits;
	public String role;
	public String ukey;
	public String attribute;
}
