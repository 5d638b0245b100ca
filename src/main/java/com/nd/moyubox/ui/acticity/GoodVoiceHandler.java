/*
 * Applies recording events from RecordProgressCallback to MYGoodVoiceActivity's views on the
 * thread that created the handler. Message 1 shows the remaining seconds from arg1. Message 2
 * reveals the song list and adds the just-recorded file once. Message 3 resets the play button and
 * clears the countdown text.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.moyubox.model.GoodVioceModel;

class GoodVoiceHandler extends Handler {

    final MYGoodVoiceActivity acticity;

    GoodVoiceHandler(MYGoodVoiceActivity acticity) {
        super();
        this.acticity = acticity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                acticity.tvoice.setText("剩余时间: " + msg.arg1);
                break;
            case 2:
                acticity.llout_press.setVisibility(View.GONE);
                acticity.songListView.setVisibility(View.VISIBLE);
                // 没有相同则添加到list
                boolean hasAdd = false;
                // A linear scan compares each resourceURL with the recorder's current output path.
                // A match means the file is already listed, so recording again to the same path
                // adds no duplicate.
                for (int i = 0; i < acticity.songList.size(); i++) {
                    if (((GoodVioceModel) acticity.songList.get(i)).resourceURL.equals(acticity.voiceRecorder.getOutputPath())) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {// 相同不再添加
                    GoodVioceModel gvm = new GoodVioceModel();
                    // arg2 holds the recorded length in milliseconds, as computed by
                    // RecordProgressCallback.
                    gvm.songTime = msg.arg2;
                    gvm.resourceURL = acticity.voiceRecorder.getOutputPath();
                    acticity.songList.add(gvm);
                    acticity.songAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                acticity.ivoice.setPlayState(false);
                acticity.tvoice.setText("");
                break;
            default:
                break;
        }
    }

}
