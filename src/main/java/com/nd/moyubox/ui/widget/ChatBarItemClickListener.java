/*
 * Routes taps on the chat bar's item list. The first item flips the owner's extra switcher to its
 * second child; any other index goes to the worker as an emoji page change.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ChatBarItemClickListener implements AdapterView.OnItemClickListener {

	final ChatBarLayout owner;
	ChatBarItemClickListener(ChatBarLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // the first item switches the panel instead of notifying the listener
        if (0 == position) {
            owner.extraSwitcher.setDisplayedChild(1);
            return;
        }
        // worker may be null; with none set, taps past the first item do nothing.
        if (owner.worker != null)
            owner.worker.onEmojiPageChanged(position);
	}
}
