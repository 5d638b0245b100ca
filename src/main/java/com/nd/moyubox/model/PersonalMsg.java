/*
 * Holds one player's profile fields. A fresh object starts with empty strings, sex 1 and other
 * numbers at 0.
 */
package com.nd.moyubox.model;

/**
 * 对应服务器接口 toolPersonalServerStatus的PersonalMsg信息存放
 */
public class PersonalMsg {

	public String account = "";
	public String ukey = "";
	public int profession = 0;
	public String avtar = "";
	public String name = "";
	public int sex = 1;
	public String area = "";
	public String server = "";
	public int level = 0;
	public String faction = "";
	public String rank = "";
	public int rankid = 0;
	public String marry = "";
	public String teacher = "";
	public String marks = "";

	public PersonalMsg(){
		
	}
	
	/**
	 * Clears every string to empty but sets each numeric field to -1. A reset object therefore
	 * differs from a new one, which has sex 1 and zeros.
	 */
	public void reset(){
		account = "";
		ukey = "";
		profession = -1;
		avtar = "";
		name = "";
		sex = -1;
		area = "";
		server = "";
		level = -1;
		faction = "";
		rank = "";
		rankid = -1;
		marry = "";
		teacher = "";
		marks = "";
	}

}
