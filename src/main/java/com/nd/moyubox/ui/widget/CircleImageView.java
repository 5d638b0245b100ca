/*
 * Shows an image clipped to a circle. Each image setter, border change and size change copies the
 * image into a bitmap and calls setup. setup rebuilds a BitmapShader whose matrix centre-crops the
 * bitmap into the circle inside the border, and computes the two radii. onDraw then only draws the
 * image circle and the border ring with the prepared paints.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.moyubox.R;

/**
 * 圆形头像：图片按中心裁剪成圆，外面可画一圈边框（border_width、border_color）。
 */
public class CircleImageView extends ImageView {

	private final RectF drawableRect = new RectF();
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Defaults, used when the XML attributes are absent.
	 */
	private int borderColor = Color.WHITE;
	private int borderWidth = 0;
	private Bitmap bitmap;
	private float drawableRadius;
	private float borderRadius;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		a.recycle();
		setup();
	}

	public void setBorderWidth(int borderWidth) {
		// The same width is skipped, so nothing is recomputed.
		if (borderWidth == this.borderWidth) {
			return;
		}
		this.borderWidth = borderWidth;
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// getDrawable is read after super, so it returns the drawable that the resource resolved
		// to.
		bitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Colour drawables have no size, so they are drawn into a single pixel.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	/**
	 * Fits the bitmap into the circle inside the border, centre-cropped.
	 */
	private void setup() {
		// ImageView's constructor sets an android:src image before these fields are made.
		if (borderPaint == null) {
			return;
		}
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		// Until there is both a bitmap and a laid-out width, only the border paint is set.
		if (bitmap == null || getWidth() == 0) {
			invalidate();
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapPaint.setShader(shader);

		borderRect.set(0, 0, getWidth(), getHeight());
		// A stroke is centred on its path, so taking half of borderWidth off the radius keeps the
		// whole ring inside the view. Example: in a 100×100 view with border 4, borderRadius is
		// 48, drawableRect is 4..96 (92 wide) and drawableRadius is 46.
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2, (borderRect.width() - borderWidth) / 2);
		drawableRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
		drawableRadius = Math.min(drawableRect.height() / 2, drawableRect.width() / 2);

		float scale;
		float dx = 0;
		float dy = 0;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Cross-multiplied aspect test. A bitmap relatively wider than the rect is fitted to its
		// height and centred across. Example: 200×100 into 92×92 gives scale 0.92, a scaled width
		// of 184 and dx = -46, so a quarter is cut from each side.
		if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
			scale = drawableRect.height() / bitmapHeight;
			dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = drawableRect.width() / bitmapWidth;
			dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
		}
		shaderMatrix.set(null);
		shaderMatrix.setScale(scale, scale);
		// Offsets are rounded to whole pixels and shifted by borderWidth so the image starts
		// inside the border.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
		shader.setLocalMatrix(shaderMatrix);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no bitmap, not even the border is drawn.
		if (bitmap == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, drawableRadius, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
		}
	}
}
