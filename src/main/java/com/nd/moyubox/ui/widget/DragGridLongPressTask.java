/*
 * Starts a drag on the grid: it sets the dragging flag, vibrates for 50 ms, hides the pressed item
 * and builds the floating drag image at the stored touch-down point.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class DragGridLongPressTask implements Runnable {
	final DragGridView grid;

	DragGridLongPressTask(DragGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.isDragging = true;
		grid.vibrator.vibrate(50);
		grid.pressedItemView.setVisibility(View.INVISIBLE);
		grid.createDragImage(grid.dragBitmap, grid.downX, grid.downY);
	}
}
