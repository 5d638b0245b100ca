/*
 * Confirm handler for the upload dialog in MoyuRecordCustomActivity. It dismisses confirmDialog,
 * uploads the file at the recorder's output path and returns true; cancel returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class UploadConfirmListener implements CustomDialog.DialogActionListener {

    final MoyuRecordCustomActivity activity;

    UploadConfirmListener(MoyuRecordCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(View view) {
        activity.confirmDialog.dismiss();
        activity.uploadRecording(activity.recorder.getOutputPath());
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
