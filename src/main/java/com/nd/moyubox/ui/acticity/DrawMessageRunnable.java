package com.nd.moyubox.ui.acticity;

import android.os.Message;

/**
 * Posts what 0 to bitmapRefreshHandler, so it runs on that handler's thread.
 */
class DrawMessageRunnable implements Runnable {
    final DrawActivity activity;

    DrawMessageRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new Message each run, because a sent Message cannot be sent again.
        Message message = new Message();
        message.what = 0;
        activity.bitmapRefreshHandler.sendMessage(message);
    }
}
