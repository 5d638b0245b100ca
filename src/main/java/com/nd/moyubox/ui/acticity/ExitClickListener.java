/*
 * Handles the exit dialog for ManagerGroupTaskHandActivity. Confirming dismisses the dialog and
 * finishes the activity, returning true; cancelling just returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class ExitClickListener implements CustomDialog.DialogActionListener {

    final ManagerGroupTaskHandActivity activity;

    ExitClickListener(ManagerGroupTaskHandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
