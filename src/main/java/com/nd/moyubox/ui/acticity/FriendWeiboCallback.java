/*
 * Applies a friend-activity summary to ChatActivity. A positive total is stored as dynamicCount
 * and triggers onStopped. A flower count of zero or more is shown directly on the flower layout,
 * which is made visible.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FriendWeiboActivity;
import com.nd.moyubox.utils.JsonUtils;

class FriendWeiboCallback extends ResponseCallback2 {

	final ChatActivity activity;
	
	FriendWeiboCallback(ChatActivity activity, Context c)
	{
		super(c);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		
		super.onError(e);
		
	}

	@Override
	public void onSuccess(ApiResponse r) {

		FriendWeiboActivity model = (FriendWeiboActivity) JsonUtils.fromJson(r.datasets, FriendWeiboActivity.class);
	
		// A null model, or negative counts, leave the screen unchanged.
		if (model != null) {
			
			if(model.total > 0){
				activity. dynamicCount = model.total;
				activity.onStopped();
			}
			
			if(model.flower >=0){
				activity.flowerLayout.setNumDirect(model.flower);
				activity.flowerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
