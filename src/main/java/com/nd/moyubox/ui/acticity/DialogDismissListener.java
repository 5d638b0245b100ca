/*
 * Dialog button handler that only dismisses ToolFigureQueryActivity's password dialog, leaving the
 * entered fields and other state unchanged.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final ToolFigureQueryActivity activity;

    DialogDismissListener(ToolFigureQueryActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.passwordDialog.dismiss();
    }
}
