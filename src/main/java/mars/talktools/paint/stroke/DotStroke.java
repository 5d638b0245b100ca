/*
 * Records each touch point and draws a filled 4 px circle at each one, with no line between them.
 * The constructor adds the first point, so a tap draws one dot.
 */
package mars.talktools.paint.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A dot at every touched point, so a quick move leaves a dotted trail.
 */
public class DotStroke implements Stroke {

	private static final float RADIUS = 4f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Grows by one entry per move, and draw repaints all of them every time.
	 */
	private final List<float[]> points = new ArrayList<float[]>();

	public DotStroke(float x, float y, int color) {
		paint.setColor(color);
		points.add(new float[] { x, y });
	}

	@Override
	public void move(float x, float y) {
		points.add(new float[] { x, y });
	}

	@Override
	public void draw(Canvas canvas) {
		for (float[] point : points) {
			canvas.drawCircle(point[0], point[1], RADIUS, paint);
		}
	}
}
