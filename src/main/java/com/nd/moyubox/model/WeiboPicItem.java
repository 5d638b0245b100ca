/*
 * Holds one picture's id together with its simple and display paths.
 */
package com.nd.moyubox.model;

public class WeiboPicItem {
	
	public int id;
	public String simplyPath;
	public String displayPath;
	
}
