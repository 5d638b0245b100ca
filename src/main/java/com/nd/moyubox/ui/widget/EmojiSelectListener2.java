/*
 * Inserts a chosen emoji into BBSpublishPage's contentEdit. EmojiManager builds an image span from
 * the item's resource id and code, and the span is appended to the text.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.utils.emoji.EmojiItem;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

class EmojiSelectListener2 implements EmojiScrollLayout.OnCorpusSelectedListener {

    @Override
    public void onCorpusSelected(EmojiItem emojiItem) {
        bbsPublishPage.contentEdit.append(EmojiManager
                .getInstance().buildImageSpan(bbsPublishPage.context,
                        emojiItem.getResId(), emojiItem.getCode()));
    }

    EmojiSelectListener2(BBSpublishPage bbspublishpage) {
        bbsPublishPage = bbspublishpage;
    }

    final BBSpublishPage bbsPublishPage;
}
