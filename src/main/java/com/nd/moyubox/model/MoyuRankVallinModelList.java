/*
 * Holds one ranking list as a public list of entries. Each entry carries a rank, integer pk and lv
 * values, and text identity fields.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MoyuRankVallinModelList {
	/**
	 * 
	 {
	    "list": [
	        {
	            "rank": 1,
	            "pk": 999,
	            "role": "",
	            "professor": "",
	            "ukey": "",
	            "asinfo": "",
	            "lv": 160
	        }
	    ]
	}
	 */

	public List<MoyuRankVallinModel> list;

	/**
	 * This is a non-static inner class, so each entry needs an enclosing list instance to be
	 * created.
	 */
	public class MoyuRankVallinModel {
		public int rank;
		public int pk;
		public String role;
		public String professor;
		public String ukey;
		public String asinfo;
		public int lv;
	}
}
