/*
 * Holds a list of entries plus an offset. Each entry carries a tid, the sender's key, avatar and
 * name, one picture, text and time, all as shown in the sample.
 */
package com.nd.moyubox.model;

import java.util.List;

public class MyUpmodel {
	/**
	 * 
	  {
	    "list": [
	        {
	            "tid": 1,
	            "sukey": "",
	            "avtar": "",
	            "pic": "",
	            "twitter": "",
	            "name": "",
	            "time": "",
	        }
	    ],
	    "offset": 1
	}
	 */

	public class UpmeItem {

		public int tid;
		public String sukey;
		public String avtar;
		/**
		 * Only a single picture string is kept here, unlike the attach lists in the comment and
		 * message models.
		 */
		public String pic;
		public String twitter;
		public String name;
		public String time;
	}

	public int offset;
	public List<UpmeItem> list;
}
