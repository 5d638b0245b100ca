/*
 * Account record of id, name and avatar, defaulting to zero and empty strings.
 */
package com.nd.moyubox.model.apploging;

public class PublicAccount {
	public int id = 0;
	public String name = "";  
	public String avtar = "";   
}
