/*
 * Sorts FriendChild objects in descending order of the text form of isOnLine, because
 * compareOnline compares the second object's text against the first's.
 */
package com.nd.moyubox.request;

import com.nd.moyubox.model.FriendChild;

import java.util.Comparator;

public class FriendOnlineComparator implements Comparator {
	/**
	 * Both raw arguments are cast, so any element that is not a FriendChild throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareOnline((FriendChild) arg0, (FriendChild) arg1);
	}
	
	public int compareOnline(FriendChild object, FriendChild object1) {
		String s1 = String.valueOf(object1.isOnLine);
		String s2 = String.valueOf(object.isOnLine);
		return s1.compareTo(s2);
	}
}
