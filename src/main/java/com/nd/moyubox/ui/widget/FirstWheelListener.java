/*
 * Keeps the two wheels of a NumberSelectDialog in order after the first wheel stops scrolling: if
 * the second wheel now shows a smaller item, it is moved up to match.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelScrollListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;

class FirstWheelListener implements OnWheelScrollListener {

	final NumberSelectDialog dialog;

	FirstWheelListener(NumberSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Example: the first wheel stops at 7 while the second shows 4, so the second is set to 7.
		if (dialog.secondWheel.getCurrentItem() < dialog.firstWheel.getCurrentItem())
			dialog.secondWheel.setCurrentItem(dialog.firstWheel.getCurrentItem());
	}
}
