/*
 * Sends every click to its BbsListFragment's showSortPopup, with nothing read from the view.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final BbsListFragment owner;


ActionClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
		owner.showSortPopup();
	}
}
