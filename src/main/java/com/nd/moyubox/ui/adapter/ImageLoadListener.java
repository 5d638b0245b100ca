package com.nd.moyubox.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loader callbacks for remote chat images. They show the row's progress bar when loading starts
 * and hide it on failure, completion or cancel. loadingBar must be non-null in image layouts.
 */
class ImageLoadListener implements com.a.b.d.d {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;

    ImageLoadListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a(String arg0, View arg1) {
        holder.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String arg0, View arg1, com.a.b.d.b arg2) {
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void b(String arg0, View arg1) {
        holder.loadingBar.setVisibility(View.GONE);
    }
}
