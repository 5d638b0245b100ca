/*
 * Provides a surface-backed drawing view rendered by its own thread. The thread starts in
 * surfaceCreated, redraws about every 50 ms while running is true, and stops after
 * surfaceDestroyed. Each frame builds a yellow bitmap, replays the committed strokes, cuts a
 * triangular guide out of it, adds the stroke in progress, and posts it at the offset. Touch
 * handling and drawContent synchronize on the view, so stroke state does not change mid-frame.
 */
package mars.talktools.paint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import mars.talktools.paint.PaintConfig;
import mars.talktools.paint.stroke.DotStroke;
import mars.talktools.paint.stroke.EraserStroke;
import mars.talktools.paint.stroke.PenStroke;
import mars.talktools.paint.stroke.Stroke;

public class DrawSufaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Volatile so the render thread sees the value the UI thread writes in surfaceDestroyed and
	 * exits its loop.
	 */
	volatile boolean running = true;

	private ArrayList<Stroke> strokes = null;

	private Stroke currentStroke = null;

	private SurfaceHolder surfaceHolder = null;

	private Bitmap buffer = null;

	private Canvas bufferCanvas;

	private int offsetX = 0;

	private int offsetY = 0;

	/**
	 * Used as placeholders until surfaceCreated replaces both with the view's real size.
	 */
	private int surfaceHeight = 500;

	private int surfaceWidth = 500;

	private int toolType = 2;

	private int currentColor = PaintConfig.COLORS[0];

	private int currentSize = PaintConfig.SIZES[0];

	/**
	 * Committed strokes 0..lastIndex are drawn; any strokes above it are removed by truncateRedo
	 * on the next press.
	 */
	private int lastIndex = -1;

	public DrawSufaceView(Context context) {
		super(context);
		this.init();
	}

	public DrawSufaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public DrawSufaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();

	}

	private void init() {
		// Places the surface above the window and gives it an alpha channel, so cleared pixels let
		// content behind it show through.
		this.setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		strokes = new ArrayList<Stroke>();
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		this.setFocusable(true);
		running = true;
		buffer = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_4444);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		System.out.println("surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated");

		surfaceHolder = holder;
		surfaceHeight = this.getHeight();
		surfaceWidth = this.getWidth();
		running = true;
		// Starts a new render thread every time the surface is created.
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyed");
		running = false;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void run() {
		// Checks the flag once per 50 ms cycle, so at most one more frame may render after the
		// surface is destroyed.
		while (running) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			synchronized (surfaceHolder) {
				renderFrame();
			}
		}

	}

	protected void renderFrame() {
		// lockCanvas can return null, for example when the surface is not ready. The frame is
		// drawn and posted only when a canvas is obtained.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (surfaceHolder != null && canvas != null) {
			drawContent(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Strokes an open triangle path with a width of 15. DST_OUT makes the paint erase those pixels
	 * from the buffer instead of coloring them.
	 */
	private void drawGuide(Canvas canvas) {
		Path reelPath = new Path();
		reelPath.moveTo(300, 60);
		reelPath.lineTo(0, 600);
		reelPath.lineTo(600, 600);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setDither(true);
		paint.setStrokeWidth(15);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawPath(reelPath, paint);
	}

	private synchronized void drawContent(Canvas canvas) {

		// Creates a new full-size bitmap each frame, so nothing carries over from earlier frames.
		buffer = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(buffer);
		bufferCanvas.drawColor(Color.YELLOW);
		System.out.println("\n*********************\n");
		for (int i = 0; i <= lastIndex; i++) {
			Stroke stroke = strokes.get(i);
			stroke.draw(bufferCanvas);
			System.out.println(stroke.getClass());
		}
		// The guide is cut after the committed strokes and before the stroke in progress, so only
		// the live stroke can draw over the cut-out.
		drawGuide(bufferCanvas);
		if (currentStroke != null)
			currentStroke.draw(bufferCanvas);

		canvas.drawBitmap(buffer, offsetX, offsetY, null);
	}

	/**
	 * Uses a 2-pixel inner margin. With an offset of 0 and a width of 500, x must fall strictly
	 * between 2 and 498.
	 */
	public boolean isInside(float x, float y) {
		return x > (offsetX + 2) && y > (offsetY + 2) && x < (offsetX + surfaceWidth - 2)
				&& y < (offsetY + surfaceHeight - 2);

	}

	/**
	 * Converts view coordinates to buffer coordinates by subtracting the offset used when the
	 * bitmap is drawn.
	 */
	public float toLocalX(float x) {
		return x - offsetX;
	}

	public float toLocalY(float y) {
		return y - offsetY;
	}

	/**
	 * Holds the same monitor as drawContent, so stroke changes never interleave with a frame. No
	 * invalidate call is needed because the render thread redraws on its own.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			beginStroke(toLocalX(x), toLocalY(y));
			truncateRedo();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.v("ACTION_MOVE", "MotionEvent.ACTION_MOVE");
			if (currentStroke != null) {
				currentStroke.move(toLocalX(x), toLocalY(y));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (currentStroke != null) {
				currentStroke.move(toLocalX(x), toLocalY(y));
				strokes.add(currentStroke);
				lastIndex++;
				currentStroke = null;
			}
			break;
		}

		return true;
	}

	public void setActionCode(int code) {
		toolType = code;
	}

	public synchronized void beginStroke(float x, float y) {

		switch (toolType) {
		case 2:
			currentStroke = new PenStroke(x, y, currentSize, currentColor);
			break;
		case 1:
			currentStroke = new EraserStroke(x, y, currentSize);
			break;
		case 3:
			currentStroke = new DotStroke(x, y, currentColor);
			break;
		}
	}

	private void truncateRedo() {
		for (int i = strokes.size() - 1; i > lastIndex; i--) {
			strokes.remove(i);
		}
	}
}
