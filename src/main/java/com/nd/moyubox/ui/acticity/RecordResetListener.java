/*
 * Discards the current recording on confirm. It resets the timer text to a white "0", releases the
 * player and deletes the output file. It then clears the recorder's path and shows child 0 of the
 * switcher; cancel returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Color;
import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

import java.io.File;

class RecordResetListener implements CustomDialog.DialogActionListener {

    final MoyuRecordCustomActivity activity;

    RecordResetListener(MoyuRecordCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(View view) {
        activity.confirmDialog.dismiss();
        activity.timeText.setTextColor(Color.WHITE);
        activity.timeText.setText("0");
        activity.player.release();
        File dst = new File(activity.recorder.getOutputPath());
        dst.delete();
        // The path is cleared only after the delete, since the file's path is read from the
        // recorder.
        activity.recorder.clearOutputPath();
        activity.switcher.setDisplayedChild(0);
        return true;
    }

    @Override
    public boolean onCancel() {
        return false;
    }
}
