/*
 * Provides a touch drawing view that records finished strokes in a list and replays them on every
 * draw. onTouchEvent builds a stroke from the current tool, size and color, then appends it when
 * the finger lifts. The list and lastIndex together keep an undo/redo history. onDraw renders
 * strokes 0..lastIndex plus any stroke in progress into an offscreen bitmap, then copies that
 * bitmap to the screen.
 */
package mars.talktools.paint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import mars.talktools.paint.PaintConfig;
import mars.talktools.paint.stroke.DotStroke;
import mars.talktools.paint.stroke.EraserStroke;
import mars.talktools.paint.stroke.PenStroke;
import mars.talktools.paint.stroke.Stroke;

public class ADrawView extends View {

	/**
	 * Callbacks fire from onTouchEvent on the UI thread: start on press, move only while a stroke
	 * is active, end once the stroke is committed.
	 */
	public static interface DrawTouchListener {
		void onDrawMove();

		void onDrawStart();

		void onDrawEnd();

	}

	/**
	 * Entries 0..lastIndex are visible. Entries above lastIndex were undone and stay available to
	 * redo() until the next press discards them. lastIndex is -1 when nothing is visible.
	 */
	private ArrayList<Stroke> strokes;
	private int viewWidth = 0;
	private int viewHeight = 0;

	private int lastIndex;
	/**
	 * Selects the stroke type in beginStroke: 2 pen (the default), 1 eraser, 3 dot.
	 */
	private int toolType;
	private int currentSize;

	private Stroke currentStroke;
	private int currentColor;
	private Canvas bufferCanvas;
	private SoftReference<Bitmap> cachedBitmap;
	private DrawTouchListener touchListener= null;

	public ADrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastIndex = -1;
		toolType = 2;
		currentSize = PaintConfig.SIZES[0];

		strokes = new ArrayList<Stroke>();
		currentStroke = null;
		currentColor = Color.WHITE;

	}

	public ADrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastIndex = -1;
		toolType = 2;
		currentSize = PaintConfig.SIZES[0];

		strokes = new ArrayList<Stroke>();
		currentStroke = null;
		currentColor = Color.WHITE;

	}

	public ADrawView(Context context) {
		super(context);
		lastIndex = -1;
		toolType = 2;
		currentSize = PaintConfig.SIZES[0];

		strokes = new ArrayList<Stroke>();
		currentStroke = null;
		currentColor = Color.WHITE;
	}

	/**
	 * Width and height are read from the view only while still zero, so they are fixed at the
	 * first draw. A new bitmap and canvas are created on every call.
	 */
	private void createBuffer() {

		if (viewWidth == 0)
			viewWidth = getWidth();
		if (viewHeight == 0)
			viewHeight = getHeight();
		cachedBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_4444));
		bufferCanvas = new Canvas(cachedBitmap.get());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		createBuffer();

		// Every draw starts from a fresh bitmap, so all visible strokes must be replayed each
		// time. Undone strokes are skipped because the loop stops at lastIndex.
		for (int i = 0; i <= lastIndex; i++) {
			Stroke stroke = strokes.get(i);
			stroke.draw(bufferCanvas);
		}

		if (currentStroke != null)
			currentStroke.draw(bufferCanvas);

		canvas.drawBitmap(cachedBitmap.get(), 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginStroke(x, y);
			truncateRedo();
			if (touchListener != null) {
				touchListener.onDrawStart();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentStroke != null) {
				currentStroke.move(x, y);
				if (touchListener != null) {
					touchListener.onDrawMove();
				}
			}
			break;
		// The finger-up point is added before the stroke is committed. The stroke lands at index
		// lastIndex + 1, because the press already truncated the redo tail.
		case MotionEvent.ACTION_UP:

			if (currentStroke != null) {
				currentStroke.move(x, y);
				strokes.add(currentStroke);
				lastIndex++;
				currentStroke = null;
				if (touchListener != null) {
					touchListener.onDrawEnd();
				}
			}
			break;
		}

		// Every touch event triggers a redraw, so a stroke in progress appears while it is being
		// drawn.
		invalidate();
		return true;
	}

	public void setCurrentSize(int size) {
		currentSize = size;
	}

	public void setCurrentColor(int color) {
		currentColor = color;
	}

	/**
	 * Returns the bitmap filled by the most recent onDraw.
	 */
	public Bitmap getCurrentBitmap() {
		return cachedBitmap.get();
	}

	/**
	 * A tool code other than 1, 2 or 3 assigns nothing, so no new stroke begins.
	 */
	private void beginStroke(float x, float y) {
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

	/**
	 * Removes from the end back to lastIndex + 1. For example, with 3 strokes and lastIndex 0,
	 * indexes 2 and 1 are removed and only stroke 0 remains.
	 */
	private void truncateRedo() {
		for (int i = strokes.size() - 1; i > lastIndex; i--) {
			strokes.remove(i);
		}
	}

	public void clear() {
		lastIndex = -1;
		strokes.clear();
		invalidate();
	}

	public void setActionCode(int code) {
		toolType = code;
	}

	/**
	 * Reveals the next undone stroke when one exists. Nothing happens once lastIndex reaches the
	 * end of the list.
	 */
	public void redo() {
		if (lastIndex + 1 < strokes.size()) {
			lastIndex++;
			invalidate();
		}
	}

	/**
	 * Hides the top stroke but keeps it in the list so redo() can bring it back.
	 */
	public void undo() {
		if (lastIndex >= 0) {
			lastIndex--;
			invalidate();
		}
	}

	public void setxTouchListener(DrawTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
}
