/*
 * Rotate button on the image cropper screen. On API level 11 and above, each click turns the image
 * in cropImageView by 90 degrees. On older versions it only shows a not-supported toast.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.nd.moyubox.utils.cropper.CropImageView;

class ImageRotateClickListener implements View.OnClickListener {

	final ImageCropperActivity activity;
	private final CropImageView cropImageView;

	ImageRotateClickListener(ImageCropperActivity imageCropperActivity, CropImageView cropImageView) {
		this.activity = imageCropperActivity;
		this.cropImageView = cropImageView;
	}

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT < 11) {
			Toast.makeText(activity.getApplicationContext(), "机型不支持", Toast.LENGTH_SHORT).show();
		} else {
			cropImageView.rotateImage(90);
		}
	}

}
