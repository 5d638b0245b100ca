/*
 * Html.ImageGetter for the wallpaper list that treats each image source string as a decimal
 * drawable resource id. It loads that drawable and sets its bounds to its intrinsic size so Html
 * can lay it out.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class WallpaperImageGetter implements Html.ImageGetter {
    final ToolPhoneWallpaperActivity activity;

    WallpaperImageGetter(ToolPhoneWallpaperActivity a)
    {
        activity = a;
    }

    @Override
    public Drawable getDrawable(final String res) {

        // A source that is not a decimal integer throws NumberFormatException.
        final int one = Integer.parseInt(res);

        Drawable drawable = activity.getResources().getDrawable(one);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        return drawable;
    }
}
