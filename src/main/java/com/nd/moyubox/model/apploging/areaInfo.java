/*
 * Area record of gid, id, name and pid, with the numbers defaulting to zero.
 */
package com.nd.moyubox.model.apploging;

public class areaInfo {
	public int gid = 0;
	public int id = 0;
	public String name = null;
	public int pid = 0;
}
