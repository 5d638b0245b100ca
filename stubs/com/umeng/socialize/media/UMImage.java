// Stand-in for the Umeng social SDK's share image (com.umeng.socialize.media.UMImage): a drawable
// resource, a bitmap or an image URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
	final int resourceId;
	final Bitmap bitmap;
	final String url;

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
		this.bitmap = null;
		this.url = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.resourceId = 0;
		this.bitmap = bitmap;
		this.url = null;
	}

	public UMImage(Context context, String url) {
		this.resourceId = 0;
		this.bitmap = null;
		this.url = url;
	}
}
