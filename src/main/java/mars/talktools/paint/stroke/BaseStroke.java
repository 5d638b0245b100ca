package mars.talktools.paint.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A stroke drawn as one smooth path through the touched points, with round ends and joins.
 * Subclasses set the paint and call start with the first point.
 */
public class BaseStroke implements Stroke {

	protected final Path path = new Path();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public BaseStroke() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Subclasses call this once before any move; otherwise the curve starts at (0,0).
	 */
	protected void start(float x, float y) {
		path.moveTo(x, y);
		// A tap without moves still leaves a dot.
		path.lineTo(x, y);
		lastX = x;
		lastY = y;
	}

	@Override
	public void move(float x, float y) {
		// Curves through the midpoints, so the line stays smooth between touch samples.
		path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		// The path ends half a segment behind the latest point: from (0,0), a move to (10,0) ends
		// the path at (5,0).
		lastX = x;
		lastY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
