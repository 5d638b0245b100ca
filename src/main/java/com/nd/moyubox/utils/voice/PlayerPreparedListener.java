/*
 * On prepare, tells VoicePlayer's listener first; then, if progress tracking was turned on in the
 * constructor, it starts the player's once-a-second progress timer.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    PlayerPreparedListener(final VoicePlayer player) {
        this.owner = player;
    }

    public void onPrepared(final MediaPlayer mp) {
        if (this.owner.listener != null) {
            this.owner.listener.onPrepared(mp);
        }
        if (this.owner.trackProgress) {
            this.owner.startProgressTimer(this.owner.player);
        }
    }

    final VoicePlayer owner;
}
