/*
 * Dialog key listener that consumes the back key by returning true for KEYCODE_BACK, so back does
 * not cancel the dialog; other keys return false.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AdviceKeyListener implements DialogInterface.OnKeyListener {

    final ManagerGroupAdvicePoolActivity activity;

    AdviceKeyListener(ManagerGroupAdvicePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
