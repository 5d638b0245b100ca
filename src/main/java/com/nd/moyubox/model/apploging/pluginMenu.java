/*
 * Plugin menu record of id, name, icon and action string.
 */
package com.nd.moyubox.model.apploging;

public class pluginMenu {
	public int id;
	public String name;
	public String icon;
	public String action;
}
