/*
 * Returns true for KEYCODE_BACK, so the back key is consumed and does not cancel a
 * ManagerGroupTaskHandActivity dialog; other keys return false.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {

    final ManagerGroupTaskHandActivity activity;

    ProgressKeyListener(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }
}
