/*
 * Runs the recording countdown on its own thread for VoiceRecorder. Every 250 ms it lowers
 * remainingMs and posts either an amplitude sample or, at zero, a finish message to the recorder's
 * handler.
 */
package com.nd.moyubox.utils.voice;

class ProgressRunnable implements Runnable {
    ProgressRunnable(final VoiceRecorder recorder) {
        super();
        this.owner = recorder;
    }

    public void run() {
        while (owner.recording) {
            try {
                // With durationMs 10000, the first tick leaves 9750. The 40th tick reaches 0 and
                // posts message 3 instead of a sample.
                owner.remainingMs -= VoiceRecorder.UPDATE_INTERVAL_MS;
                if (owner.remainingMs > 0) {
                    // amplitude update
                    owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.new AmplitudeSample(
                            owner.remainingMs, owner.getAmplitude())));
                } else {
                    // recording finished
                    owner.handler.sendMessage(owner.handler.obtainMessage(3));
                    owner.recording = false;
                }

                Thread.sleep(VoiceRecorder.UPDATE_INTERVAL_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    final VoiceRecorder owner;
}
