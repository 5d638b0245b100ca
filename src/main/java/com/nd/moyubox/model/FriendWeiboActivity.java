/*
 * Holds two counters, flower and total, and has no behavior of its own.
 */
package com.nd.moyubox.model;

public class FriendWeiboActivity {
	public int flower;
	public int total;
}
