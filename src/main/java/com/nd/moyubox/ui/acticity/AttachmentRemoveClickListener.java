/*
 * Handles taps on attachment tiles in NewYearMsgAddActivity, reading the index from the view's
 * tag. The tile whose displayPath equals addIconPath calls checkSocketConnection. Any other tile
 * is removed, and addAttachment is appended again when 8 entries remain and registerMoyuReceiver()
 * returns false.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * 图片点击监听
 * 
 */
class AttachmentRemoveClickListener implements View.OnClickListener {
	
	final NewYearMsgAddActivity activity;
	
	AttachmentRemoveClickListener(NewYearMsgAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();

		if(activity.addIconPath.equals(activity.attachments.get(position).displayPath)){//如果点击的是"添加图片"
			activity.checkSocketConnection();
		}else{
			activity.attachments.remove(position);
			if(activity.attachments.size() == 8
					&& activity.registerMoyuReceiver() == false){
				activity.attachments.add(activity.addAttachment);
			}
			activity.onStopped();
		}
	}
}
