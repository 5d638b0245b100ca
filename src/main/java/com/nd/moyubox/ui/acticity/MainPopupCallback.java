/*
 * Handles the logout confirmation dialog. Confirming dismisses the dialog, logs out through the
 * activity and returns true; cancelling only returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class MainPopupCallback implements CustomDialog.DialogActionListener {
    final MainActivity activity;

    MainPopupCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public boolean onCancel() {
        return false;
    }

    @Override
    public boolean onConfirm(View view) {
        activity.logoutDialog.dismiss();
        activity.logout();
        return true;
    }
}
