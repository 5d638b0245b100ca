/*
 * Reacts to the end or cancellation of an animator on a ReportView. It reports the dismissal
 * through sendDismiss, hides the content container, and puts alpha back to 1 on the root and the
 * container so the next showing is not left faded.
 */
package com.nd.moyubox.ui.widget;

import android.animation.Animator;
import android.view.View;

class CollapseAnimatorListener implements Animator.AnimatorListener {
	final ReportView panel;

	CollapseAnimatorListener(ReportView panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.panel.sendDismiss();
		panel.contentContainer.setVisibility(View.GONE);
		panel.reportRoot.setAlpha(1.0f);
		panel.contentContainer.setAlpha(1.0f);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// Cancellation takes the same steps as a normal end, so an interrupted animation still
		// leaves the panel hidden and opaque.
		this.panel.sendDismiss();
		panel.contentContainer.setVisibility(View.GONE);
		panel.reportRoot.setAlpha(1.0f);
		panel.contentContainer.setAlpha(1.0f);
	}
}
