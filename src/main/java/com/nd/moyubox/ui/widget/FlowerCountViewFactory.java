/*
 * Builds the TextViews that the flower layout's view switcher swaps between: black 12sp text
 * centred in its frame, starting at the layout's current num.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class FlowerCountViewFactory implements ViewSwitcher.ViewFactory
{
	
	private final Context context;
	final ChatFlowerLayout flowerLayout;
	
	FlowerCountViewFactory(ChatFlowerLayout flowerLayout, Context context)
	{
		this.flowerLayout = flowerLayout;
		this.context = context;
	}
	
	@Override
	public View makeView()
	{
		final TextView t = new TextView(context);
		t.setTextSize(12f);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		t.setLayoutParams(lp);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.BLACK);
		// num is read once, when the view is created; later counts arrive through setText on the
		// switcher from FlowerCountHandler.
		t.setText(flowerLayout.num + "");
		return t;
	}
	
}
