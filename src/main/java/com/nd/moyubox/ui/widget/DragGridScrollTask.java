/*
 * Auto-scrolls the grid while a drag is held beyond the scroll borders, reposting scrollRunnable
 * every 25 ms until moveY returns between them.
 */
package com.nd.moyubox.ui.widget;

class DragGridScrollTask implements Runnable {
	final DragGridView grid;

	DragGridScrollTask(DragGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		int speed = 0;
		if (grid.getFirstVisiblePosition() == 0
				|| grid.getLastVisiblePosition() == grid.getCount() - 1) {
			grid.scrollHandler.removeCallbacks(grid.scrollRunnable);
		}
		if (grid.moveY > grid.downScrollBorder) { // 大于下边界，往上滚
			speed = 20;
			grid.scrollHandler.postDelayed(grid.scrollRunnable, 25);
		} else if (grid.moveY < grid.upScrollBorder) { // 小于上边界，往下滚
			speed = -20;
			grid.scrollHandler.postDelayed(grid.scrollRunnable, 25);
		} else {
			speed = 0;
			grid.scrollHandler.removeCallbacks(grid.scrollRunnable);
		}
		// Each tick scrolls 20 pixels over 10 ms, so the grid moves about 20 pixels per 25 ms
		// repost for as long as the drag stays past a border.
		grid.smoothScrollBy(speed, 10);
	}
}
