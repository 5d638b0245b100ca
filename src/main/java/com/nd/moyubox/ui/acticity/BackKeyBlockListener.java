package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener that consumes the back key (returns true for keyCode == KEYCODE_BACK).
 */
class BackKeyBlockListener implements DialogInterface.OnKeyListener {

    final ToolPullDownGiftActivity activity;

    BackKeyBlockListener(ToolPullDownGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Returning true consumes the back key so it cannot close the dialog; all other keys pass
        // through.
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }
}
