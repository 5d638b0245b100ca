/*
 * Appends a chosen emoji as an image span to WeiBoAddActivity's content field, but only while the
 * text stays under maxLength.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.utils.emoji.EmojiItem;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

class EmojiSelectListener2 implements EmojiScrollLayout.OnCorpusSelectedListener {
    final WeiBoAddActivity activity;

    EmojiSelectListener2(WeiBoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCorpusSelected(EmojiItem emojiItem) {
        // The length counts the emoji's code text. With maxLength 140 and 135 characters typed, a
        // 4-character code gives 139 and is appended, while a 5-character code gives 140 and is
        // dropped. Null items are ignored.
        if (emojiItem != null
                && (activity.contentEdit.getText().toString().length())
                        + emojiItem.getCode().length() < activity.maxLength) {
            activity.contentEdit.append(EmojiManager.getInstance()
                    .buildImageSpan(activity, emojiItem.getResId(),
                            emojiItem.getCode()));
        }
    }
}
