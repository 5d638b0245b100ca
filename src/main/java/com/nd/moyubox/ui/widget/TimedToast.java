package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示指定毫秒数的 Toast：到时间后主动取消。
 */
public class TimedToast {

	private final Toast toast;
	private final int duration;

	private TimedToast(Toast toast, int duration) {
		this.toast = toast;
		this.duration = duration;
	}

	/**
	 * @param duration how long the toast shows, in ms
	 * @param resId the text
	 */
	public static TimedToast make(Context context, int duration, int resId) {
		// Cancelling can only cut the toast short, so a duration longer than LENGTH_LONG still
		// ends at LENGTH_LONG.
		return new TimedToast(Toast.makeText(context, resId, Toast.LENGTH_LONG), duration);
	}

	public void show() {
		toast.show();
		// The cancel is posted on the main looper, so it runs on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
