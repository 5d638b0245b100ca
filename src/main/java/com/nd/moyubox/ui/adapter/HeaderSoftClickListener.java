/*
 * Sends a tap on the header picture of a public-message row to onSoftItemClick, with the first
 * SoftItem bound to that row.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class HeaderSoftClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatItem.SoftItem softItem;

    HeaderSoftClickListener(ChatListAdapter owner, ChatItem.SoftItem softItem) {
        this.owner = owner;
        this.softItem = softItem;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSoftItemClick(v, softItem);
    }
}
