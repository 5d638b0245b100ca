/*
 * Shows centred Android toasts: plain text with a given or default long duration, text beside an
 * icon, or an empty-text toast whose whole view is the inflated tick layout. Each call builds a
 * new Toast and stores it in the shared static field, replacing the previous reference.
 */
package com.nd.moyubox.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.moyubox.R;

public class ToastUtils {

	private static Toast toast = null;
	public static int DEFAULT_DURATION = Toast.LENGTH_LONG;
	private static int lastType = 0;

	public static void showToast(Context context, CharSequence text, int duration) {
		toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	public static void showToast(Context context, CharSequence text) {
		showToast(context, text, DEFAULT_DURATION);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getText(resId), DEFAULT_DURATION);
	}

	public static void showIconToast(Context context, int icon, CharSequence text, int duration) {
		// 参数icon为要显示的图片
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The text view that makeText built is moved into a LinearLayout after the icon; with no
		// orientation set the layout is horizontal, so the icon sits left of the text.
		View textView = toast.getView();
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.addView(iconView);
		linearLayout.addView(textView);
		toast.setView(linearLayout);
		toast.show();
	}

	public static void showTickToast(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		View textView = LayoutInflater.from(context).inflate(R.layout.tick_layout, null);
		toast.setView(textView);
		toast.show();
	}

}
