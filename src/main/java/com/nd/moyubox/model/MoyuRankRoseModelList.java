/*
 * Holds one ranking list as a public list of entries. Each entry pairs a rank with two integer
 * flower counts and text identity fields.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MoyuRankRoseModelList {
	/**
	 * 
	 {
	    "list": [
	        {
	            "rank": 1,
	            "rflower": 999,
	            "bflower": 999,
	            "role": "",
	            "professor": "",
	            "ukey": "",
	            "asinfo": ""
	        }
	    ]
	}
	 */

	public List<MoyuRankRoseModel> list;

	/**
	 * This is a non-static inner class, so every entry is bound to an enclosing list instance when
	 * it is constructed.
	 */
	public class MoyuRankRoseModel {
		public int rank;
		public int rflower;
		public int bflower;
		public String role;
		public String professor;
		public String ukey;
		public String asinfo;
	}
}
