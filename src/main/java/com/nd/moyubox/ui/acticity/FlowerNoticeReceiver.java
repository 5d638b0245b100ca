/*
 * Handles broadcasts whose INTENT_ZONE extra contains FLOWER_NOTICE by setting firstPage and
 * calling the activity's onStopped. A null intent and other zones are ignored.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 鲜花通知广播
 * 
 */
class FlowerNoticeReceiver extends BroadcastReceiver
{
	final FlowerNoticeActivity activity;
	
	
	FlowerNoticeReceiver(FlowerNoticeActivity activity)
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
		
		if(zone!=null&&zone.contains("FLOWER_NOTICE"))
		{
			// firstPage is set before onStopped runs, the same order the refresh listener uses.
			activity.firstPage=true;
			activity.onStopped();
		}
	}
}
