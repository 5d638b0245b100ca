package com.nd.moyubox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class DialogUtils {

	/**
	 * Shows the app's progress dialog over the screen and returns it for dismissal.
	 */
	public static Dialog createDialog(Context context) {
		return ToastUtils2.showProgressDialog((Activity) context);
	}
}
