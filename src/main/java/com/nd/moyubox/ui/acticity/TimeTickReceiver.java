/*
 * Uses the system's once-a-minute TIME_TICK broadcast as a watchdog for ReceiveMsgService. On each
 * tick it logs whether the service is running and, if it is not and the network is available,
 * starts it again.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.app.ReceiveMsgService;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.NetworkUtils;

class TimeTickReceiver extends BroadcastReceiver {
    final MainActivity activity;

    TimeTickReceiver(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the TIME_TICK action is acted on; any other action is ignored.
        if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
            if (NetworkUtils.isServiceRunning(activity)) {
                Logger.log("Socket-Check:ReceiveMsgService is running");
            } else {
                Logger.log("Socket-Check:ReceiveMsgService not running");
                // Without a network the restart waits for a later tick, so the service can stay
                // down for minutes after connectivity returns.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    Intent intent1 = new Intent(activity, ReceiveMsgService.class);
                    activity.startService(intent1);
                }
            }
        }
    }
}
