/*
 * Turns a picked emoji into an image span through EmojiManager, using its resource id and code,
 * and appends it to the BottomInputComponent's input box.
 */
package com.nd.moyubox.ui.widget;

import android.text.SpannableString;

import com.nd.moyubox.utils.emoji.EmojiItem;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

class EmojiSelectListener implements EmojiScrollLayout.OnCorpusSelectedListener {

    @Override
    public void onCorpusSelected(EmojiItem emojiItem) {
        int id = emojiItem.getResId();
        String code = emojiItem.getCode();
        SpannableString face = EmojiManager.getInstance().buildImageSpan(owner.context, id, code);
        // append adds the span at the end of the text, not at the cursor position.
        owner.inputEdit.append(face);
    }

    EmojiSelectListener(BottomInputComponent owner) {
        this.owner = owner;
    }

    final BottomInputComponent owner;
}
