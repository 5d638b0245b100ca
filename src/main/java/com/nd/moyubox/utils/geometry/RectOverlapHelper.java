package com.nd.moyubox.utils.geometry;

/**
 * Hit tests between two views given by their centres.
 */
public class RectOverlapHelper {

	/**
	 * @return true when the two centres are at most distance px apart
	 */
	public static boolean isWithinDistance(int x1, int y1, int x2, int y2, int distance) {
		long dx = x1 - x2;
		long dy = y1 - y2;
		// Squares are compared, so no root is needed. The long product keeps distance squared from
		// overflowing int.
		return dx * dx + dy * dy <= (long) distance * distance;
	}
}
