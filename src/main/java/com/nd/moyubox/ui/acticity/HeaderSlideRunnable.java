/*
 * Slides the top bar of the news detail screen in or out over 100 ms, caching the bar's height in
 * touchCount and keeping its offset in scrollOffset.
 */
package com.nd.moyubox.ui.acticity;

class HeaderSlideRunnable implements Runnable {

	final NewsDetails details;

	private final boolean show;

	HeaderSlideRunnable(NewsDetails details, boolean show) {
		this.details = details;
		this.show = show;
	}

	@Override
	public void run() {
		if (details.touchCount <= 0) {
			details.touchCount = details.topBar.getHeight();
		}
		int point = 0;
		if (show) {
			point = 0;
			details.scrollOffset = 0;
		} else {
			// Hiding translates by minus the height, e.g. -96 for a 96 px bar, moving the bar up;
			// a zero height leaves it where it is.
			point = -details.touchCount;
			details.scrollOffset = -details.touchCount;
		}
		com.nineoldandroids.view.ViewPropertyAnimator.animate(details.topBar).setDuration(100L).translationY(point);
	}

}
