/*
 * Starts a background GifCacheRunnable each time the image loader finishes an image, passing the
 * stored cache key and the URL the loader reports.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageCacheListener extends SimpleImageLoadingListener {
    final DetailLoadCallback detailCallback;
    /**
     * Key fixed at construction and used to find the image's file in the disk cache.
     */
    private final String cacheKey;

    ImageCacheListener(DetailLoadCallback mbdtailactivity, String s) {
        super();
        this.detailCallback = mbdtailactivity;
        cacheKey = s;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        GifCacheRunnable gifcacherunnable = new GifCacheRunnable(this, cacheKey, s);
        (new Thread(gifcacherunnable)).start();
    }
}
