/*
 * Holds a list of entries, each with a user key, name, time and avatar.
 */
package com.nd.moyubox.model;

import java.util.List;

public class WeiboUpModel {
	
		public class WeiboUpItem {
			public String ukey;
			public String name;
			public String time;
			public String avtar;
		}

		public List<WeiboUpItem> list;

}
