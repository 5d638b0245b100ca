/*
 * A SlidingDrawer whose measured size wraps its handle and content. The constructor reads
 * orientation and topOffset from the XML attributes. onMeasure measures the handle with the
 * parent's specs and gives the content the space left along the sliding axis after the handle and
 * topOffset. It reports the sum along that axis and the larger of the two sizes across it.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class CustomSlidingDrawer extends SlidingDrawer {
	private boolean vertical;
    private int topOffset;

	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Orientation is read as a plain int and topOffset as a dimension from the attributes,
		// with vertical and 0 as defaults.
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation", SlidingDrawer.ORIENTATION_VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
		topOffset = a.getDimensionPixelSize(0, 0);
		a.recycle();
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int widthSize = 0;
		int heightSize = 0;

		View handle = getHandle();
		View content = getContent();

		// The handle is measured first because its size is subtracted from the space given to the
		// content.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (vertical) {
			// Example: a height spec of 800, a handle of 60 and a topOffset of 40 leave 700 for
			// the content under the parent's mode, and the drawer reports 60 + 40 + content
			// height; the width is the wider of content and handle.
			int height = heightSpecSize - handle.getMeasuredHeight() - topOffset;
			content.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(height, heightSpecMode));

			heightSize = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
			widthSize =  content.getMeasuredWidth();
			if (handle.getMeasuredWidth() > widthSize) {
				widthSize = handle.getMeasuredWidth();
			}
		} else {
			// This mirrors the vertical case on the other axis: topOffset comes off the width, and
			// the height is the taller of content and handle.
			int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;
			getContent().measure(
					MeasureSpec.makeMeasureSpec(width, widthSpecMode),
					heightMeasureSpec);

			widthSize = topOffset + handle.getMeasuredWidth() + content.getMeasuredWidth();
			heightSize = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > heightSize) {
				heightSize = handle.getMeasuredHeight();
			}
		}

		setMeasuredDimension(widthSize, heightSize);
	}
}
