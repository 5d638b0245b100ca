package com.nd.moyubox.ui.widget;

import android.view.animation.Animation;

/**
 * When the submitted notice has faded in, the panel fades out again; the animator's listener then
 * dismisses it. In legacy mode the success path has already dismissed the panel.
 */
class ReportFadeInListener implements Animation.AnimationListener {
	final ReportView panel;

	ReportFadeInListener(ReportView panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Legacy mode has already dismissed the panel on success, so the fade-out animator is only
		// started otherwise.
		if (!panel.legacyMode) {
			panel.showAnimator.start();
		}
	}
}
