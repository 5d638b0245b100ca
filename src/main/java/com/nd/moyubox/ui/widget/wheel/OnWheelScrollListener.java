package com.nd.moyubox.ui.widget.wheel;

/**
 * Told when a wheel starts scrolling and when the scrolling ends.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
