// Stand-in for SmartImageView (com.mars.android.image.SmartImageView), an ImageView that loads
// images by URL. Its one user loads the image into it through the app's ImageLoader.
package com.mars.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {
	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
