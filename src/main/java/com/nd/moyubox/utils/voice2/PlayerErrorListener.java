/*
 * Reports a MediaPlayer error to the VoicePlayer callback when one is set, then always resets the
 * shared player and cancels its progress timer. Returning false means MediaPlayer also calls the
 * completion listener.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaPlayer;

import com.nd.moyubox.R;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VoicePlayer player;

	PlayerErrorListener(VoicePlayer cVoicePlayer) {
	   this.player = cVoicePlayer;
	}

    public boolean onError(MediaPlayer mp, int what, int extra) {
    	if (player.listener != null) {
			player.listener.onError(R.string.unplay_voice, "播放出现错误");
		}

		player.player.reset();
		player.cancelTimers();

        return false;
    }
}
