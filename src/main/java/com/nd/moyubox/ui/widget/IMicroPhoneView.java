/*
 * An ImageView that draws a microphone bitmap over its normal content while idle and, while
 * playing, draws a play bitmap only when drawPlayBitmap is set. setPlayState(true) starts a
 * MicroPhoneAnimThread that is given this view; setPlayState(false) and reset interrupt it and
 * clear both flags. Both bitmaps are drawn at one offset that onLayout computes from the
 * microphone bitmap's size.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nd.moyubox.R;

/**
 * 动画播放效果
 */
public class IMicroPhoneView extends ImageView {

	private Context context;
	private float offsetX;
	private float offsetY;
	private DisplayMetrics displayMetrics;

	private Bitmap micBitmap;
	private Bitmap playBitmap;

	private Paint paint;
	private Thread animThread;

	/**
	 * playing picks the branch in onDraw; drawPlayBitmap matters only while playing, and when it
	 * is false nothing extra is drawn.
	 */
	boolean playing;

	boolean drawPlayBitmap;

	public IMicroPhoneView(Context context) {
		this(context, null);
	}

	public IMicroPhoneView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public IMicroPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initResources();
	}

	private void initResources() {
		displayMetrics = context.getResources().getDisplayMetrics();
		micBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mpoint_normal);
		playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mpoint_play);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Centres the microphone bitmap, then shifts it 1dp right and 8dp up, e.g. a 100x100 view,
		// a 40x40 bitmap and density 2 give offsetX = 50-20+2 = 32 and offsetY = 50-20-16 = 14;
		// the play bitmap reuses these offsets.
		offsetX = getWidth() / 2 - micBitmap.getWidth() / 2 + 1 * displayMetrics.density;
		offsetY = getHeight() / 2 - micBitmap.getHeight() / 2 - 8 * displayMetrics.density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (playing) {
			if (drawPlayBitmap)
				canvas.drawBitmap(playBitmap, offsetX, offsetY, paint);
		} else
			canvas.drawBitmap(micBitmap, offsetX, offsetY, paint);

	}

	/**
	 * Stopping uses postInvalidate, which can be called off the UI thread, to redraw the idle
	 * microphone at once before the thread is interrupted.
	 */
	public void setPlayState(boolean play) {
		this.playing = play;
		if (this.playing) {
			animThread = new MicroPhoneAnimThread(this);
			animThread.start();
		} else {
			drawPlayBitmap = false;
			postInvalidate();
			if (animThread != null) {
				animThread.interrupt();
				animThread = null;
			}
		}
	}

	/**
	 * Resets the same state as setPlayState(false) but requests no redraw, so the last frame stays
	 * until the view is invalidated again.
	 */
	public void reset() {
		if (animThread != null) {
			animThread.interrupt();
			animThread = null;
		}
		playing = false;
		drawPlayBitmap = false;
	}
}
