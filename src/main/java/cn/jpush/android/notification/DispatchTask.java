/*
 * Wraps a context and a push message so that NotificationHelper.dispatchMessage can be run later
 * through the Runnable interface.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.model.PushMessage;

final class DispatchTask implements Runnable {
    final Context context;
    final PushMessage payload;

    DispatchTask(Context context, PushMessage payload) {
        this.context = context;
        this.payload = payload;
    }

    public void run() {
        NotificationHelper.dispatchMessage(this.context, this.payload);
    }
}
