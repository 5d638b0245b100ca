package com.nd.moyubox.ui.fragment;

import android.view.View;

/**
 * Collapses the title bar and swaps the retry view for the progress bar, so a reload looks in
 * progress.
 */
class ToggleViewClickListener implements View.OnClickListener {
	final BbsListFragment owner;


ToggleViewClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
		owner.titleBar.setExpanded(false);
		owner.retryView.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
