package com.nd.moyubox.ui.acticity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on the wallpaper pager. A tap that reaches the pager itself shows or hides the
 * download button, as a tap on the image does; every method returns false so paging is left to
 * the pager.
 */
class WallpaperGestureListener implements GestureDetector.OnGestureListener {
    final ToolPhoneWallpaperShowActivity activity;

    WallpaperGestureListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Only GONE counts as hidden: an INVISIBLE button becomes GONE on the first tap.
        if (activity.downloadButton.getVisibility() == View.GONE) {
            activity.downloadButton.setVisibility(View.VISIBLE);
        } else {
            activity.downloadButton.setVisibility(View.GONE);
        }
        // Returns false even after toggling, so the tap is not consumed and the pager still
        // receives the gesture.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
