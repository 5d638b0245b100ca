/*
 * Slides the bottom bar of the news detail screen in or out over 100 ms, caching the bar's height
 * in lastScroll and keeping its offset in contentOffset.
 */
package com.nd.moyubox.ui.acticity;

class FooterSlideRunnable implements Runnable {

	final NewsDetails details;

	private final boolean show;

	FooterSlideRunnable(NewsDetails details, boolean show) {
		this.details = details;
		this.show = show;
	}

	@Override
	public void run() {
		// The height is 0 before layout, so the cache stays non-positive and is read again on the
		// next run.
		if (details.lastScroll <= 0) {
			details.lastScroll = details.bottomBar.getHeight();
		}
		int point = 0;
		if (show) {
			point = 0;
			details.contentOffset = 0;
		} else {
			// Hiding moves the bar down by its own height, e.g. 120 px for a 120 px bar, below its
			// resting place.
			point = details.lastScroll;
			details.contentOffset = point;
		}
		com.nineoldandroids.view.ViewPropertyAnimator.animate(details.bottomBar).setDuration(100L).translationY(point);
	}

}
