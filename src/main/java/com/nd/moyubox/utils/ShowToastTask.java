/*
 * Runnable that shows a plain text toast, reusing the shared ToastUtils2.toast under toastLock so
 * new text replaces the current toast; on SDK 14 and lower it cancels that toast first.
 */
package com.nd.moyubox.utils;

import android.content.Context;
import android.widget.Toast;

class ShowToastTask implements Runnable {
	private final String message;
	private final int duration;
	private final Context context;

	ShowToastTask(String message, int duration, Context context) {
		this.message = message;
		this.duration = duration;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (ToastUtils2.toastLock) {
			if (ToastUtils2.toast != null) {
				if (ToastUtils2.sdkVersion <= 14)
					ToastUtils2.toast.cancel();

				ToastUtils2.toast.setText(message);
				ToastUtils2.toast.setDuration(duration);
			} else {
				ToastUtils2.toast = Toast.makeText(context, message, duration);

			}
			ToastUtils2.toast.show();
		}
	}
}
