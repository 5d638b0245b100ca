/*
 * Timer task that, on each tick, sends the MediaPlayer's current position and duration in
 * milliseconds to the VoicePlayer callback and logs them. It reads the player passed in at
 * construction, not VoicePlayer.player.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaPlayer;

import com.nd.moyubox.utils.Logger;

import java.util.TimerTask;

class PlayerProgressTask extends TimerTask {
    final VoicePlayer player;
    private final MediaPlayer mediaPlayer;

    PlayerProgressTask(VoicePlayer cVoicePlayer, MediaPlayer player) {
        super();
        this.player = cVoicePlayer;

        this.mediaPlayer = player;
    }

	@Override
	public void run() {
		if (player.listener != null) {
			try {
				// Position and duration are each read twice per tick, once for the callback and
				// once for the log, so the two pairs can differ slightly.
				player.listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());	
				Logger.log(mediaPlayer.getCurrentPosition() +"----"+ mediaPlayer.getDuration());
			} catch (IllegalStateException e) {
				// The player has been released on another thread; skip this tick.
			}
		}

	}
}
