/*
 * Receives a page of group members for GroupMemberActivity. Both outcomes first stop the list's
 * load-more and refresh indicators and hide the progress bar. On success it parses
 * response.datasets and appends any members, hiding the footer; an empty or missing list leaves
 * the page as it was. On failure it calls registerMoyuReceiver before the base handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.GroupMemberModel;
import com.nd.moyubox.utils.JsonUtils;

class GroupMemberListCallback extends ResponseCallback2 {

	final GroupMemberActivity activity;

	GroupMemberListCallback(GroupMemberActivity activity, Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Any exception while parsing or updating is printed and swallowed.
		try {
			activity.listView.stopLoadMore();
			activity.listView.stopRefresh();
			activity.showProgressBar(false);
			activity.onStopped();
			GroupMemberModel model = (GroupMemberModel) (JsonUtils.fromJson(response.datasets, GroupMemberModel.class));
			if (model.list != null && model.list.size() != 0) {
				activity.listView.getmFooterView().hide();
				// addAll appends, so each response adds a page instead of replacing the list.
				activity.members.addAll(model.list);
				activity.adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Exception exception) {
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		activity.showProgressBar(false);
		activity.registerMoyuReceiver();
		super.onFailure(exception);
	}

}
