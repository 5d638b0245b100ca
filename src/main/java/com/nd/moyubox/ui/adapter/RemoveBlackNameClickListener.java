/*
 * Removes a blacklist entry: it sends the removal request for the entry's ukey, drops the entry
 * from the list and redraws.
 */
package com.nd.moyubox.ui.adapter;

import android.view.View;

class RemoveBlackNameClickListener implements View.OnClickListener {
    final BlackNameAdapter.BlackNameViewHolder holder;

    private final int position;

    RemoveBlackNameClickListener(final BlackNameAdapter.BlackNameViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        holder.adapter.removeBlackName(holder.adapter.items.get(position).ukey);
        // Later rows shift down by one, and the redraw rebinds their listeners to the new
        // positions.
        holder.adapter.items.remove(position);
        holder.adapter.notifyDataSetChanged();
    }
}
