/*
 * Click handler for a ReportView: outside legacy mode it starts the panel's showAnimator, and in
 * legacy mode it dismisses and hides the content at once, with no animation.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class ExpandCollapseClickListener implements View.OnClickListener {

	private final ReportView panel;

	ExpandCollapseClickListener(ReportView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (!this.panel.legacyMode) {
			this.panel.showAnimator.start();
		} else {
			this.panel.sendDismiss();
			this.panel.contentContainer.setVisibility(View.GONE);
		}

	}
}
