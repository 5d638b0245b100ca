/*
 * Wraps a PopupWindow for subclasses. The constructor creates the window and gives it a
 * TouchDismissListener so outside touches close it. setContentView stores and applies the content,
 * and show applies the background, size and touch flags. show does not display anything; a
 * subclass calls it and then positions the window itself, as PublicMenuPopup.showAt does.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
	protected PopupWindow popup;
	protected View contentView;
	protected Context context;
	protected WindowManager windowManager;
	/**
	 * When this stays null, show installs an empty BitmapDrawable so the window still has a
	 * background.
	 */
	protected Drawable background = null;

	public PopupHelper(Context context) {
		this.context = context;
		popup = new PopupWindow(context);
		popup.setTouchInterceptor(new TouchDismissListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Empty hooks: show calls onPrepare before it configures the window, and nothing in this class
	 * calls onDismiss.
	 */
	protected void onDismiss() {
	}

	protected void onPrepare() {
	}

	protected void show() {
		// setContentView must be called first, or show throws IllegalStateException.
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		
		onPrepare();
		
		if (background == null) {
			popup.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popup.setBackgroundDrawable(background);
		}
		
		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView);
	}
	
	public void setBackground(Drawable drawable) {
		background = drawable;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
		popup.setContentView(contentView);
	}
	
	public void setContentView(int layoutId) {
		// Inflates with a null parent, so the layout root's layout_ attributes are not applied.
		this.setContentView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null));
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popup.setOnDismissListener(onDismissListener);
	}
	
	public void dismiss() {
		popup.dismiss();
	}
}
