package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片：zoomTo 和 translateBy 改变图片矩阵，动画由 ExpandImageView*Runnable 逐帧调用它们。
 */
public class ExpandImageView extends ImageView {

	final Handler handler = new Handler();
	/** Distance already moved by a running scroll animation, per axis. */
	float scrolledX;
	float scrolledY;

	/**
	 * Starts as identity, so the image first shows at its own size.
	 */
	private final Matrix matrix = new Matrix();
	private final float[] matrixValues = new float[9];

	public ExpandImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type makes the view use setImageMatrix as given.
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Zooms to scale, 1 being the image's own size, around the point (centerX, centerY).
	 */
	void zoomTo(float scale, float centerX, float centerY) {
		matrix.getValues(matrixValues);
		// The matrix is only scaled and translated, so MSCALE_X is the current scale; from 2 to 3
		// the delta is 1.5.
		float delta = scale / matrixValues[Matrix.MSCALE_X];
		matrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(matrix);
	}

	void translateBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
