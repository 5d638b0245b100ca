/*
 * When preparation finishes, notifies the VoicePlayer callback, then starts the one-second
 * progress timer on the shared player, but only if progress reporting was requested when the
 * VoicePlayer was built.
 */
package com.nd.moyubox.utils.voice2;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayer player;

    PreparedListener(VoicePlayer cVoicePlayer) {
       this.player = cVoicePlayer;
    }

    public void onPrepared(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onPrepared(mp);
        }
        if (player.reportProgress) {
            player.startProgressTimer(player.player);
        }
    }
}
