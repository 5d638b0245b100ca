/*
 * Game record holding only an id and a name.
 */
package com.nd.moyubox.model.apploging;

public class gameInfo {
	public int id = 0;
	public String name = null;
}
