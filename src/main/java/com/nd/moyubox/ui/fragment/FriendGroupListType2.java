package com.nd.moyubox.ui.fragment;

import com.nd.moyubox.model.FriendGroup;

import java.util.List;

/**
 * Subclassing keeps List<FriendGroup> in the generic superclass, where TypeToken reads it, since
 * erasure would drop it.
 */
class FriendGroupListType2 extends
		com.google.gson.reflect.TypeToken<List<FriendGroup>> {
	/**
	 * Held only so the type can be built from the fragment; getType gives List<FriendGroup> for
	 * Gson when the cached friend list is read.
	 */
	final FriendListFragment owner;

	FriendGroupListType2(FriendListFragment friendlistfragment) {
		super();
		owner = friendlistfragment;
	}
}
