package mars.talktools.paint.stroke;

/**
 * Solid line in one colour and width.
 */
public class PenStroke extends BaseStroke {

	public PenStroke(float x, float y, int size, int color) {
		// size is the line width in px; BaseStroke rounds the ends and joins.
		paint.setColor(color);
		paint.setStrokeWidth(size);
		start(x, y);
	}
}
