package cn.jpush.android.notification;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler that download results are posted to (see {@link HandlerCallback}).
 */
final class MessageHandler extends Handler {
	/**
	 * Results posted here are handled on the thread of the given looper.
	 */
	MessageHandler(Looper looper) {
		super(looper);
	}
}
