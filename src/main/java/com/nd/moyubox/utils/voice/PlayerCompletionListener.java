/*
 * Passes the end of playback from VoicePlayer's MediaPlayer to its PlayListener and then stops the
 * progress timer; both steps run only when a listener is set.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    PlayerCompletionListener(final VoicePlayer player) {
        this.owner = player;
    }

    public void onCompletion(MediaPlayer mp) {
        if (this.owner.listener != null) {
            this.owner.listener.onCompletion(mp);
            this.owner.cancelTimers();
        }
    }

    final VoicePlayer owner;
}
