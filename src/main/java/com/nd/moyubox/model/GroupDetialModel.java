/*
 * Detail record for one group: key, names, role, capacity next to current size, server, bulletin
 * text, area and two tip flags stored as ints.
 */
package com.nd.moyubox.model;

public class GroupDetialModel {
	public String ukey ;
	public String name ;
	public int role ;
	public int capacity ;
	public int size ;
	public int id ;
	public String server ;
    //           群发布看板
	public String bulitin ;

	public String rname;
	public String area;
	public int isrecvtip;
	public int issoundtip;
}
