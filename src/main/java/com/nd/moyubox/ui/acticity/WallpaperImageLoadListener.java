/*
 * Image-loading listener for one pager page: it shows that page's progress bar when loading starts
 * and hides it when loading completes.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class WallpaperImageLoadListener extends SimpleImageLoadingListener {
    final ToolPhoneWallpaperShowActivity.WallpaperPagerAdapter adapter;
    private final ProgressBar progressBar;

    WallpaperImageLoadListener(ToolPhoneWallpaperShowActivity.WallpaperPagerAdapter a, ProgressBar p)
    {
        adapter = a;
        progressBar = p;
    }

    @Override
    public void onLoadingStarted(String s, View v) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The failure callback is empty, so after a failed load the progress bar stays visible.
     */
    @Override
    public void onLoadingFailed(String s, View v, FailReason reason) {

    }

    @Override
    public void onLoadingComplete(String s, View v, Bitmap bm) {
        progressBar.setVisibility(View.GONE);
    }
}
