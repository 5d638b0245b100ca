/*
 * On a "CalendarSub" broadcast, reloads the fragment's lists and notifies the adapter, without
 * re-expanding or reselecting as the refresh click does.
 */
package com.nd.moyubox.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CalendarReceiver extends BroadcastReceiver{
final CalendarFragment owner;


CalendarReceiver(CalendarFragment owner) {
	this.owner = owner;
}

@Override
public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("CalendarSub")){
				owner.loadData();
				owner.adapter.notifyDataSetChanged();
			}
		}
	}
