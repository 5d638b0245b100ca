/*
 * Plain row data with an id, a title, abs text, an avatar resource string and a long time.
 */
package com.nd.moyubox.model;

public class FriendListItem {
	public String _id;
	public String title;
	public String abs;
	public String avatarRes;
	public long time;

}
