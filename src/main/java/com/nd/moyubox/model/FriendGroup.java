/*
 * Named friend group holding its FriendChild list, plus selection state and an online count that
 * callers maintain.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;
import java.util.List;

public class FriendGroup {

	public int id;
	public String name;
	public int isdefault;
	public int type;
	public List<FriendChild> list = new ArrayList<FriendChild>();
	public int currentOnlineCount = 0;// 当前在线好友数目
	public boolean isSelect =false;

	public FriendGroup(int id, String name, int isdefault, int type,
			List<FriendChild> list) {
		this.id = id;
		this.name = name;
		this.isdefault = isdefault;
		this.type = type;
		// Stores the caller's list object itself and replaces the empty default list.
		this.list = list;
	}
}
