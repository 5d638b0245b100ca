/*
 * Captures the generic type List<FriendGroup> so JSON can be parsed into a typed group list.
 */
package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.model.FriendGroup;

import java.util.List;

class FriendGroupListType extends
		com.google.gson.reflect.TypeToken<List<FriendGroup>> {
	final FriendListCallback owner;

	FriendGroupListType(FriendListCallback friendlistcallback) {
		super();
		owner = friendlistcallback;
	}
}
