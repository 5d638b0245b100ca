package com.nd.moyubox.ui.acticity;

import android.media.MediaPlayer;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.audio.VoicePlayer;

/**
 * Keeps the live chat rows' playback flags in step with one VoicePlayer. Stop, error and
 * completion each clear isPlaying and isShowProgressBar on every chat item and call
 * notifyAdapter(1). Prepare marks only the row at the captured position as playing, without its
 * spinner.
 */
class VoicePlaybackListener implements VoicePlayer.PlayerListener {
    final ChatItemActionHandler owner;
    /**
     * The index into chatItems is fixed when playback was requested, and it must still be valid
     * when onPrepared runs.
     */
    private final int position;

    VoicePlaybackListener(ChatItemActionHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStopped() {
        for (ChatItem chat : owner.activity.chatItems) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.notifyAdapter(1);
    }

    @Override
    public boolean onPrepared(MediaPlayer mp) {
        for (ChatItem chat : owner.activity.chatItems) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        // Between the tap and this callback the row shows a spinner; once prepared, it shows as
        // playing instead.
        owner.activity.chatItems.get(position).isPlaying = true;
        owner.activity.chatItems.get(position).isShowProgressBar = false;
        owner.activity.notifyAdapter(1);
        return false;
    }

    @Override
    public boolean onError(int code, String msg) {
        for (ChatItem chat : owner.activity.chatItems) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.notifyAdapter(1);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (ChatItem chat : owner.activity.chatItems) {
            chat.isPlaying = false;
            chat.isShowProgressBar = false;
        }
        owner.activity.notifyAdapter(1);
    }
}
