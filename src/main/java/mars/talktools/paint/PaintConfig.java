package mars.talktools.paint;

import android.graphics.Color;

/**
 * Default brush size in px and pen colour of the drawing views, at index 0.
 */
public class PaintConfig {

	/**
	 * Single-entry arrays: code that reads index 0 gets the default.
	 */
	public static final int[] SIZES = { 8 };

	public static final int[] COLORS = { Color.BLACK };
}
