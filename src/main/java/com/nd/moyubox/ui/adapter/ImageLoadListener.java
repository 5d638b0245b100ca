/*
 * Shows a chat row's progress bar while Universal Image Loader fetches a remote content picture,
 * and hides it when the load completes, fails or is cancelled. bindItem attaches it only for
 * non-local image messages, whose layouts both look up a loadingBar.
 */
package com.nd.moyubox.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ChatListAdapter owner;
    private final ChatListAdapter.ViewHolder holder;

    ImageLoadListener(ChatListAdapter owner, ChatListAdapter.ViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        holder.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        holder.loadingBar.setVisibility(View.GONE);
    }
}
