/*
 * Friend entry whose identity is its ukey alone: equals and hashCode both use only ukey.
 */
package com.nd.moyubox.model;

public class FriendChild {
	/**
	 * Any non-zero isOnLine counts as online; the default 0 means offline.
	 */
	public boolean isOnLine() {
		return isOnLine != 0;
	}

	public String ukey;
	public String name;
	public String avtar;
	public String marks;
	public String type;
	public String sign;
	public int isOnLine = 0;
	public int isrecvtip;

	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if (o instanceof FriendChild) {
			FriendChild fc = (FriendChild) o;
			b = ukey.equals(fc.ukey);
		} else {
			b = super.equals(o);
		}
		return b;
	}

	@Override
	public int hashCode() {
		return ukey.hashCode();
	}
}
