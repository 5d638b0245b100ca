/*
 * Menu item record of id, name, action, pubid, type, pid and a sticky flag that defaults to false.
 */
package com.nd.moyubox.model.apploging;

public class PublicMenuItem {
	public int id;
	public String name;
	public String action;          
	public int pubid;
	public int type;
	public int pid;
	public boolean sticky = false;                  
}
