/*
 * Appends a chosen emoji to contentEdit as an image span built from its resource id and code; null
 * selections are ignored.
 */
package com.nd.moyubox.ui.acticity;

import com.nd.moyubox.utils.emoji.EmojiItem;
import com.nd.moyubox.utils.emoji.EmojiManager;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

/**
 * 
 * 表情选择
 * 
 */
class EmojiSelectListener implements EmojiScrollLayout.OnCorpusSelectedListener {
	
	final NewYearMsgAddActivity activity;
	
	EmojiSelectListener(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCorpusSelected(EmojiItem emoji) {
		if (null == emoji) {
			return;
		}
		//判断当前长度是否+要添加的表情长度大于最大长度
		if(activity.contentEdit.getText().toString().length()+emoji.getCode().length()<activity.maxLength){
			activity.contentEdit.append(EmojiManager.getInstance().buildImageSpan(activity, emoji.getResId(), emoji.getCode()));
		}
		
	}
}
