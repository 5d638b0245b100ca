/*
 * Gson type token carrying the List<FriendGroup> type that GestureFriendsCallback uses to parse
 * the friends reply.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.FriendGroup;

import java.util.List;

/**
 * 好友分组列表类型
 * 
 */

class FriendGroupListTypeToken extends TypeToken<List<FriendGroup>>
{

	final GestureFriendsCallback owner;
	
	FriendGroupListTypeToken(GestureFriendsCallback owner)
	{
		super();
		this.owner=owner;
	}

}
