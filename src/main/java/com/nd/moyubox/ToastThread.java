/*
 * Shows CrashHandler's crash message as a short toast on its own thread. The thread prepares a
 * Looper first because a toast needs one.
 */
package com.nd.moyubox;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
	final CrashHandler owner;

	ToastThread(CrashHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();

		try {
            Toast.makeText(this.owner.context, CrashHandler.crashMessage, Toast.LENGTH_SHORT).show();
		} catch (Exception ignored) {
			;
		}

		// Runs the message loop so the toast can appear. Nothing quits it here, so the thread
		// lasts until the process is killed.
		Looper.loop();
	}
}
