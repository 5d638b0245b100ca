/*
 * Loads the image file named in the intent into a crop view, shrunk to roughly screen size, and
 * sets a fixed crop aspect ratio. The ratio comes from the intent with 10:10 as the default and is
 * put into saved instance state. Rotate and crop work is done by listener classes that receive
 * this activity and the crop view.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.cropper.CropImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

@SuppressLint("SdCardPath")
public class ImageCropperActivity extends BaseActivity {

	private static final String ASPECT_RATIO_X_KEY = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y_KEY = "ASPECT_RATIO_Y";

	DisplayMetrics displayMetrics;
	String imagePath;
	Bitmap bitmap;
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;
	private static final int ROTATE_DEGREES = 90;

	private static final int DEFAULT_RATIO = 10;

	public static final String EXTRA_IMAGE_X = "IMAGE_X";
	public static final String EXTRA_IMAGE_Y = "IMAGE_Y";
	public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";

	/**
	 * Stores the ratio so a recreated activity can read it back in onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(ASPECT_RATIO_X_KEY, aspectRatioX);
		bundle.putInt(ASPECT_RATIO_Y_KEY, aspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		aspectRatioX = bundle.getInt(ASPECT_RATIO_X_KEY);
		aspectRatioY = bundle.getInt(ASPECT_RATIO_Y_KEY);
	}

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_imgcropper);

		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		// getExtras() is used without a null check, so the activity must be started with extras.
		aspectRatioX = this.getIntent().getExtras()
				.getInt(EXTRA_IMAGE_X, DEFAULT_RATIO);
		aspectRatioY = this.getIntent().getExtras()
				.getInt(EXTRA_IMAGE_Y, DEFAULT_RATIO);

		imagePath = this.getIntent().getExtras().getString(EXTRA_IMAGE_PATH);

		// Without a path there is nothing to crop, so the activity closes before touching any
		// view.
		if (imagePath == null) {
			finish();
			return;
		}

		final CropImageView imageView = (CropImageView) findViewById(R.id.CropImageView);

		// 通过给定的文件路径imagePath生成bitmap图像

		try {

			// This first pass reads only the image dimensions and allocates no pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			// Integer division picks the larger of the width and height ratios to the screen. A
			// 3000x2000 image on a 1080x1920 screen gives 2 and 1, so scale is 2.
			int scale = 1;
			if (options.outWidth / displayMetrics.widthPixels > options.outHeight
					/ displayMetrics.heightPixels) {
				scale = options.outWidth / displayMetrics.widthPixels;
			} else {
				scale = options.outHeight / displayMetrics.heightPixels;
			}

			// Odd factors are raised to the next even number, so 3 becomes 4. A factor of 0, from
			// an image smaller than the screen, decodes at full size.
			if (scale >= 1) {
				if (scale % 2 == 0) {
					options.inSampleSize = scale;
				} else {
					options.inSampleSize = scale + 1;
				}
			} else {
				options.inSampleSize = 1;
			}
			FileInputStream stream = null;
			stream = new FileInputStream(imagePath);
			// 设置解码参数
			options.inJustDecodeBounds = false;
			// The second pass decodes real pixels at the chosen sample size. RGB_565 takes 2 bytes
			// per pixel, and a 100 KB buffer serves as the decoder's temporary storage.
			options.inInputShareable = true;
			options.inTempStorage = new byte[100 * 1024];
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;

			imageView.setImageBitmap(BitmapFactory.decodeStream(stream, null, options));

		} catch (FileNotFoundException e) {
			// A missing file is only logged, so the crop view stays empty but the ratio and
			// buttons are still set up.
			e.printStackTrace();
		}

		imageView.setFixedAspectRatio(true);
		imageView.setAspectRatio(aspectRatioX, aspectRatioY);
		imageView.setGuidelines(1);

		final Button rotateButton = (Button) findViewById(R.id.Button_rotate);
		rotateButton
				.setOnClickListener(new ImageRotateClickListener(this, imageView));

		final Button cropButton = (Button) findViewById(R.id.Button_crop);
		cropButton
				.setOnClickListener(new ImageCropClickListener(this, imageView));
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
