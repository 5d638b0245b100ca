/*
 * Passes each received broadcast's INTENT_ZONE and PARAMS string extras to the owning
 * BaseFragment's onSelect; an extra that is absent arrives there as null.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {
	final BaseFragment owner;


ActionReceiver(BaseFragment owner) {
	this.owner = owner;
}

@Override
public void onReceive(Context context, Intent intent) {
		String intent_zone = intent
				.getStringExtra("INTENT_ZONE");				
		
		String params = intent// 携带的参数
				.getStringExtra("PARAMS");
		
		owner.onSelect(intent_zone, params);
	}
	
}
