/*
 * Reads a QR code from camera preview frames, or from a picture file when a path is given, and
 * then acts on its text. The camera opens in onResume and closes in onPause. The preview starts
 * only once both the camera and the surface exist, and each single-frame callback is decoded in
 * turn. The first text found closes the camera and ends the activity.
 */
package com.nd.moyubox.utils.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.acticity.WebDisplayBaseActivity;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描二维码。
 * <p>
 * Extras: "info" the title shown above the preview; "isReturn" true hands the text back to the
 * caller as RESULT_OK with extra "data"; otherwise a web address opens in WebDisplayActivity and any
 * other text is shown. "path" names a picture file that is decoded instead of camera frames.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	public static final String EXTRA_PATH = "path";

	/**
	 * One reader serves every decode. decode resets it after each attempt, and its hints are set
	 * once in onPauseAction.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * The camera may open before or after the surface is created, so startPreview checks this
	 * flag.
	 */
	private boolean hasSurface = false;
	private boolean returnResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.capture);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onPauseAction() {
		returnResult = getIntent().getBooleanExtra("isReturn", false);
		String info = getIntent().getStringExtra("info");
		if (info != null) {
			((TextView) findViewById(R.id.tv_title)).setText(info);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);

		// Decodes only QR codes, reads their text as UTF-8 and spends more effort per image to
		// miss fewer codes.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);

		String path = getIntent().getStringExtra(EXTRA_PATH);
		if (path != null) {
			// A picture is decoded at once. A miss shows a toast and leaves the screen open with
			// no camera.
			decodeFile(path);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No camera is opened when a picture path was given or when the activity is already
		// finishing, for example after decodeFile found a code.
		if (!isFinishing() && getIntent().getStringExtra(EXTRA_PATH) == null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// The camera is released on each pause and opened again in onResume.
		closeCamera();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Each frame is decoded; a frame without a code asks for the next one.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Wraps the whole preview frame, not mirrored; the first width * height bytes are read as
		// luminance.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false));
		if (text != null) {
			handleResult(text);
		} else {
			// A one-shot callback delivers a single frame, so the next one has to be asked for
			// here.
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void openCamera() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
			ToastUtils2.showToast(this, "无法打开摄像头");
			return;
		}
		startPreview();
	}

	/**
	 * Starts once both the camera and the preview surface are there.
	 */
	private void startPreview() {
		// Both openCamera and surfaceCreated call this, and whichever runs second starts the
		// preview.
		if (camera == null || !hasSurface) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (java.io.IOException e) {
			ToastUtils2.showToast(this, "无法打开摄像头");
			return;
		}
		camera.startPreview();
		camera.setOneShotPreviewCallback(this);
	}

	private void closeCamera() {
		if (camera != null) {
			// Clears the callback before stopping, so no frame reaches onPreviewFrame after the
			// camera is released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void decodeFile(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		String text = null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// One int per pixel; for example, a 1000 x 800 picture needs 800000 ints.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			text = decode(new RGBLuminanceSource(width, height, pixels));
		}
		if (text != null) {
			handleResult(text);
		} else {
			ToastUtils2.showToast(this, "未识别到二维码");
		}
	}

	/**
	 * The QR code's text, or null when the picture holds none.
	 */
	private String decode(LuminanceSource source) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Runs after a hit or a miss, so no state from one image carries into the next decode.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		closeCamera();
		if (returnResult) {
			Intent data = new Intent();
			data.putExtra("data", text);
			setResult(RESULT_OK, data);
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, WebDisplayActivity.class);
			intent.putExtra(WebDisplayBaseActivity.EXTRA_NEWS_URL, text);
			startActivity(intent);
		} else {
			ToastUtils2.showToast(this, getString(R.string.scan_result) + text);
		}
		// Every branch ends here; with isReturn the result is set before finishing.
		finish();
	}
}
