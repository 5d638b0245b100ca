/*
 * Stops a dialog from being dismissed by the back key by consuming that key, and lets every other
 * key fall through to default handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 禁止dialog的BACK监听
 */
class BackKeyListener3 implements DialogInterface.OnKeyListener {
    final PollResultActivity activity;

    BackKeyListener3(PollResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key code is checked, so both the press and the release of back are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
