/*
 * Routes messages on the given looper into page changes of the main activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.moyubox.utils.Logger;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity mainactivity, Looper looper) {
        super(looper);
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // What 1 shows page 0. What 2 shows page 1 and broadcasts a request for the friend message
        // page to reset its position. Any other code is ignored.
        switch (message.what) {
            case 1:
                activity.selectPage(0);
                Logger.log("\u54A8\u8BE2");
                break;
            case 2:
                Logger.log("\u597D\u53CB\u6D88\u606F\u9875\u9762");
                activity.selectPage(1);
                Intent intent = new Intent();
                intent.setAction("ACTION_UPDATE_VIEW");
                intent.putExtra("INTENT_ZONE", "FRIEND_MESSAGE_RESET_POSITION");
                // If MainActivityReceiver gets this broadcast, the zone contains FRIEND_MESSAGE,
                // so the tab menus are refreshed and the three fragments also receive it.
                activity.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
