/*
 * Reads the "time" integer from the chat item's JSON message and passes it to the owning adapter's
 * onAccepted; for example, {"time":30} gives onAccepted(30). Bad JSON or a missing key prints the
 * stack trace and calls nothing.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

import org.json.JSONException;
import org.json.JSONObject;

class TimeClickListener implements View.OnClickListener {

    final NoticeAdapter2 owner;

    private final ChatItem chatItem;

    TimeClickListener(final NoticeAdapter2 owner, final ChatItem chatItem) {
        this.owner = owner;
        this.chatItem = chatItem;
    }

    @Override
    public void onClick(final View v) {
        if (owner.listener != null) {
            try {
                final JSONObject json = new JSONObject(chatItem.msg);
                owner.listener.onAccepted(json.getInt("time"));
            } catch (final JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
