package cn.jpush.android.notification;

import cn.jpush.android.PushCore;
import cn.jpush.android.model.PushMessage;
import cn.jpush.android.service.PushStats;
import cn.jpush.android.util.ResultListener;

/**
 * Hands the downloaded big icon of a message to the {@link NotificationUpdater} that shows its
 * notification.
 */
final class ImageCallback implements ResultListener {
	final NotificationUpdater updater;
	final int notifyId;
	final PushMessage message;

	ImageCallback(NotificationUpdater updater, int notifyId, PushMessage message) {
		this.updater = updater;
		this.notifyId = notifyId;
		this.message = message;
	}

	@Override
	public void onResult(boolean success, String result) {
		// On a failed download obj is null, so the updater still shows the notification, just
		// without a big icon.
		updater.obtainMessage(notifyId, success ? result : null).sendToTarget();
		// Reported whether or not the download succeeded.
		PushStats.reportEvent(message.messageId, 1018, PushCore.appContext);
	}
}
