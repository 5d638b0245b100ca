/*
 * Passes each MediaRecorder info event, with its codes unchanged, to the VoiceRecorder's listener,
 * and skips it when none is set.
 */
package com.nd.moyubox.utils.audio;

import android.media.MediaRecorder;

class InfoListener implements MediaRecorder.OnInfoListener {

	final VoiceRecorder owner;

	InfoListener(VoiceRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (owner.listener != null) {
			owner.listener.onInfo(mr, what, extra);
		}
	}
}
