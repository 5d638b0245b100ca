/*
 * Counts recording time down on each tick. While time remains it reports whole ticks left and the
 * amplitude, and it sends onFinished only when remainingMs lands exactly on zero.
 */
package com.nd.moyubox.utils.voice2;

import java.util.TimerTask;

class RecordProgressTask extends TimerTask {
    final VoiceRecorder recorder;

    RecordProgressTask(VoiceRecorder cVoicePlayer) {
        super();
        this.recorder = cVoicePlayer;
    }

    public void run() {
        if (recorder.listener != null) {
            // The countdown only runs while a callback is set. For example, with maxDuration 10000
            // and 1000 ms ticks, the first tick leaves 9000 and reports 9, and the tenth sends
            // onFinished. If maxDuration is not a multiple of the tick, zero is skipped and
            // neither callback fires.
            recorder.remainingMs -= VoiceRecorder.tickIntervalMs;
            if (recorder.remainingMs > 0) {
                recorder.listener.onProgress(recorder.maxDuration,
                        recorder.remainingMs / VoiceRecorder.tickIntervalMs,
                        recorder.getAmplitude());
            } else if (recorder.remainingMs == 0) {
                recorder.listener.onFinished(recorder.maxDuration,
                        recorder.remainingMs / VoiceRecorder.tickIntervalMs,
                        recorder.outputPath);
            }
        }
    }
}
