/*
 * Confirm handler for the merge dialog. On confirm, it asks the activity to merge the flowers of
 * the row at the stored index, passing that row's id and the index.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.ui.widget.CustomDialog;

class BindFlowerConfirmListener implements CustomDialog.DialogActionListener {

	final BindFlowerItemClickListener itemListener;

	/**
	 * Index into activity.flowers, already shifted down by one by the item click listener.
	 */
	private final int position;

	BindFlowerConfirmListener(BindFlowerItemClickListener itemListener,
			int position) {
		this.itemListener = itemListener;
		this.position = position;
	}

	@Override
	public boolean onConfirm(View source) {
		itemListener.activity.mergeFlower(
				itemListener.activity.flowers.get(position).id, position);
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}

}
