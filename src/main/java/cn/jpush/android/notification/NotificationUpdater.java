package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a notification once its big icon is downloaded: the message's what is the notification
 * id, its obj the icon file (null when the download failed, and the notification goes without).
 */
final class NotificationUpdater extends Handler {
	private final Notification notification;
	private final NotificationManager manager;

	NotificationUpdater(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			// A missing or unreadable file decodes to null; the large icon is then left as it was.
			Bitmap icon = BitmapFactory.decodeFile((String) msg.obj);
			if (icon != null) {
				notification.largeIcon = icon;
			}
		}
		// Sent in every case, so a failed download still shows the notification under the same id.
		manager.notify(msg.what, notification);
	}
}
