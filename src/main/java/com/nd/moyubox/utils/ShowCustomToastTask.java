/*
 * Runnable posted by ToastUtils2 to the main thread that shows a toast with a custom background,
 * reusing one shared toast under ToastUtils2.toastLock so a new message replaces the shown one.
 */
package com.nd.moyubox.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

class ShowCustomToastTask implements Runnable {
	private final int duration;
	private final Context context;
	private final int messageRes;
	private final int backgroundRes;

	ShowCustomToastTask(int duration, Context context, int messageRes,
			int backgroundRes) {

		this.duration = duration;
		this.context = context;
		this.messageRes = messageRes;
		this.backgroundRes = backgroundRes;
	}

	@Override
	public void run() {

		synchronized (ToastUtils2.toastLock) {
			// A reused toast keeps the background from when it was created; the message and
			// duration change.
			if (ToastUtils2.customToast != null) {
				// On SDK 14 and lower the shown toast is cancelled before being updated and shown
				// again.
				if (ToastUtils2.sdkVersion <= 14)
					ToastUtils2.customToast.cancel();
				ToastUtils2.customToast.setText(messageRes);
				ToastUtils2.customToast.setDuration(duration);
			} else {
				ToastUtils2.customToast = Toast.makeText(context, messageRes,
						duration);
				// The cast requires the default toast view to be a LinearLayout; text sits
				// bottom-centred inside it while the toast itself is centred on screen.
				LinearLayout layout = (LinearLayout) ToastUtils2.customToast
						.getView();
				layout.setBackgroundResource(backgroundRes);
				layout.setGravity(Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
				ToastUtils2.customToast.setGravity(Gravity.CENTER, 0, 0);
			}
			ToastUtils2.customToast.show();
		}
	}
}
