/*
 * Replaces groupDetail on GroupInfornationActivity with the model parsed from response.datasets.
 * Unlike GroupDetailCallback, it does not touch the wait layout or rebind views. Failures get only
 * the base class handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupDetialModel;
import com.nd.moyubox.utils.JsonUtils;

class GroupDetailLoadCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;

	GroupDetailLoadCallback(GroupInfornationActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.groupDetail = (GroupDetialModel) JsonUtils.fromJson(response.datasets, GroupDetialModel.class);
	}
}
