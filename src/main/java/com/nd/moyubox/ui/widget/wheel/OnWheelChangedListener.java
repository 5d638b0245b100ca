package com.nd.moyubox.ui.widget.wheel;

/**
 * Told when the user starts moving a wheel and when it has come to rest on an item.
 */
public interface OnWheelChangedListener {
	void onChangeStarted(WheelView wheel);

	void onChangeFinished(WheelView wheel);
}
