package com.nd.moyubox.utils.database.dao;

import android.database.Cursor;

/**
 * Holds a query cursor so it can be closed later.
 */
public class CursorHolder {
	private Cursor cursor;

	/**
	 * Closes the cursor if there is one.
	 */
	public void close() {
		// Does nothing when no cursor was set.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Replaces the held cursor without closing the previous one.
	 */
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public Cursor getCursor() {
		return this.cursor;
	}

}
