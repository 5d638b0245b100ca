package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SpanedGridView extends GridView {

	public SpanedGridView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public SpanedGridView(Context context) {
		super(context);
	}
	
	public SpanedGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit the
	 * remaining bits. AT_MOST with this huge limit lets the grid report its full content height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take as much height as it needs so it shows every row
		int expandSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
