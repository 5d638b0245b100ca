/*
 * Holds only the nested BlackNameMode type, one entry's ukey, role and area.
 */
package com.nd.moyubox.model;

/**
 * 黑名单
 */
public class BlackNameModelList {

	public static class BlackNameMode {
		public String ukey;
		public String role;
		public String area;
	}
}
