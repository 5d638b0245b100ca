/*
 * Click listener that dismisses the CalendarPopupWindow given to its constructor; that popup
 * attaches it to its close button.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class CalendarCloseListener implements android.view.View.OnClickListener {

    CalendarCloseListener(CalendarPopupWindow calendarpopupwindow) {
        popup = calendarpopupwindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

    final CalendarPopupWindow popup;
}
