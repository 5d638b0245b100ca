package mars.talktools.paint.stroke;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Clears the pixels under the line back to transparent.
 */
public class EraserStroke extends BaseStroke {

	public EraserStroke(float x, float y, int size) {
		paint.setStrokeWidth(size);
		// CLEAR draws no colour; it makes the pixels under the line transparent, over a width of
		// size px.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		start(x, y);
	}
}
