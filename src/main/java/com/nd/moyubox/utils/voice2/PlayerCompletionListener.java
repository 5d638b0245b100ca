/*
 * Passes MediaPlayer completion on to the owning VoicePlayer's callback and then stops its
 * progress timer; when no callback is set, neither step happens.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer player;

    PlayerCompletionListener(VoicePlayer cVoicePlayer) {
       this.player = cVoicePlayer;
    }

	@Override
    public void onCompletion(MediaPlayer mp) {
		if (player.listener != null) {
			player.listener.onCompletion(mp);
			player.cancelTimers();
		}
    }
}
