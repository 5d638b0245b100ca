/*
 * Holds a total count and a list of users, each with an avatar, name and key.
 */
package com.nd.moyubox.model;

import java.util.List;

public class SearchPersonal {

	public class userMsg {
		public String avtar;
		public String name;
		public String ukey;
	}

	public int total;
	public List<userMsg> list;
}
