package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.moyubox.ui.misc.TextLinkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 显示论坛帖子的 HTML 内容：文字按 HTML 排版，&lt;img&gt; 图片用 ImageLoader 异步载入，载入后按控件宽度缩放插回原处。
 */
public class HTMLContentShow extends TextView {

	private DisplayImageOptions imageOptions;

	public HTMLContentShow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Line breaks in the text are kept as breaks.
	 */
	public void setHtml(String html, DisplayImageOptions options) {
		setHtml(html, options, false);
	}

	/**
	 * @param linkify true also turns web addresses in the text into links
	 */
	public void setHtml(String html, DisplayImageOptions options, boolean linkify) {
		imageOptions = options;
		// Null text shows as empty. Html.fromHtml treats a newline as plain whitespace, so each
		// newline becomes <br/>.
		String source = html == null ? "" : html.replace("\n", "<br/>");
		// The getter is asked once for each <img> while the text is built.
		setText(Html.fromHtml(source, new ContentImageGetter(), null));
		if (linkify) {
			TextLinkHelper.linkify(this);
		}
	}

	/**
	 * @param height minimum height in dp
	 */
	public void setTextMinHeight(int height) {
		// For example, 50 dp at density 2 is 100 px.
		setMinHeight((int) (height * getResources().getDisplayMetrics().density));
	}

	/**
	 * Hands out an empty placeholder per image and fills it when the bitmap arrives.
	 */
	private class ContentImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			final LevelListDrawable holder = new LevelListDrawable();
			// The placeholder takes no space until the image arrives.
			holder.setBounds(0, 0, 0, 0);
			ImageLoader.getInstance().loadImage(source, imageOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
					int width = loadedImage.getWidth();
					int height = loadedImage.getHeight();
					// Wider images shrink to the text width and keep their ratio, so 800x600 in
					// 400 px becomes 400x300. Narrower images keep their size. Before layout,
					// maxWidth is not positive and nothing is scaled.
					if (maxWidth > 0 && width > maxWidth) {
						height = height * maxWidth / width;
						width = maxWidth;
					}
					// Level 1 switches the placeholder from empty to the bitmap.
					holder.addLevel(1, 1, new BitmapDrawable(getResources(), loadedImage));
					holder.setBounds(0, 0, width, height);
					holder.setLevel(1);
					// Setting the same text again lays it out with the new image size.
					setText(getText());
				}
			});
			return holder;
		}
	}
}
