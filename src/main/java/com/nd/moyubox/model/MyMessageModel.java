package com.nd.moyubox.model;

import java.util.List;

public class MyMessageModel {

	/**
	 * 
	 {
	    "list": [
	        {
	            "status": 1,
	            "tid": 1,
	            "sukey": "",
	            "avtar": "",
	            "msg": "",
	            "twitter": "",
	            "name": "",
	            "time": "",
	            "attach": [""]
	       }
	   ]
	}
	 */
	public class MyMessageItem {

		/**
		 * The sample payload shows 1 as its value; the code defines no other values.
		 */
		public int status;
		public int tid;
		public String sukey;
		public String avtar;
		public List<String> attach;
		public String msg;
		public String twitter;
		public String name;
		public String time;
	}

	public List<MyMessageItem> list;
	/**
	 * The sample payload above has no offset key, so this field stays 0 unless something sets it.
	 */
	public int offset;
}
