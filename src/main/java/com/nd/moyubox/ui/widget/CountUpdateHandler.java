/*
 * Adds each message's what value to the number shown in WeiboListHeader's flowersText; a message
 * with what 1 turns "12" into "13".
 */
package com.nd.moyubox.ui.widget;

import android.os.Handler;
import android.os.Message;

class CountUpdateHandler extends Handler {
    final WeiboListHeader listHeader;

    CountUpdateHandler(WeiboListHeader weiboListHeader) {
        super();
        listHeader = weiboListHeader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The current text must be a plain integer, or parseInt throws.
        int count = Integer
                .parseInt(listHeader.flowersText.getText().toString());
        listHeader.flowersText.setText("" + (count + msg.what));
    }
}
