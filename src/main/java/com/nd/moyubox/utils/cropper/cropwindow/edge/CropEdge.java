/*
 * Models the four sides of a crop window as enum constants, each carrying one mutable float
 * coordinate. Because enum constants are single shared objects, those four values form one crop
 * rectangle for the whole process, and several methods read the other edges directly through LEFT,
 * TOP, RIGHT and BOTTOM. During a drag, clampAndSet either snaps an edge to the image side or
 * limits it against the opposite edge, and fixAspectRatio can rebuild one edge from the other
 * three. The opposite edge must already hold its final value before an edge is clamped or fixed,
 * since its current value is read.
 */
package com.nd.moyubox.utils.cropper.cropwindow.edge;

import android.graphics.Rect;
import android.view.View;

import com.nd.moyubox.utils.cropper.util.CropMath;

/**
 * The four edges of the crop window, each holding its current coordinate.
 */
public enum CropEdge {
	LEFT,
	TOP,
	RIGHT,
	BOTTOM;

	/**
	 * Minimum distance kept between opposite edges.
	 */
	public static final int MIN_SIZE = 40;

	/**
	 * Coordinate of this edge: x for LEFT and RIGHT, y for TOP and BOTTOM. setValue and
	 * offsetValue change it without any bounds check.
	 */
	private float value;

	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * Adds a signed delta, so LEFT at 30 offset by -10 becomes 20. No clamping or minimum size is
	 * applied.
	 */
	public void offsetValue(float value) {
		this.value += value;
	}

	public float getValue() {
		return value;
	}

	/**
	 * Moves this edge to the given touch position, snapping to the image bounds
	 * and keeping the minimum crop size.
	 */
	public void clampAndSet(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
		// Only x is used for LEFT and RIGHT, and only y for TOP and BOTTOM. Each clamp reads the
		// opposite edge's current value, so that edge must be placed first.
		switch (this) {
		case LEFT:
			value = clampLeft(x, imageRect, snapRadius, aspectRatio);
			break;
		case TOP:
			value = clampTop(y, imageRect, snapRadius, aspectRatio);
			break;
		case RIGHT:
			value = clampRight(x, imageRect, snapRadius, aspectRatio);
			break;
		case BOTTOM:
			value = clampBottom(y, imageRect, snapRadius, aspectRatio);
			break;
		}
	}

	/**
	 * Recomputes this edge from the other three so that the crop window has the
	 * given aspect ratio.
	 */
	public void fixAspectRatio(float targetAspectRatio) {
		// All four values are read before the switch. The case matching this edge passes the other
		// three to CropMath and drops its own old value.
		float left = LEFT.getValue();
		float top = TOP.getValue();
		float right = RIGHT.getValue();
		float bottom = BOTTOM.getValue();

		switch (this) {
		case LEFT:
			value = CropMath.calculateLeft(top, right, bottom, targetAspectRatio);
			break;
		case TOP:
			value = CropMath.calculateTop(left, right, bottom, targetAspectRatio);
			break;
		case RIGHT:
			value = CropMath.calculateRight(left, top, bottom, targetAspectRatio);
			break;
		case BOTTOM:
			value = CropMath.calculateBottom(left, top, right, targetAspectRatio);
			break;
		}
	}

