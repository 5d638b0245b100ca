/*
 * Passes each broadcast it receives to the fragment. Which broadcasts arrive depends on the filter
 * used when it is registered. A missing extra reaches onSelect as null, so onSelect must accept a
 * null zone and null params.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通讯录的本地广播接收器：把 INTENT_ZONE 和 PARAMS 交给 FriendListFragment.onSelect。
 */
class FriendListReceiver extends BroadcastReceiver {
	final FriendListFragment fragment;

	FriendListReceiver(FriendListFragment friendlistfragment) {
		fragment = friendlistfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String zone = intent.getStringExtra("INTENT_ZONE");
		String params = intent.getStringExtra("PARAMS");
		fragment.onSelect(zone, params);
	}
}
