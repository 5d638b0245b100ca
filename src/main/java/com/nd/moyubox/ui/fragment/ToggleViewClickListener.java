package com.nd.moyubox.ui.fragment;

import android.view.View;

/**
 * Reloads the current page of the list and swaps the retry view for the progress bar, so the
 * reload shows as in progress.
 */
class ToggleViewClickListener implements View.OnClickListener {
	final BbsListFragment owner;


ToggleViewClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
		owner.titleBar.loadItems(false);
		owner.retryView.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
