/*
 * Saves a friends reply off the calling thread: the raw datasets string is written to the
 * activity's data source under the user's ukey with the key Friends.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;

class FriendsSaveRunnable implements Runnable {

	private final ApiResponse response;

	final GestureFriendsCallback owner;
	
	FriendsSaveRunnable(GestureFriendsCallback owner,ApiResponse response) {
		this.owner=owner;
		this.response=response;
	}

	@Override
	public void run() {
		owner.activity.dataSource.saveOrUpdate(owner.activity, CommonApplication.getInstance().getPersonalMsg(owner.activity).ukey, "Friends", response.datasets);
	}
}
