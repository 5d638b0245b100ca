/*
 * Handles the reply to one member-page request made by ArmyMemberPopup. It parses the payload into
 * an ArmyMemberModel and either replaces or extends the popup's shared member list, then pushes
 * that list to the adapter. On every outcome it stops both list spinners and clears owner.request,
 * so the next pull can start a new request.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ArmyMemberModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;

class ArmyMemberCallback extends ResponseCallback2 {
	
	final ArmyMemberPopup owner;
	ArmyMemberCallback (final ArmyMemberPopup owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Exception e) {
		super.onFailure(e);
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		owner.request = null;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		try {
			ArmyMemberModel Memberlist = (ArmyMemberModel) JsonUtils.fromJson(response.datasets, ArmyMemberModel.class);
			// A null or empty page only shows a "no more" tip, and the members already loaded stay
			// as they are.
			if (Memberlist.list == null || Memberlist.list.size() == 0) {
				ToastUtils2.showToastRes(owner.context, R.string.tip_no_more_group_mem);
			}else {
				// ArmyPullListener sets refreshing to true for a pull-to-refresh at offset 0, so
				// the old rows are dropped. A load-more sets it to false, so the page is appended.
				if (owner.refreshing) {
					owner.members.clear();
					owner.members.addAll(Memberlist.list);
					owner.adapter.setMembers(owner.members);
				}else {
					owner.members.addAll(Memberlist.list);
					owner.adapter.setMembers(owner.members);
				}
			}
			owner.listView.stopRefresh();
			owner.listView.stopLoadMore();
			owner.request = null;
		} catch (Exception e) {
			owner.listView.stopRefresh();
			owner.listView.stopLoadMore();
			owner.request = null;
		}
	}
}
