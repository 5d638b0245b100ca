/*
 * Watches touches for PopupHelper's window and dismisses it on ACTION_OUTSIDE, consuming that
 * event. Other touches return false, so the window handles them as usual.
 */
package com.nd.moyubox.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    TouchDismissListener(PopupHelper popupHelper) {
        this.helper = popupHelper;
    }

    final PopupHelper helper;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            helper.popup.dismiss();
            return true;
        }
        return false;
    }
}
