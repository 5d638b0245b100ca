/*
 * Runs VoiceRecorder's countdown messages on the Looper thread this handler was built on. Code 2
 * carries an AmplitudeSample for onProgress, and code 3 ends the recording.
 */
package com.nd.moyubox.utils.voice;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    RecordHandler(final VoiceRecorder recorder) {
        super();
        this.owner = recorder;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2: { // amplitude update
                if (this.owner.listener != null) {
                    VoiceRecorder.AmplitudeSample sample = (VoiceRecorder.AmplitudeSample) msg.obj;
                    this.owner.listener.onProgress(this.owner.durationMs, sample.remainingMs, sample.amplitude);
                }
                break;
            }
            case 3: { // recording finished
                // Releasing first closes the file before the listener gets its path. The duration
                // passed along is the configured durationMs, not a measured time.
                this.owner.release();
                if (this.owner.listener != null) {
                    this.owner.listener.onFinished(this.owner.outputPath, this.owner.durationMs);
                }
                break;
            }
            default:
                // do nothing
                break;
        }
    }

    final VoiceRecorder owner;
}
