/*
 * Click listener that closes the bill query screen by finishing its activity, whichever view it is
 * attached to.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class BillBackClickListener implements View.OnClickListener {
	
	final BillQueryActivity activity;
	
	BillBackClickListener(BillQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
