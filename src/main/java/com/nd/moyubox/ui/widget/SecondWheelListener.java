/*
 * Keeps the two wheels of a NumberSelectDialog in order after the second wheel stops scrolling: if
 * the first wheel now shows a larger item, it is moved down to match.
 */
package com.nd.moyubox.ui.widget;

import com.nd.moyubox.ui.widget.wheel.OnWheelScrollListener;
import com.nd.moyubox.ui.widget.wheel.WheelView;

class SecondWheelListener implements OnWheelScrollListener {

	final NumberSelectDialog dialog;

	SecondWheelListener(NumberSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Example: the second wheel stops at 3 while the first shows 5, so the first is set to 3.
		if (dialog.firstWheel.getCurrentItem() > dialog.secondWheel.getCurrentItem())
			dialog.firstWheel.setCurrentItem(dialog.secondWheel.getCurrentItem());
	}
}
