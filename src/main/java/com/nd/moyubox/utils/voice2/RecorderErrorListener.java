/*
 * On a MediaRecorder error, clears recordingOk so that finishRecording reports a failure instead
 * of onFinished. It then forwards the raw what and extra codes to the callback, if one is set.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaRecorder;

import com.nd.moyubox.R;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VoiceRecorder recorder;

    RecorderErrorListener(VoiceRecorder cVoicePlayer) {
        this.recorder = cVoicePlayer;
    }

    public void onError(MediaRecorder mr, int what, int extra) {
        recorder.recordingOk = false;
        if (recorder.listener != null) {
            recorder.listener.onError(R.string.error_record, null, what, extra);
        }

    }
}
