/*
 * On a friends reply, queues the raw data for saving on the background executor. On the calling
 * thread it also parses the reply into friend groups and holds them app-wide.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.database.dao.BackgroundExecutor;

import java.util.List;

class GestureFriendsCallback extends ResponseCallback2
{
	
	final GestureActivity activity;
	
	GestureFriendsCallback(GestureActivity activity,Context context)
	{
		super(context);
		this.activity=activity;
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		BackgroundExecutor.getInstance().execute(new FriendsSaveRunnable(this,response));
		// Parsing does not wait for the save, and both read the same datasets string.
		List<FriendGroup> friendGroups = JsonUtils.fromJson(response.datasets, new FriendGroupListTypeToken(this).getType());
		CommonApplication.getInstance().friendGroups = friendGroups;
	}
}
