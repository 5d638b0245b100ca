/*
 * Acts as the timer tick for VoiceRecorder: it subtracts one interval from remainingMs and reports
 * the remaining whole ticks with the current amplitude.
 */
package com.nd.moyubox.utils.audio;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

		final VoiceRecorder owner;

		RecordTimerTask(VoiceRecorder owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			// With no listener set, the countdown does not advance at all.
			if (owner.listener != null) {
				owner.remainingMs -= VoiceRecorder.TICK_INTERVAL_MS;
				if (owner.remainingMs >= 0) {
					owner.listener.onProgress(owner.maxDurationMs, owner.remainingMs / VoiceRecorder.TICK_INTERVAL_MS, owner.readAmplitude());
				}
			}
		}
	}
