/*
 * Holds online flags for a list of user keys.
 */
package com.nd.moyubox.model;

import java.util.List;

/**
* 用户在线情况
**/

public class UserOnLineData {

	public UserOnLineData() {
	}

	/**
	 * The string argument is not read, so this builds the same empty object as the no-argument
	 * constructor.
	 */
	public UserOnLineData(String s) {
	}

	public List<OnLinePacket> list;

	public class OnLinePacket {
		public String ukey;
		/**
		 * 0: offline 1: online
		 */
		public int isol;
	}
}
