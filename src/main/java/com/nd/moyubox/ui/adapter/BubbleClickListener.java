/*
 * Forwards a tap on a chat row's error icon to the adapter's listener as onItemClick, with the
 * tapped view, the row's holder and its ChatItem. Nothing happens while no listener is set.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class BubbleClickListener implements View.OnClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;

    BubbleClickListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(v, holder, item);
        }
    }
}
