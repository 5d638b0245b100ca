/*
 * Handles broadcasts whose INTENT_ZONE extra contains MAIN_SLIDER_FLOWER by calling the activity's
 * onStopped and then clearing firstLoad. A null intent and other zones are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 鲜花详情广播
 * 
 */
class FlowerDetailsReceiver extends BroadcastReceiver
{
	final FlowerDetailsActivity activity;
	
	FlowerDetailsReceiver(FlowerDetailsActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent==null)
		{
			return;
		}
		String zone=intent.getStringExtra("INTENT_ZONE");
		// The test uses contains rather than equals, so any zone string that includes the marker
		// matches.
		if(zone!=null&&zone.contains("MAIN_SLIDER_FLOWER"))
		{
			activity.onStopped();
			activity.firstLoad = false;
		}
	}
}
