/*
 * Turns a MediaRecorder error code into a message for VoiceRecorder's listener. It then releases
 * the recorder, which also clears the recording flag and interrupts the countdown thread.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaRecorder;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
    RecordErrorListener(final VoiceRecorder recorder) {
        super();
        this.owner = recorder;
    }

    public void onError(MediaRecorder mr, int what, int extra) {
        System.out.println("onError:" + what + "----" + extra);
        if (owner.listener != null) {
            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                    owner.listener.onError("MEDIA_RECORDER_ERROR_UNKNOWN");
                    break;
                case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                    owner.listener.onError("MEDIA_ERROR_SERVER_DIED");
                    break;
                default:
                    owner.listener.onError("未知错误");
                    break;
            }
        }
        // Release runs whether or not a listener is set, so an error always ends the recording
        // while outputPath stays readable.
        owner.release();
    }

    final VoiceRecorder owner;
}
