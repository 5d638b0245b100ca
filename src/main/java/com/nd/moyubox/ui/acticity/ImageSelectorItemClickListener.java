package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the real path of the tapped image to the caller under REAL_PATH and closes the picker.
 */
class ImageSelectorItemClickListener implements AdapterView.OnItemClickListener {

	final ImageSelectorActivity activity;

	ImageSelectorItemClickListener(ImageSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra(ImageSelectorActivity.EXTRA_REAL_PATH,
				activity.attachments.get(position).realPath);
		activity.setResult(Activity.RESULT_OK, intent);
		// The result is set before finish so the caller receives it.
		activity.finish();
	}

}
