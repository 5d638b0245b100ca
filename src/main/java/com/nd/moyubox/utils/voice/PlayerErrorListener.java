/*
 * Reports a MediaPlayer error to VoicePlayer's listener with a fixed string resource, then resets
 * the player and stops the progress timer.
 */
package com.nd.moyubox.utils.voice;

import android.media.MediaPlayer;

import com.nd.moyubox.R;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    PlayerErrorListener(final VoicePlayer player) { owner = player; }

    public boolean onError(final MediaPlayer mp, int what, int extra) {
        if (owner.listener != null) {
            owner.listener.onError(R.string.unplay_voice, "播放出现错误");
        }
        owner.player.reset();
        owner.cancelTimers();
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }

    final VoicePlayer owner;
}
