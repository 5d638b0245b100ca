/*
 * Turns any MediaRecorder error into one onError call on the VoiceRecorder's listener, with the
 * error_record resource and a null message.
 */
package com.nd.moyubox.utils.audio;

import android.media.MediaRecorder;

import com.nd.moyubox.R;

class ErrorListener implements MediaRecorder.OnErrorListener {

	final VoiceRecorder owner;

	ErrorListener(VoiceRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		if (owner.listener != null) {
			owner.listener.onError(R.string.error_record, null);
		}
	}
}
