package com.nd.moyubox.ui.acticity;

import android.media.MediaPlayer;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.audio.VoicePlayer;

/**
 * Keeps the history rows' playback flags in step with one VoicePlayer. Stop, error and completion
 * each clear isPlaying and isShowProgressBar on every item and send page message 1. Prepare marks
 * only the row at the captured position as playing, without its spinner.
 */
class HistoryVoicePlaybackListener implements VoicePlayer.PlayerListener {
    final ChatHistoryItemActionHandler owner;
    /**
     * The index into activity.items is fixed when playback was requested, and it must still be
     * valid when onPrepared runs.
     */
    private final int position;

    HistoryVoicePlaybackListener(ChatHistoryItemActionHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStopped() {
        for (ChatItem chat : owner.activity.items) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.sendPageMessage(1);
    }

    @Override
    public boolean onPrepared(MediaPlayer mp) {
        for (ChatItem chat : owner.activity.items) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        // Between the tap and this callback the row shows a spinner; once prepared, it shows as
        // playing instead.
        owner.activity.items.get(position).isPlaying = true;
        owner.activity.items.get(position).isShowProgressBar = false;
        owner.activity.sendPageMessage(1);
        return false;
    }

    @Override
    public boolean onError(int code, String msg) {
        for (ChatItem chat : owner.activity.items) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.sendPageMessage(1);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (ChatItem chat : owner.activity.items) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.sendPageMessage(1);
    }
}
