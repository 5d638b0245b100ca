/*
 * Cancel button of SettingActivity's password dialog. It dismisses the dialog and sets
 * gestureEnabled to false, which LoginErrorCallback sets to true on success.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final SettingActivity activity;

    DialogCancelListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.passwordDialog.dismiss();
        activity.gestureEnabled = false;
    }
}
