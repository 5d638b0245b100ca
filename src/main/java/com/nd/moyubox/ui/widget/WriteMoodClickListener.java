/*
 * On click, tracks a "Myhome" event when the header's context is a BaseActivity. It then sends a
 * message with what 2 and the header's signText to callbackHandler, if one is set. Tracking errors
 * are caught and printed, so the message is still sent.
 */
package com.nd.moyubox.ui.widget;

import android.os.Message;
import android.view.View;

import com.nd.moyubox.ui.acticity.BaseActivity;

import java.util.HashMap;

class WriteMoodClickListener implements View.OnClickListener {
    final WeiboListHeader listHeader;

    WriteMoodClickListener(WeiboListHeader weiboListHeader) {
        listHeader = weiboListHeader;
    }

    @Override
    public void onClick(View v) {
        if (listHeader.context instanceof BaseActivity) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                // Key "2" with its fixed value is the event's only parameter.
                map.put("2", "\u5199\u5fc3\u60c5");
                ((BaseActivity) listHeader.context).trackEvent(
                        "Myhome", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listHeader.callbackHandler != null) {
            Message message = listHeader.callbackHandler.obtainMessage();
            message.what = 2;
            message.obj = listHeader.signText;
            listHeader.callbackHandler.sendMessage(message);
        }
    }
}
