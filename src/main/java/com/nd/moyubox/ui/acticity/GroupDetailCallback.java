/*
 * Loads group details for GroupInfornationActivity. On success it hides the wait layout, parses
 * response.datasets into a GroupDetialModel stored in groupDetail, and binds that data to the
 * screen. On failure it shows the retry view, then runs the base handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupDetialModel;
import com.nd.moyubox.utils.JsonUtils;

class GroupDetailCallback extends ResponseCallback2 {

	final GroupInfornationActivity activity;

	GroupDetailCallback(GroupInfornationActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.hideWaitLayout();
		activity.groupDetail = (GroupDetialModel) JsonUtils.fromJson(response.datasets, GroupDetialModel.class);
		activity.bindGroupData();
	}

	@Override
	public void onFailure(Exception exception) {
		activity.showRetryView();
		super.onFailure(exception);
	}
}
