/*
 * Click listener bound to a BbsListFragment whose onClick ignores every click.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final BbsListFragment owner;


EmptyClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
	}
}
