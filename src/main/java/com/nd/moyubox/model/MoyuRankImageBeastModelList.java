/*
 * Holds one ranking list from the server as a public list of entries. Each entry pairs a rank
 * position with text identity fields, laid out like the sample payload above.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MoyuRankImageBeastModelList {
	/**
	 * 
	 {
	    "list": [
	        {
	            "rank": 1,
	            "nickname": "",
	            "name": "",
	            "ukey": "",
	            "asinfo": "",
	            "role": "",
	            "start": " "
	        }
	    ]
	}
	 */

	public List<MoyuRankImageBeastModel> list;

	public class MoyuRankImageBeastModel {
		public String nickname;
		public String name;
		public String ukey;
		public String asinfo;
		public String role;
		public String start;
		/**
		 * The sample payload has no shid key, so this field stays at the int default 0 until
		 * something sets it.
		 */
		public int shid;
		public int rank;
	}
}
