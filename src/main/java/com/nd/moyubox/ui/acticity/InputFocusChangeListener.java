/*
 * Switches the chat list's transcript mode with the input's focus. While the input has focus, the
 * list always scrolls to the bottom when its data changes; otherwise it follows new items only
 * when the last row is already visible.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.ListView;

class InputFocusChangeListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
    }
}
