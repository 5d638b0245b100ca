/*
 * Handler for MoyuRecordCustomActivity that writes msg.arg1 into timeText for message 0 and
 * ignores other codes.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;

class RecordActivityHandler extends Handler {

    final MoyuRecordCustomActivity activity;

    RecordActivityHandler(MoyuRecordCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Concatenating with "" gives the decimal string, so 12 becomes "12".
                activity.timeText.setText("" + msg.arg1);
                break;
            default:
                break;
        }
    }
}
