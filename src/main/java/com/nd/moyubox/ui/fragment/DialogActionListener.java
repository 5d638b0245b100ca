/*
 * Handles the two buttons of ToolsFragment's check dialog. Confirm goes to the login screen and
 * cancel goes to the figure query screen.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.ToolFigureQueryActivity;
import com.nd.moyubox.ui.widget.CustomDialog;

class DialogActionListener implements CustomDialog.DialogActionListener {
    final ToolsFragment owner;

    DialogActionListener(ToolsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(View view) {
        // Confirm dismisses the dialog itself before it starts the next screen.
        owner.checkDialog.dismiss();
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        owner.startActivityWithTransition(intent);
        return true;
    }

    @Override
    public boolean onCancel() {
        Intent intent = new Intent(owner.getActivity(), ToolFigureQueryActivity.class);
        owner.startActivityWithTransition(intent);
        // Unlike onConfirm, this method makes no dismiss call, and it passes false back to
        // CustomDialog.
        return false;
    }
}
