/*
 * Passes every MediaRecorder info event to VoiceRecorder's listener through onError, picking the
 * message by code. Unlike the error listener, it leaves the recorder running.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
    RecordInfoListener(final VoiceRecorder recorder) {
        super();
        this.owner = recorder;
    }

    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Any code not matched below, including ordinary info codes, gets the default message.
        System.out.println("onInfo:" + what + "----" + extra);
        if (owner.listener != null) {
            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                    owner.listener.onError("未知的录音错误");
                    break;
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    owner.listener.onError("录音超过最大时间");
                    break;
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                    owner.listener.onError("未知的录音错误");
                    break;
                default:
                    owner.listener.onError("未知错误");
                    break;
            }
        }
    }

    final VoiceRecorder owner;
}
