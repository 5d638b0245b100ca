package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.cropper.CropImageView;

/**
 * Crops the image to the frame, saves it and returns its path to the caller under IMAGE_PATH.
 */
class ImageCropClickListener implements View.OnClickListener {

	final ImageCropperActivity activity;
	private final CropImageView cropImageView;

	ImageCropClickListener(ImageCropperActivity imageCropperActivity, CropImageView cropImageView) {
		this.activity = imageCropperActivity;
		this.cropImageView = cropImageView;
	}

	@Override
	public void onClick(View v) {
		// Stored on the activity, so the cropped bitmap stays reachable after this click.
		activity.bitmap = cropImageView.getCroppedImage();
		// Nothing was decoded, so there is nothing to return.
		if (activity.bitmap == null) {
			// Finishing without setResult hands the caller RESULT_CANCELED and no path.
			activity.finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra(ImageCropperActivity.EXTRA_IMAGE_PATH,
				BitmapUtil.saveBitmapToFile(activity, activity.bitmap));
		// The result must be set before finish, or the caller does not receive it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
