/*
 * Holds the player's per-server status list. Each entry has a gkey, a server id, asinfo, a status
 * code and a lastlogin value.
 */
package com.nd.moyubox.model;

import java.util.List;

public class ToolsPersonalServerStatusList {

	/**
	 {
         "list": [
             {
                 "gkey": "",
                 "serverid": 0,
                 "asinfo": "",
                 "lastlogin": 1398734701,
                 "status": 1
             }
         ]
     }

	 */
	
	public List<ToolsPersonalServerStatusModel> list;
	
	public class ToolsPersonalServerStatusModel{
		public String gkey;
		public int serverid;
		public String asinfo;
		/**
		 * 0,未登陆过  1登陆  2未创建
		 */
		public int status;
		/**
		 * Held in an int, like the sample value 1398734701.
		 */
		public int lastlogin;
	}
}
