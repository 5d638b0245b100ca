/*
 * Click listener that dismisses the HelpPopupWindow given to its constructor; that popup attaches
 * it to its close button.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class HelpCloseListener implements android.view.View.OnClickListener {

    HelpCloseListener(HelpPopupWindow helppopupwindow) {
        popup = helppopupwindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

    final HelpPopupWindow popup;
}
