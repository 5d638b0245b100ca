/*
 * Hides the soft keyboard through BBSItemMessage's activity whenever the watched view gains or
 * loses focus, because the flag is ignored.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class BBSItemFocusListener implements View.OnFocusChangeListener {
    final BBSItemMessage bbsItemMessage;

    BBSItemFocusListener(BBSItemMessage bbsitemmessage) {
        bbsItemMessage = bbsitemmessage;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        bbsItemMessage.activity.hideSoftInput();
    }
}
