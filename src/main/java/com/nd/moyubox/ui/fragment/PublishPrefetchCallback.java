package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.BBSItempublishPrexMsg;
import com.nd.moyubox.utils.JsonUtils;

/**
 * Parses a successful response's datasets into BBSItempublishPrexMsg and stores the result in the
 * application-wide publishMsg; a failure leaves the previously stored value.
 */
class PublishPrefetchCallback extends ResponseCallback2 {
	final BbsListFragment owner;


PublishPrefetchCallback(BbsListFragment owner, Context context) {
	super(context);
	this.owner = owner;
}

@Override
	public void onSuccess(ApiResponse response) {
    	BBSItempublishPrexMsg prexMsg = (BBSItempublishPrexMsg) JsonUtils.fromJson(response.datasets,
    			BBSItempublishPrexMsg.class);  
    	// Each success overwrites the shared value with whatever fromJson returned.
    	CommonApplication.getInstance().publishMsg = prexMsg;
    }
	
	@Override
    public void onFailure(Exception error) {
  	}
}
