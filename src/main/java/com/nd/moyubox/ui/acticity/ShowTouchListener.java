/*
 * Forwards every touch on its view to the viewer's gestureDetector2; the detector's return value
 * decides whether the event is consumed.
 */
package com.nd.moyubox.ui.acticity;

import android.view.MotionEvent;
import android.view.View;

class ShowTouchListener implements View.OnTouchListener {
    final ToolPhoneWallpaperShowActivity activity;

    ShowTouchListener(ToolPhoneWallpaperShowActivity a)
    {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector2.onTouchEvent(event);
    }
}
