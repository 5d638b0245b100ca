/*
 * Dialog actions for leaving WeiBoAddActivity: confirming closes the activity and returns true,
 * while cancelling does nothing here and returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class CancelSendListener implements CustomDialog.DialogActionListener {
    final WeiBoAddActivity activity;

    CancelSendListener(WeiBoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(View v) {
        activity.finish();
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
