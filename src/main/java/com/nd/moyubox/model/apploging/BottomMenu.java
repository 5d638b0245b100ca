/*
 * Data holder for a bottom menu item: id, name, icon and isbottom flag.
 */
package com.nd.moyubox.model.apploging;

public class BottomMenu {
	public int id = 0;
	public String name = null;
	public String icon = null;
	public int isbottom = 0;
}
