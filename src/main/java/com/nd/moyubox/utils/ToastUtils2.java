/*
 * Shows toasts and dialogs. Toast requests are wrapped in ShowToastTask or ShowCustomToastTask and
 * posted to a main-looper handler, so they can be called from any thread; the tasks share the
 * toast, customToast, toastLock and sdkVersion fields here. The dialog helpers create and show
 * dialogs directly on the calling thread.
 */
package com.nd.moyubox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.moyubox.R;

public class ToastUtils2 {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Shared by every ShowToastTask and, like customToast, created on first use and reused
	 * afterwards.
	 */
	static Toast toast = null;

	static Object toastLock = new Object();

	static int sdkVersion = Build.VERSION.SDK_INT;

	static Toast customToast = null;

	public static void showToast(Context context, String msg) {
		
		int duration = Toast.LENGTH_SHORT;
		showToastWithDuration(context, msg, duration);
	}

	public static void showMoreDataToast(Context context) {
		
		int duration = Toast.LENGTH_SHORT;
		showToastWithDuration(context, "已经找到更多数据哦", duration);
	}

	public static void showToastRes(Context context, int id) {

		int duration = Toast.LENGTH_SHORT;
		Resources resource = context.getResources();
		showToastWithDuration(context, resource.getString(id), duration);
	}

	public static void showToastWithDuration(Context context, String msg,
			int duration) {
		// A null message is dropped without posting.
		if (msg != null) {
			mainHandler.post(new ShowToastTask(msg, duration, context));
		}
	}

	/**
	 * 显示定制大小的Dialog
	 */
	public static Dialog showSizedDialog(Activity activity, View view,
			int witdh, int height) {

		// The builder's dialog is shown before its window content is replaced by view and sized
		// from dip values converted to pixels.
		Dialog dialog = new AlertDialog.Builder(activity).show();
		dialog.getWindow().setContentView(view);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = DensityUtils.dipToPx(activity.getApplicationContext(), witdh);
		p.height = DensityUtils
				.dipToPx(activity.getApplicationContext(), height);
		dialog.getWindow().setAttributes(p);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 显示自定义背景的Toast
	 * 
	 * @param context
	 *            context
	 * @param messageRes
	 *            Toast要显示的文字资源ID
	 * @param durationRes
	 *            Toast 显示的持续时间
	 * @param backgroundRes
	 *            Toast的背景资源
	 */
	public static void showCustomToast(Context context, int messageRes,
			int durationRes, int backgroundRes) {

		mainHandler.post(new ShowCustomToastTask(durationRes, context,
				messageRes, backgroundRes));
	}
	
	public static Dialog showProgressDialog(Activity activity){
		
		Dialog dialog = null;
		if (null == dialog) {
			
			// Not cancelable, and BackKeyListener consumes Back, so only code holding the returned
			// dialog can close it; the progress layout replaces the default content.
			dialog = ProgressDialog.show(activity, "", "", true, false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.progress);
			dialog.setOnKeyListener(new BackKeyListener());
		}

		dialog.show();
		return dialog;
	}
}
