/*
 * Turns each image source in HTML text into a drawable resource of the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.drawable.Drawable;
import android.text.Html;

/** Provides image drawables for Html.fromHtml via resource ids. */
class RechargeCustomImageGetter implements Html.ImageGetter {

	private final RechargeCustomActivity activity;

	RechargeCustomImageGetter(RechargeCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The source must be a decimal resource id; any other text throws NumberFormatException.
		int id = Integer.parseInt(source);
		Drawable d = activity.getResources().getDrawable(id);
		// Setting the bounds to the intrinsic size gives the image in the text a non-zero drawing
		// area.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
