/*
 * Turns VoiceRecorder events into GoodVoiceHandler messages for MYGoodVoiceActivity. Progress
 * posts a countdown, finishing posts the recorded clip or shows a too-short toast, and errors show
 * the error text and reset the play state.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Message;
import android.text.TextUtils;

import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.voice2.VoiceRecorder.RecorderCallback;

class RecordProgressCallback implements RecorderCallback {

    final MYGoodVoiceActivity acticity;

    RecordProgressCallback(MYGoodVoiceActivity acticity) {
        super();
        this.acticity = acticity;
    }

    @Override
    public void onFinished(int voiceTime, int resideSecender, String tempFile) {
        // Message 3 is sent first on every finish, so the play button and countdown reset whether
        // or not the clip is accepted.
        acticity.goodVoiceHandler.sendEmptyMessage(3);

        // The recorded length is voiceTime - resideSecender*1000. For example, 60000 - 5*1000 =
        // 55000 ms, which is then compared with minDuration.
        if (voiceTime - resideSecender * 1000 < acticity.minDuration) {
            ToastUtils2.showToast(acticity.getApplicationContext(),
                    "录音时间不能少于" + acticity.minDuration / 1000 + "秒");
            return;
        }

        Message msg = acticity.goodVoiceHandler.obtainMessage();
        msg.arg1 = resideSecender;
        msg.arg2 = voiceTime - resideSecender * 1000;
        msg.what = 2;
        acticity.goodVoiceHandler.sendMessage(msg);
    }

    @Override
    public void onProgress(int voiceTime, int resideSecender, double m) {
        // Only remaining times from 1 to 9 are posted, so the countdown text appears in the last
        // nine seconds and 0 is never shown.
        if (resideSecender < 10 && resideSecender > 0) {
            Message msg = acticity.goodVoiceHandler.obtainMessage();
            msg.arg1 = resideSecender;
            msg.what = 1;
            acticity.goodVoiceHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(int code, String error, int voiceTime,
                        int resideSecender) {

        if (!TextUtils.isEmpty(error)) {
            ToastUtils2.showToast(acticity.getApplicationContext(), error);
        }

        acticity.goodVoiceHandler.sendEmptyMessage(3);

    }

}
