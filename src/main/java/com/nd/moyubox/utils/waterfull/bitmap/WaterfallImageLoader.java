/*
 * Builds one DisplayImageOptions from the placeholder and the fade setting and reuses it for every
 * load. Each setter drops it, so the next loadImage rebuilds it with the new values. Images go
 * through the shared ImageLoader with memory and disk caching.
 */
package com.nd.moyubox.utils.waterfull.bitmap;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 图片墙的缩略图加载：通过 ImageLoader 异步载入，解码不大于 imageSize 见方，载入前显示占位图。
 */
public class WaterfallImageLoader {

	private final ImageSize targetSize;
	private int loadingImage;
	private boolean fadeIn = true;
	/**
	 * Null until the first load, and again after either setter runs.
	 */
	private DisplayImageOptions options;

	/**
	 * @param imageSize largest width and height of a decoded thumbnail, in px
	 */
	public WaterfallImageLoader(Context context, int imageSize) {
		targetSize = new ImageSize(imageSize, imageSize);
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
		options = null;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
		options = null;
	}

	public void loadImage(String url, ImageView imageView) {
		if (options == null) {
			// The same resource shows while loading, for an empty url and on failure. The fade
			// lasts 300 ms.
			options = new DisplayImageOptions.Builder().showImageOnLoading(loadingImage).showImageForEmptyUri(loadingImage)
					.showImageOnFail(loadingImage).cacheInMemory(true).cacheOnDisk(true)
					.displayer(fadeIn ? new FadeInBitmapDisplayer(300) : new SimpleBitmapDisplayer()).build();
		}
		// targetSize caps decoding at imageSize px in each direction, whatever size the view has.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options, targetSize, null, null);
	}
}
