package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：先整张居中显示，双击在 1 倍和 2 倍之间动画缩放，双指捏合缩放，放大后可拖动和快速滑动。
 * 图片始终不会被拖出视图的边。
 */
public class ExpandImageView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;
	private static final float ANIMATION_DURATION = 300f;

	final Handler handler = new Handler();
	/** Distance already moved by a running scroll animation, per axis. */
	float scrolledX;
	float scrolledY;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private Bitmap bitmap;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	public ExpandImageView(Context context) {
		super(context);
		initView(context);
	}

	public ExpandImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = getScale() > 1.5f ? 1f : DOUBLE_TAP_SCALE;
				zoomTo(target, e.getX(), e.getY(), ANIMATION_DURATION);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() > 1f) {
					translateBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (getScale() > 1f) {
					// Glides a tenth of the fling speed, in px per second, over the animation time.
					scrollBy(velocityX / 10, velocityY / 10, ANIMATION_DURATION);
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		suppMatrix.reset();
		fitBaseMatrix();
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitBaseMatrix();
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Scales the whole bitmap into the view, centred, at most at its own size.
	 */
	private void fitBaseMatrix() {
		baseMatrix.reset();
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float scale = Math.min(Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()), 1f);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * @return the zoom on top of the fitted size; 1 is the whole picture
	 */
	private float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Zooms to scale (1 to 4) around the point (centerX, centerY).
	 */
	void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		keepInside();
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Animated zoom: one frame per handler post until durationMs has passed.
	 */
	private void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float oldScale = getScale();
		float incrementPerMs = (scale - oldScale) / durationMs;
		handler.post(new ExpandImageViewMoveRunnable(this, durationMs, System.currentTimeMillis(), oldScale, incrementPerMs,
				centerX, centerY));
	}

	/**
	 * Animated move by (dx, dy) px over durationMs.
	 */
	private void scrollBy(float dx, float dy, float durationMs) {
		long now = System.currentTimeMillis();
		scrolledX = 0;
		scrolledY = 0;
		handler.post(new ExpandImageViewScrollYRunnable(this, durationMs, now, dx / durationMs));
		handler.post(new ExpandImageViewScrollXRunnable(this, durationMs, now, dy / durationMs));
	}

	void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		keepInside();
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Centres a picture smaller than the view and keeps a larger one covering it.
	 */
	private void keepInside() {
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
