/*
 * On click, removes one attached image from an AdviceSubmitActivity, taking its view out of
 * imageContainer and its path out of selectedPaths.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.ImageView;

class RemoveImageClickListener implements View.OnClickListener {
	final AdviceSubmitActivity activity;
	private final ImageView imageView;
	private final String path;

	RemoveImageClickListener(AdviceSubmitActivity activity,ImageView imageView, String path) {
		this.activity = activity;
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		activity.imageContainer.removeView(imageView);
		// The break drops only the first equal path; a path not in the list leaves it unchanged.
		for (int i = 0; i < activity.selectedPaths.size(); i++) {
			if (path.equals(activity.selectedPaths.get(i))) {
				activity.selectedPaths.remove(i);
				break;
			}
		}
	}
}
