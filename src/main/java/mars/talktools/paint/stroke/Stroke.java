package mars.talktools.paint.stroke;

import android.graphics.Canvas;

/**
 * One finger stroke on a drawing view: it starts where the finger went down, grows with each
 * move and can be drawn again at any time.
 */
public interface Stroke {

	void draw(Canvas canvas);

	/**
	 * Called for each point after the first one, which the constructor takes.
	 */
	void move(float x, float y);
}
