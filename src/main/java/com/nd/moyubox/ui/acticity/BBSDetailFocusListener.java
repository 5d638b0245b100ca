/*
 * Focus listener for BBSDetialActivity that asks the bottom input to show the keyboard for a view
 * gaining focus; losing focus does nothing.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class BBSDetailFocusListener implements View.OnFocusChangeListener {

    final BBSDetialActivity activity;

    BBSDetailFocusListener(BBSDetialActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        if (flag)
            activity.bottomInput.showKeyboard(view);
    }
}
