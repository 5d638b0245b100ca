/*
 * Appends a picked emoji to the chat bar's input as an image span, or shows a toast when the text
 * would reach maxLength.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiItem;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

class EmojiInsertListener implements EmojiScrollLayout.OnCorpusSelectedListener
{
	final ChatBarLayout chatBar;
	
	EmojiInsertListener(ChatBarLayout chatBar)
	{
		this.chatBar = chatBar;
	}
	
	@Override
	public void onCorpusSelected(EmojiItem emojiItem)
	{
		// 选中表情
		if (emojiItem != null)
		{
			// Each emoji counts as the length of its code, and the total must stay strictly below
			// maxLength: 8 characters plus a 4-character code against a limit of 12 is refused.
			if (chatBar.inputText.getText().toString().length() + emojiItem.getCode().length() < chatBar.maxLength)
			{
				chatBar.inputText.append(EmojiManager.getInstance().buildImageSpan(chatBar.context, emojiItem.getResId(), emojiItem.getCode()));
			}
			else
			{
				ToastUtils2.showToast(chatBar.context, "不能再输入了哦");
			}
		}
		
	}
}
