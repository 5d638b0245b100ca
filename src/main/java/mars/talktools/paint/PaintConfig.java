package mars.talktools.paint;

import android.graphics.Color;

/**
 * Brush sizes in px and pen colours offered by the drawing views; index 0 is the default.
 */
public class PaintConfig {

	public static final int[] SIZES = { 8, 16, 24, 32 };

	public static final int[] COLORS = { Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.WHITE };
}
