/*
 * Displays a local image file and, in edit mode, lets the user send its path back to the caller as
 * the activity result. onCreate runs the three hooks in order: onResumeAction reads the path from
 * the ADDRESS extra, onPauseAction finds the views, and onDestroyAction wires clicks, picks the
 * mode and starts the image load, so each step depends on the one before.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mars.android.image.SmartImageView;
import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 查看原图Activity
 */
public class ShowOriPicActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {
	private SmartImageView imageView;
	
	private Bitmap bitmap;
	private String imagePath;
	private TextView actionView;
	
	/**
	 * The caller passes the path under addressKey and the mode under modeKey, and the path is
	 * returned under imagePathKey. Only the value of modeEditKey selects edit mode; any other
	 * value, or none, means read-only.
	 */
	public static final String modeKey = "MODE";
	public static final String modeReadValue = "MODE_READ";
	public static final String modeEditKey = "MODE_EDIT";
	public static final String imagePathKey = "IMG_PATH";
	public static final String addressKey = "ADDRESS";
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_oripic);
		super.onCreate(savedInstanceState);
		
		onResumeAction();
		onPauseAction();
		onDestroyAction();
	}

	@Override
	public void onResumeAction() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so the caller must supply a
		// bundle or this throws.
		imagePath = bundle.getString(addressKey);
	}

	@Override
	public void onPauseAction() {
		imageView = (SmartImageView) findViewById(R.id.image);
		actionView = (TextView) findViewById(R.id.tv_action);
	}

	@Override
	public void onDestroyAction() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_action).setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String mode = bundle.getString(modeKey);
		if (mode != null && mode.equals(modeEditKey)) {
			((TextView) findViewById(R.id.tv_title)).setText("");
			actionView.setVisibility(View.VISIBLE);
			actionView.setOnClickListener(this);
		} else {
			((TextView) findViewById(R.id.tv_title)).setText("查看原图");
			// INVISIBLE hides the action but keeps its space in the layout.
			actionView.setVisibility(View.INVISIBLE);
		}


		// When no path was passed, loading is skipped and the image view stays empty.
		if (imagePath != null) {
			ImageLoader.getInstance().displayImage(FileUriUtils.fromFile(imagePath),
					imageView);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageView.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_action:
			// 将图片路径传回上一个页面
			try {
				Intent data = new Intent();
				data.putExtra(imagePathKey, imagePath);
				// A null path makes new File throw, so the catch closes the screen without setting
				// a result, and the caller gets RESULT_CANCELED.
				if (!new File(imagePath).exists()) {
					onBackPressed();
				}

				setResult(RESULT_OK, data);
				onBackPressed();
			} catch (Exception e) {
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}
}
