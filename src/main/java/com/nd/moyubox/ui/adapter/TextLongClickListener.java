/*
 * Forwards a long press on a word row's text to onItemLongClick, with the holder's current
 * position and the view type. Returning false leaves the press unconsumed, so the text view's own
 * handling may still follow.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

import com.nd.moyubox.model.ChatItem;

class TextLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;
    private final ChatItem item;
    private final int position;

    TextLongClickListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder, ChatItem item, int position) {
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
