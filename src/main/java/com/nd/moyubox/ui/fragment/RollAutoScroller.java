/*
 * Advances NewsMainFragment's roll pager one page every 6 s and wraps after the last page, e.g.
 * with 3 items: 0, 1, 2, 0. With one item or none it only reposts, and once pager is null it stops
 * reposting.
 */
package com.nd.moyubox.ui.fragment;

class RollAutoScroller implements Runnable {

	final NewsMainFragment fragment;

	RollAutoScroller(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.pager != null) {
			int index = fragment.pager.getCurrentItem();
			int count = fragment.pager.getItemSize();
			if (count > 1) {
				if (index < (count - 1)) {
					fragment.pager.setCurrentItem(index + 1);
				} else {
					fragment.pager.setCurrentItem(0);
				}
			}
			fragment.handler.postDelayed(this, 6000);
		}
	}
}
