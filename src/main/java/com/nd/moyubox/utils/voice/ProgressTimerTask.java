/*
 * Runs once a second on the Timer's background thread, not the main thread. It passes the
 * MediaPlayer's current position and duration in milliseconds to VoicePlayer's listener and logs
 * them.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaPlayer;

import com.nd.moyubox.utils.Logger;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    ProgressTimerTask(final VoicePlayer player, final MediaPlayer mediaPlayer) {
        super();
        this.owner = player;
        this.mediaPlayer = mediaPlayer;
    }

    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.mediaPlayer.getCurrentPosition(), this.mediaPlayer.getDuration());
            Logger.log(mediaPlayer.getCurrentPosition() + "----" + mediaPlayer.getDuration());
        }
    }

    private final MediaPlayer mediaPlayer;
    final VoicePlayer owner;
}
