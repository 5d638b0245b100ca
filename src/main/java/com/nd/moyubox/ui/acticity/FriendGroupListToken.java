/*
 * Gson type token for a list of FriendGroup; the stored activity reference is not read here.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.FriendGroup;

import java.util.List;

/**
 * 好友分组列表类型
 * 
 */
class FriendGroupListToken extends TypeToken<List<FriendGroup>>
{
	
	final GestureActivity activity;
	
	FriendGroupListToken(GestureActivity activity)
	{
		super();
		this.activity=activity;
	}
}