	/**
	 * Checks whether snapping the moving edge to the image bounds would push this
	 * edge out of the image when the aspect ratio is kept.
	 */
	public boolean isAspectRatioViolated(CropEdge movingEdge, Rect imageRect, float targetAspectRatio) {
		// Signed distance the moving edge would travel to reach its side of the image; TOP at 50
		// with an image top of 0 gives -50. Each case puts the moving edge on the image side and
		// shifts the edge opposite it by minus this distance, so bottom becomes BOTTOM + 50 in the
		// example. It then recomputes this edge from the ratio and tests the result.
		float edgeDifferenceX = movingEdge.distanceToRect(imageRect);

		switch (this) {
		case LEFT:
			if (movingEdge.equals(TOP)) {
				float expectedTop = imageRect.top;
				float expectedBottom = BOTTOM.getValue() - edgeDifferenceX;
				float expectedRight = RIGHT.getValue();
				float expectedLeft = CropMath.calculateLeft(expectedTop, expectedRight, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			} else if (movingEdge.equals(BOTTOM)) {
				float expectedBottom = imageRect.bottom;
				float expectedTop = TOP.getValue() - edgeDifferenceX;
				float expectedRight = RIGHT.getValue();
				float expectedLeft = CropMath.calculateLeft(expectedTop, expectedRight, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			}
			break;
		case TOP:
			if (movingEdge.equals(LEFT)) {
				float expectedLeft = imageRect.left;
				float expectedRight = RIGHT.getValue() - edgeDifferenceX;
				float expectedBottom = BOTTOM.getValue();
				float expectedTop = CropMath.calculateTop(expectedLeft, expectedRight, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			} else if (movingEdge.equals(RIGHT)) {
				float expectedRight = imageRect.right;
				float expectedLeft = LEFT.getValue() - edgeDifferenceX;
				float expectedBottom = BOTTOM.getValue();
				float expectedTop = CropMath.calculateTop(expectedLeft, expectedRight, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			}
			break;
		case RIGHT:
			if (movingEdge.equals(TOP)) {
				float expectedTop = imageRect.top;
				float expectedBottom = BOTTOM.getValue() - edgeDifferenceX;
				float expectedLeft = LEFT.getValue();
				float expectedRight = CropMath.calculateRight(expectedLeft, expectedTop, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			} else if (movingEdge.equals(BOTTOM)) {
				float expectedBottom = imageRect.bottom;
				float expectedTop = TOP.getValue() - edgeDifferenceX;
				float expectedLeft = LEFT.getValue();
				float expectedRight = CropMath.calculateRight(expectedLeft, expectedTop, expectedBottom, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			}
			break;
		case BOTTOM:
			if (movingEdge.equals(LEFT)) {
				float expectedLeft = imageRect.left;
				float expectedRight = RIGHT.getValue() - edgeDifferenceX;
				float expectedTop = TOP.getValue();
				float expectedBottom = CropMath.calculateBottom(expectedLeft, expectedTop, expectedRight, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			} else if (movingEdge.equals(RIGHT)) {
				float expectedRight = imageRect.right;
				float expectedLeft = LEFT.getValue() - edgeDifferenceX;
				float expectedTop = TOP.getValue();
				float expectedBottom = CropMath.calculateBottom(expectedLeft, expectedTop, expectedRight, targetAspectRatio);
				return isOutOfBounds(expectedTop, expectedLeft, expectedBottom, expectedRight, imageRect);
			}
			break;
		}
		// Reached when this edge is the moving edge or parallel to it; those pairs are reported as
		// violated.
		return true;
	}

	/**
	 * Parameters run top, left, bottom, right. The comparisons are strict, so a side lying exactly
	 * on the image side counts as in bounds.
	 */
	private boolean isOutOfBounds(float top, float left, float bottom, float right, Rect imageBounds) {
		return top < imageBounds.top || left < imageBounds.left || bottom > imageBounds.bottom || right > imageBounds.right;
	}

	/**
	 * Moves this edge onto the matching side of the rectangle.
	 * 
	 * @return the distance the edge moved
	 */
	public float snapToRect(Rect imageRect) {
		// Returns the signed move, so LEFT at 30 snapped to an image left of 10 returns -20.
		float oldValue = value;
		switch (this) {
		case LEFT:
			value = imageRect.left;
			break;
		case TOP:
			value = imageRect.top;
			break;
		case RIGHT:
			value = imageRect.right;
			break;
		case BOTTOM:
			value = imageRect.bottom;
			break;
		}
		return value - oldValue;
	}

	/**
	 * @return the distance from this edge to the matching side of the rectangle
	 */
	public float distanceToRect(Rect imageRect) {
		// Gives the same result as snapToRect but leaves the edge where it is; RIGHT at 180 with
		// an image right of 200 returns 20.
		float newValue = value;
		switch (this) {
		case LEFT:
			newValue = imageRect.left;
			break;
		case TOP:
			newValue = imageRect.top;
			break;
		case RIGHT:
			newValue = imageRect.right;
			break;
		case BOTTOM:
			newValue = imageRect.bottom;
			break;
		}

		return newValue - value;
	}

	/**
	 * Places this edge on the matching side of the view.
	 */
	public void setBoundsFromView(View bitmapRect) {
		// Uses view-local coordinates: LEFT and TOP become 0. The view's width and height are 0
		// until the view has been laid out.
		switch (this) {
		case LEFT:
			value = 0;
			break;
		case TOP:
			value = 0;
			break;
		case RIGHT:
			value = bitmapRect.getWidth();
			break;
		case BOTTOM:
			value = bitmapRect.getHeight();
			break;
		}
	}

	/**
	 * Computed from the shared values; it is negative if RIGHT lies left of LEFT, because nothing
	 * here reorders the edges.
	 */
	public static float getWidth() {
		return RIGHT.getValue() - LEFT.getValue();
	}

	public static float getHeight() {
		return BOTTOM.getValue() - TOP.getValue();
	}

	/**
	 * @return true if this edge is closer than the margin to the matching side
	 *         of the rectangle
	 */
	public boolean isWithinMargin(Rect imageRect, float margin) {
		// Distance is measured inward from the image side. An edge outside the image therefore has
		// a negative distance and counts as within any positive margin.
		switch (this) {
		case LEFT:
			return value - imageRect.left < margin;
		case TOP:
			return value - imageRect.top < margin;
		case RIGHT:
			return imageRect.right - value < margin;
		case BOTTOM:
			return imageRect.bottom - value < margin;
		}
		return false;
	}

	/**
	 * @return true if this edge lies outside the rectangle
	 */
	public boolean isOutsideRect(Rect imageRect) {
		switch (this) {
		case LEFT:
			return value - imageRect.left < 0;
		case TOP:
			return value - imageRect.top < 0;
		case RIGHT:
			return imageRect.right - value < 0;
		case BOTTOM:
			return imageRect.bottom - value < 0;
		}
		return false;
	}

	/**
	 * An x closer than snapRadius to the image's left side, or left of it, returns that side and
	 * skips the minimum-size limits.
	 */
	private static float clampLeft(float x, Rect imageRect, float snapRadius, float aspectRatio) {
		float resultX;
		if (x - imageRect.left < snapRadius) {
			// close enough to the image side: snap to it
			resultX = imageRect.left;
		} else {
			float adjustedX = x;
			float adjustedX2 = Float.POSITIVE_INFINITY;
			// Infinity stands for no limit. If x comes within MIN_SIZE of RIGHT, the limit becomes
			// RIGHT - MIN_SIZE.
			float adjustedX3 = x >= RIGHT.getValue() - MIN_SIZE ? RIGHT.getValue() - MIN_SIZE : Float.POSITIVE_INFINITY;
			// This limit keeps the height implied by the ratio at MIN_SIZE or more. With RIGHT
			// 200, ratio 2 and x 170, the previous limit is 160, and this one is 200 - 80 = 120
			// because 30 / 2 = 15 <= 40. The result is min(170, 160, 120) = 120.
			float adjustedX4 = (RIGHT.getValue() - x) / aspectRatio <= MIN_SIZE ? RIGHT.getValue() - MIN_SIZE * aspectRatio
					: Float.POSITIVE_INFINITY;
			adjustedX2 = Math.min(adjustedX2, adjustedX3);
			adjustedX2 = Math.min(adjustedX2, adjustedX4);
			resultX = Math.min(adjustedX, adjustedX2);
		}
		return resultX;
	}

	/**
	 * Mirror of clampLeft using maximums: snap to the image's right side when within snapRadius of
	 * it or beyond it. Otherwise x stays at least MIN_SIZE and MIN_SIZE * ratio right of LEFT.
	 * With LEFT 100, ratio 2 and x 120, the limits are 140 and 180, so the result is 180.
	 */
	private static float clampRight(float x, Rect imageRect, float snapRadius, float aspectRatio) {
		float resultX;
		if (imageRect.right - x < snapRadius) {
			// close enough to the image side: snap to it
			resultX = imageRect.right;
		} else {
			float adjustedX = x;
			float adjustedX2 = Float.NEGATIVE_INFINITY;
			float adjustedX3 = x <= LEFT.getValue() + MIN_SIZE ? LEFT.getValue() + MIN_SIZE : Float.NEGATIVE_INFINITY;
			float adjustedX4 = (x - LEFT.getValue()) / aspectRatio <= MIN_SIZE ? LEFT.getValue() + MIN_SIZE * aspectRatio
					: Float.NEGATIVE_INFINITY;
			adjustedX2 = Math.max(adjustedX2, adjustedX3);
			adjustedX2 = Math.max(adjustedX2, adjustedX4);
			resultX = Math.max(adjustedX, adjustedX2);
		}
		return resultX;
	}

	/**
	 * Vertical form of clampLeft, with the ratio multiplying the height instead of dividing the
	 * width. With BOTTOM 300, ratio 2 and y 290, the limits are 260 and 300 - 20 = 280, so the
	 * result is min(290, 260, 280) = 260.
	 */
	private static float clampTop(float y, Rect imageRect, float snapRadius, float aspectRatio) {
		float resultY;
		if (y - imageRect.top < snapRadius) {
			// close enough to the image side: snap to it
			resultY = imageRect.top;
		} else {
			float adjustedY = y;
			float adjustedY2 = Float.POSITIVE_INFINITY;
			float adjustedY3 = y >= BOTTOM.getValue() - MIN_SIZE ? BOTTOM.getValue() - MIN_SIZE : Float.POSITIVE_INFINITY;
			float adjustedY4 = (BOTTOM.getValue() - y) * aspectRatio <= MIN_SIZE ? BOTTOM.getValue() - MIN_SIZE / aspectRatio
					: Float.POSITIVE_INFINITY;
			adjustedY2 = Math.min(adjustedY2, adjustedY3);
			adjustedY2 = Math.min(adjustedY2, adjustedY4);
			resultY = Math.min(adjustedY, adjustedY2);
		}
		return resultY;
	}

	/**
	 * Mirror of clampTop using maximums. With TOP 0, ratio 0.5 and y 30, the limits are 40 and 40
	 * / 0.5 = 80, so the result is 80.
	 */
	private static float clampBottom(float y, Rect imageRect, float snapRadius, float aspectRatio) {
		float resultY;
		if (imageRect.bottom - y < snapRadius) {
			// close enough to the image side: snap to it
			resultY = imageRect.bottom;
		} else {
			float adjustedY = y;
			float adjustedY2 = Float.NEGATIVE_INFINITY;
			float adjustedY3 = y <= TOP.getValue() + MIN_SIZE ? TOP.getValue() + MIN_SIZE : Float.NEGATIVE_INFINITY;
			float adjustedY4 = (y - TOP.getValue()) * aspectRatio <= MIN_SIZE ? TOP.getValue() + MIN_SIZE / aspectRatio
					: Float.NEGATIVE_INFINITY;
			adjustedY2 = Math.max(adjustedY2, adjustedY3);
			adjustedY2 = Math.max(adjustedY2, adjustedY4);
			resultY = Math.max(adjustedY, adjustedY2);
		}
		return resultY;
	}
}
