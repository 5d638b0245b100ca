/*
 * Forwards a long press on an image row's picture to onItemLongClick, with the holder's current
 * position and the view type. Returning false leaves the press unconsumed, so the view may still
 * deliver its click afterwards.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class ItemLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;
    private final int position;

    ItemLongClickListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemLongClick(holder, item, holder.position, position);
        }
        return false;
    }
}
