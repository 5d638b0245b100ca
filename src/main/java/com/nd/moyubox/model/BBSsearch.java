/*
 * Search answer: a list of hits, each with title, descs, url and dtbpos.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
 * 论坛搜索结果
 */
public class BBSsearch {
	public List<SearchItem> list;

	public static class SearchItem {
		public String title;
		public String descs;
		public String url;
		public String dtbpos;
	}
}
