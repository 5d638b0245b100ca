/*
 * A ViewPager whose canScroll override only defers to ViewPager's own check, so it pages exactly
 * like a plain ViewPager.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class IViewPager extends ViewPager {
	
	public IViewPager(Context context) {
		super(context);
	}
	
	public IViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return super.canScroll(v, checkV, dx, x, y);
	}
}
