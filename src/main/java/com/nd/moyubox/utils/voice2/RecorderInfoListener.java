/*
 * Turns MediaRecorder info events into callback errors. Reaching the maximum duration or the
 * maximum file size sends a specific message and stops recording. Any other info code is sent as a
 * generic recording error without stopping. With no callback set, nothing happens, including the
 * stop.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaRecorder;

import com.nd.moyubox.R;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final VoiceRecorder recorder;

    RecorderInfoListener(VoiceRecorder cVoicePlayer) {
        this.recorder = cVoicePlayer;
    }

    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (recorder.listener != null) {
            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    recorder.listener.onError(R.string.error_record_max_during, null, what, extra);
                    //录音时间到
                    recorder.stopRecording();
                    break;
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                    //录音文件大小达到上限
                    recorder.listener.onError(R.string.error_record_max_filesize, null, what, extra);
                    recorder.stopRecording();
                    break;
                // Non-limit info codes land here too, so the callback receives them through
                // onError even though they may not be failures.
                default:
                    recorder.listener.onError(R.string.error_record, null, what, extra);
            }
        }
    }
}
