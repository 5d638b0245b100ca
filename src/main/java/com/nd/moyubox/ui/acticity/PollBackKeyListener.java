/*
 * Dialog key listener for PollPostActivity that returns true for KEYCODE_BACK, consuming both its
 * down and up events so the back key does not reach the dialog. All other keys return false and
 * are handled normally.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PollBackKeyListener implements DialogInterface.OnKeyListener {
    private final PollPostActivity owner;

    PollBackKeyListener(PollPostActivity activity) {
        this.owner = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
