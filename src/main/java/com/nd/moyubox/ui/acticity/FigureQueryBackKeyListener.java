/*
 * Key listener for a ToolFigureQueryActivity dialog. Returning true for keycode 4,
 * KeyEvent.KEYCODE_BACK, consumes back presses so the dialog stays open; other keys get default
 * handling.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FigureQueryBackKeyListener implements android.content.DialogInterface.OnKeyListener {

    final ToolFigureQueryActivity activity;

    FigureQueryBackKeyListener(ToolFigureQueryActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        return i == 4;
    }
}
