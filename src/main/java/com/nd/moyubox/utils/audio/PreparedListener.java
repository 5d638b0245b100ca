/*
 * Forwards MediaPlayer prepared events to the VoicePlayer's listener when one is set, and discards
 * the listener's boolean result.
 */
package com.nd.moyubox.utils.audio;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

	final VoicePlayer owner;

	PreparedListener(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (owner.listener != null) {
			owner.listener.onPrepared(mp);
		}
	}
}
