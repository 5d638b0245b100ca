/*
 * Holds a list of group search hits. Each hit has names, keys, an avatar, an id, a capacity and a
 * current size.
 */
package com.nd.moyubox.model;

import java.util.List;

public class SearchGroup {

	public class SearchItem {
		public String name;
		public String owner;
		public String avtar;
		public String ukey;
		public int capacity;
		public int size;
		public int id;
		public String asinfo;
	}

	public List<SearchItem> list;
}
