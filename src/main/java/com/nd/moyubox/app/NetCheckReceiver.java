/*
 * Reacts to connectivity-change broadcasts. Each one is relayed as an ACTION_UPDATE_VIEW broadcast
 * for the friend-message zone. The first time the network is seen available, after start or after
 * an outage, syncFriends runs a VersionCheckRequest once.
 */
package com.nd.moyubox.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.request.VersionCheckRequest;
import com.nd.moyubox.request.VersionRequest;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.Logger;

/**
 * 网络状态广播类
 */
public class NetCheckReceiver extends BroadcastReceiver {
	public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Static so it outlives receiver instances: true arms one sync, it is cleared after that sync
	 * runs, and it is set again when the network is lost.
	 */
	private static boolean needsRefresh = true;
	Context context;
	
    @Override
	public void onReceive(Context context, Intent intent) {
    	Logger.log("NetCheckReceiver onReceive");
    	// syncFriends and syncMessages read this field, so it must be set before either runs.
    	this.context = context;
		if (intent.getAction().equals(CONNECTIVITY_ACTION)) {
			try {
				Intent i = new Intent();        
		        i.setAction("ACTION_UPDATE_VIEW");
		        i.putExtra("INTENT_ZONE", "FRIEND_MESSAGE");
		        context.sendBroadcast(i);
			} catch (Exception e) {

			}
			
			if (NetworkUtils.isNetworkAvailable(context)) {
				if (needsRefresh) {
					syncFriends();
					needsRefresh = false;
				}
			} else {
				needsRefresh = true;
			}
		}
    }
    
    public void syncFriends() {
		VersionCheckRequest vcr = new VersionCheckRequest(context);
		vcr.execute(new UpdateCheckCallback(this, context));
	}
    
    public void syncMessages(int id) {
		VersionRequest vr = new VersionRequest(context, (int)id);
		vr.execute(new AppLoadingCallback(this, context));
	}
}
