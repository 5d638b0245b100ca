/*
 * Sets the flower count on the layout's text switcher from messages whose what is 1, using arg1 as
 * the number; other codes only reach the base handler.
 */
package com.nd.moyubox.ui.widget;

import android.os.Handler;
import android.os.Message;

class FlowerCountHandler extends Handler
{
	
	final ChatFlowerLayout flowerLayout;
	
	FlowerCountHandler(ChatFlowerLayout flowerLayout)
	{
		this.flowerLayout = flowerLayout;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (flowerLayout.textSwitcher != null)
			{
				flowerLayout.textSwitcher.setText(msg.arg1 + "");
			}
			break;
		}
		super.handleMessage(msg);
	}
	
}
