/*
 * Handles message 0 by taking the drawing board's current bitmap, fitting it to a limit counted in
 * blocks of defaultSize and derived from the input box size, appending it to the activity and
 * clearing the board. DrawViewTouchListener posts the activity's delayed task on this handler.
 */
package com.nd.moyubox.ui.acticity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.moyubox.utils.BitmapUtil;

/** 画板位图刷新Handler */
class BitmapRefreshHandler extends Handler {
	
	final DrawActivity activity;

	BitmapRefreshHandler(DrawActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 获得当前绘制Bitmap
			Bitmap locatedBitmap=activity.drawView.getCurrentBitmap();
			// The input box height is stored in maxWidth and its width in maxHeight, and the block
			// limits below are read from them in that crossed form.
			activity.maxWidth=activity.inputEdit.getHeight();
			activity.maxHeight=activity.inputEdit.getWidth();
			
			// When nothing has been drawn, the board is only cleared and nothing is appended.
			if(locatedBitmap==null)
			{
				activity.drawView.clear();
				break;
			}
			// 测量Bitmap尺寸
			int bitmapWidth=locatedBitmap.getWidth();
			int bitmapHeight=locatedBitmap.getHeight();
			// 计算真实图片占块数量
			int realMaxHeight=activity.maxWidth/activity.defaultSize;
			int realMaxWidth=activity.maxHeight/activity.defaultSize;
			// Width is compared against realMaxWidth and height against realMaxHeight; the
			// checks are exclusive, so a bitmap is resized at most once in one pass.
			if(bitmapWidth>=realMaxWidth&&bitmapHeight>=realMaxHeight)
			{
				locatedBitmap=BitmapUtil.resizeBitmap(locatedBitmap,realMaxWidth,
						realMaxHeight);
			}
			else if(bitmapWidth>=realMaxWidth&&bitmapHeight<=realMaxHeight)
			{
				locatedBitmap=BitmapUtil.resizeToWidth(locatedBitmap,realMaxWidth);
			}
			else if(bitmapWidth<=realMaxWidth&&bitmapHeight>=realMaxHeight)
			{
				locatedBitmap=BitmapUtil.resizeToHeight(locatedBitmap,realMaxHeight);
			}
			// 追加新的位图
			activity.appendBitmap(locatedBitmap);
			// 清除画板
			activity.drawView.clear();
		default:
			super.handleMessage(msg);
			break;
		}
		
	}
}
