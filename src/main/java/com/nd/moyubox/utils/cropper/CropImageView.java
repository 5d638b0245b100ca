/*
 * Shows a bitmap fitted inside the view, with an overlay that draws and edits a crop window, and
 * can cut that window out of the bitmap. Whenever the bitmap or the view size changes, the outer
 * view asks CropMath for the screen rectangle the picture occupies and gives it to the overlay,
 * which then starts a new window. The window's four sides are held in the CropEdge constants
 * rather than in either view, so every instance shares them. getCroppedImage maps these sides back
 * from screen coordinates to bitmap pixels. On the overlay, a press picks sides or the whole
 * window, and each move then resizes or moves it.
 */
package com.nd.moyubox.utils.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.moyubox.utils.cropper.cropwindow.edge.CropEdge;
import com.nd.moyubox.utils.cropper.util.CropMath;

/**
 * 图片裁剪控件：图片按比例完整显示，上面盖一个可拖动、可拉伸的裁剪框，框外变暗。
 * 固定比例时只能拖四个角改变大小；getCroppedImage 取出框内的原图部分。
 */
public class CropImageView extends FrameLayout {

	/**
	 * With this value, guidelines are drawn only while a drag holds an edge or the window.
	 * GUIDELINES_ON draws them all the time.
	 */
	public static final int GUIDELINES_ON_TOUCH = 1;
	public static final int GUIDELINES_ON = 2;

