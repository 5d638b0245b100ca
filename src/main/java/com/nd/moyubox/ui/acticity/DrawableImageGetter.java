/*
 * Supplies images for HTML text by treating each img source as a drawable resource id of the
 * recharge activity.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {
    final RechargeActivity activity;

    DrawableImageGetter(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {

        Drawable drawable = null;

        // The source must be a decimal integer, such as the string form of an R.drawable id;
        // otherwise parseInt throws.
        int id = Integer.parseInt(source);

        drawable = activity.getResources().getDrawable(id);

        // The drawable gets its intrinsic size as bounds, because without bounds the image span
        // has no size to draw.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        return drawable;
    }
}
