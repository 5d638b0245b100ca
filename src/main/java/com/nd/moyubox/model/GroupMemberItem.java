/*
 * Group member row with an int online flag, an int role and a UI selection flag.
 */
package com.nd.moyubox.model;

/**
 * 群组成员数据bean
 */
public class GroupMemberItem {
	public String marks;
	public String avtar;
	public String name;
	public String ukey;
	public int isonline;
	public int id;
	public int role;
	public boolean isSelected;
}