	private final ImageView imageView;
	private final CropOverlayView overlayView;
	private Bitmap bitmap;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_CENTER keeps the picture's ratio and centres it. The overlay's bitmapRect has to
		// match this placement, or the crop will not line up with what the user sees.
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The overlay is added after the image, so it is drawn on top and gets touches first.
		overlayView = new CropOverlayView(context);
		addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * A null bitmap shows nothing and leaves no crop window.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		updateBitmapRect();
	}

	/**
	 * Turns the picture by degrees clockwise; the crop window starts again.
	 */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The rotated copy replaces the field, so later rotations and crops work on the turned
		// picture. A 90-degree turn swaps its width and height.
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	public void setFixedAspectRatio(boolean fixAspectRatio) {
		overlayView.fixAspectRatio = fixAspectRatio;
		// The window restarts so it matches the new mode at once.
		overlayView.initCropWindow();
	}

	/**
	 * The ratio counts only while setFixedAspectRatio(true); 10:10 is a square.
	 */
	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		// The float cast keeps the fraction: 4 and 3 give 1.333, not 1.
		overlayView.aspectRatio = (float) aspectRatioX / aspectRatioY;
		overlayView.initCropWindow();
	}

	/**
	 * @param guidelines 0 (off), GUIDELINES_ON_TOUCH or GUIDELINES_ON
	 */
	public void setGuidelines(int guidelines) {
		overlayView.guidelines = guidelines;
		overlayView.invalidate();
	}

	/**
	 * @return the part of the bitmap inside the crop window, at the bitmap's own resolution
	 */
	public Bitmap getCroppedImage() {
		Rect shown = overlayView.bitmapRect;
		if (bitmap == null || shown == null || shown.width() == 0) {
			return null;
		}
		// One factor serves both axes because FIT_CENTER keeps the ratio. Example: a bitmap 2000
		// wide shown 500 wide gives 4, so a window side 50 px right of the shown left edge maps to
		// bitmap x 200.
		float scale = (float) bitmap.getWidth() / shown.width();
		// Start points are floored at 0 and sizes are trimmed to what remains, so rounding cannot
		// reach past the bitmap's edges.
		int x = Math.max(0, Math.round((CropEdge.LEFT.getValue() - shown.left) * scale));
		int y = Math.max(0, Math.round((CropEdge.TOP.getValue() - shown.top) * scale));
		int width = Math.min(bitmap.getWidth() - x, Math.round(CropEdge.getWidth() * scale));
		int height = Math.min(bitmap.getHeight() - y, Math.round(CropEdge.getHeight() * scale));
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The view's size is known only from here on. Before the first layout, the width is 0 and
		// no window exists.
		updateBitmapRect();
	}

	private void updateBitmapRect() {
		// With no bitmap or no size there is no picture area. The overlay then draws nothing and
		// ignores touches.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			overlayView.bitmapRect = null;
			overlayView.invalidate();
			return;
		}
		overlayView.bitmapRect = CropMath.getBitmapRect(bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight());
		overlayView.initCropWindow();
	}

	/**
	 * The crop window over the picture. Its four sides are the CropEdge values.
	 */
	private static class CropOverlayView extends View {
		/**
		 * Both radii are in dp and are multiplied by density when used.
		 */
		private static final float TOUCH_RADIUS_DP = 24;
		private static final float SNAP_RADIUS_DP = 3;
		private static final float FREE_ASPECT_RATIO = 1f;

		/**
		 * Screen area of the shown picture, set by the outer view; null means there is nothing to
		 * crop.
		 */
		Rect bitmapRect;
		boolean fixAspectRatio = false;
		float aspectRatio = 1f;
		int guidelines = GUIDELINES_ON_TOUCH;

		private final float density;
		private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint guidelinePaint = new Paint();
		private final Paint surroundingPaint = new Paint();
		/** Edges moved by the current drag; both null with moving true drags the whole window. */
		private CropEdge horizontalEdge;
		private CropEdge verticalEdge;
		private boolean moving;
		/**
		 * True only while a press has picked something; GUIDELINES_ON_TOUCH depends on it.
		 */
		private boolean touching;
		/**
		 * Point of the previous event; moveWindow receives the difference from it.
		 */
		private float lastX;
		private float lastY;

		CropOverlayView(Context context) {
			super(context);
			density = context.getResources().getDisplayMetrics().density;
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(3 * density);
			borderPaint.setColor(0xAAFFFFFF);
			guidelinePaint.setStrokeWidth(1);
			guidelinePaint.setColor(0xAAFFFFFF);
			surroundingPaint.setColor(0xB0000000);
		}

		/**
		 * Centres the largest window with the fixed ratio, or one a tenth in from each side.
		 */
		void initCropWindow() {
			if (bitmapRect == null) {
				invalidate();
				return;
			}
			Rect rect = bitmapRect;
			if (fixAspectRatio) {
				// A picture area wider than the ratio keeps its full height and gets a centred
				// width. Example: a 600x300 area at ratio 1 gives a window 300 wide, from x 150 to
				// 450.
				if ((float) rect.width() / rect.height() > aspectRatio) {
					float width = rect.height() * aspectRatio;
					CropEdge.TOP.setValue(rect.top);
					CropEdge.BOTTOM.setValue(rect.bottom);
					CropEdge.LEFT.setValue(rect.centerX() - width / 2);
					CropEdge.RIGHT.setValue(rect.centerX() + width / 2);
				} else {
					// Otherwise the window keeps the full width and gets a centred height.
					float height = rect.width() / aspectRatio;
					CropEdge.LEFT.setValue(rect.left);
					CropEdge.RIGHT.setValue(rect.right);
					CropEdge.TOP.setValue(rect.centerY() - height / 2);
					CropEdge.BOTTOM.setValue(rect.centerY() + height / 2);
				}
			} else {
				// Example: a 500x400 area gives a window inset 50 px on the left and right and 40
				// px at the top and bottom.
				float insetX = rect.width() * 0.1f;
				float insetY = rect.height() * 0.1f;
				CropEdge.LEFT.setValue(rect.left + insetX);
				CropEdge.TOP.setValue(rect.top + insetY);
				CropEdge.RIGHT.setValue(rect.right - insetX);
				CropEdge.BOTTOM.setValue(rect.bottom - insetY);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (bitmapRect == null) {
				return;
			}
			float left = CropEdge.LEFT.getValue();
			float top = CropEdge.TOP.getValue();
			float right = CropEdge.RIGHT.getValue();
			float bottom = CropEdge.BOTTOM.getValue();
			Rect rect = bitmapRect;
			// Darkens the picture outside the window.
			canvas.drawRect(rect.left, rect.top, rect.right, top, surroundingPaint);
			// The left and right bands span only from top to bottom, so the corners are not
			// darkened twice.
			canvas.drawRect(rect.left, bottom, rect.right, rect.bottom, surroundingPaint);
			canvas.drawRect(rect.left, top, left, bottom, surroundingPaint);
			canvas.drawRect(right, top, rect.right, bottom, surroundingPaint);
			if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && touching)) {
				// Two lines each way split the window into thirds.
				float thirdWidth = (right - left) / 3;
				float thirdHeight = (bottom - top) / 3;
				for (int i = 1; i < 3; i++) {
					canvas.drawLine(left + thirdWidth * i, top, left + thirdWidth * i, bottom, guidelinePaint);
					canvas.drawLine(left, top + thirdHeight * i, right, top + thirdHeight * i, guidelinePaint);
				}
			}
			// The border is drawn last so it lies over the guidelines.
			canvas.drawRect(left, top, right, bottom, borderPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (bitmapRect == null) {
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pickEdges(x, y);
				// A press that picks nothing leaves touching false, and the moves that follow
				// change nothing.
				touching = horizontalEdge != null || verticalEdge != null || moving;
				break;
			case MotionEvent.ACTION_MOVE:
				if (moving) {
					moveWindow(x - lastX, y - lastY);
				} else {
					resizeWindow(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				horizontalEdge = null;
				verticalEdge = null;
				moving = false;
				touching = false;
				break;
			}
			// Stored after every event, including the press, so the first move gets its delta from
			// the press point.
			lastX = x;
			lastY = y;
			invalidate();
			// Returns true even when nothing was picked, so the rest of the gesture still comes to
			// this view.
			return true;
		}

		/**
		 * A corner takes its two sides; with a free ratio a side alone can be taken too; inside
		 * the window the whole window is taken.
		 */
		private void pickEdges(float x, float y) {
			float radius = TOUCH_RADIUS_DP * density;
			float left = CropEdge.LEFT.getValue();
			float top = CropEdge.TOP.getValue();
			float right = CropEdge.RIGHT.getValue();
			float bottom = CropEdge.BOTTOM.getValue();
			boolean nearLeft = Math.abs(x - left) < radius;
			// Left wins over right, and top over bottom, when a small window puts both within
			// reach.
			boolean nearRight = !nearLeft && Math.abs(x - right) < radius;
			boolean nearTop = Math.abs(y - top) < radius;
			boolean nearBottom = !nearTop && Math.abs(y - bottom) < radius;
			// The window is widened by the radius, so a side can be grabbed a little beyond its
			// ends.
			boolean inX = x > left - radius && x < right + radius;
			boolean inY = y > top - radius && y < bottom + radius;
			horizontalEdge = null;
			verticalEdge = null;
			moving = false;
			// Corners are checked first, so they win over a lone side. With a fixed ratio, lone
			// sides are skipped and the press can only move the window, and only if it lies
			// inside.
			if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
				horizontalEdge = nearLeft ? CropEdge.LEFT : CropEdge.RIGHT;
				verticalEdge = nearTop ? CropEdge.TOP : CropEdge.BOTTOM;
			} else if (!fixAspectRatio && (nearLeft || nearRight) && inY) {
				horizontalEdge = nearLeft ? CropEdge.LEFT : CropEdge.RIGHT;
			} else if (!fixAspectRatio && (nearTop || nearBottom) && inX) {
				verticalEdge = nearTop ? CropEdge.TOP : CropEdge.BOTTOM;
			} else if (x > left && x < right && y > top && y < bottom) {
				moving = true;
			}
		}

		private void resizeWindow(float x, float y) {
			float snapRadius = SNAP_RADIUS_DP * density;
			// In free mode, each held side follows the finger on its own. With a fixed ratio, only
			// a held corner resizes.
			if (!fixAspectRatio) {
				if (horizontalEdge != null) {
					horizontalEdge.clampAndSet(x, y, bitmapRect, snapRadius, FREE_ASPECT_RATIO);
				}
				if (verticalEdge != null) {
					verticalEdge.clampAndSet(x, y, bitmapRect, snapRadius, FREE_ASPECT_RATIO);
				}
			} else if (horizontalEdge != null && verticalEdge != null) {
				// The finger sets the side, the ratio the top or bottom; if that leaves the
				// picture, the top or bottom stops at the picture and the side follows the ratio.
				horizontalEdge.clampAndSet(x, y, bitmapRect, snapRadius, aspectRatio);
				verticalEdge.fixAspectRatio(aspectRatio);
				if (verticalEdge.isOutsideRect(bitmapRect)) {
					verticalEdge.snapToRect(bitmapRect);
					horizontalEdge.fixAspectRatio(aspectRatio);
				}
			}
		}

		/**
		 * Moves the window by (dx, dy), stopped at the sides of the picture.
		 */
		private void moveWindow(float dx, float dy) {
			Rect rect = bitmapRect;
			// The delta is clamped between the gaps to the picture's sides. Example: with the
			// window's left 10 px from the picture's left, a dx of -25 becomes -10.
			dx = Math.max(rect.left - CropEdge.LEFT.getValue(), Math.min(rect.right - CropEdge.RIGHT.getValue(), dx));
			dy = Math.max(rect.top - CropEdge.TOP.getValue(), Math.min(rect.bottom - CropEdge.BOTTOM.getValue(), dy));
			// All four sides shift by the same clamped amount, so the window keeps its size.
			CropEdge.LEFT.offsetValue(dx);
			CropEdge.RIGHT.offsetValue(dx);
			CropEdge.TOP.offsetValue(dy);
			CropEdge.BOTTOM.offsetValue(dy);
		}
	}
}
