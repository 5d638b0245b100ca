/*
 * Handles messages from GifCacheRunnable on the thread that created it. When the message's URL
 * already has a GifDrawable, it clears that view's bitmap so the drawable set as background shows
 * through.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

import pl.droidsonroids.gif.GifImageView;

class MagicBeastGifHandler extends Handler {
    final MagicBeastDetailActivity activity;

    MagicBeastGifHandler(MagicBeastDetailActivity mbdtailactivity) {
        super();
        this.activity = mbdtailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.activity.gifDrawables.containsKey(message.obj)) {
            ((GifImageView) activity.gifViews.get(message.obj)).setImageBitmap(null);
        }
    }
}
