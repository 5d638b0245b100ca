package com.nd.moyubox.model;

/**
 * 军团成员
 */
public class ArmyMember {
	public String ukey;
	public String name;
	public String avtar;
	/**
	 * 1000 团长; 990 and 980 officers; others 团员.
	 */
	public int rank;
	public String marks;
}
