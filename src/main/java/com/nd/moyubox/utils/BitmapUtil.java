package com.nd.moyubox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、缩放、压缩与Base64编码
 */
public class BitmapUtil {

	/**
	 * Upload limit of compressBitmapUnder50kb.
	 */
	private static final int MAX_UPLOAD_BYTES = 50 * 1024;

	private static BitmapUtil instance;

	public static BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil();
		}
		return instance;
	}

	/**
	 * Decodes the file at the largest power-of-two reduction that still keeps both sides at least
	 * reqWidth x reqHeight, e.g. 2000x1200 for 500x300 is read at 1/4.
	 */
	public Bitmap decodeSampledBitmapFromFile(Context context, String path, int reqWidth, int reqHeight)
			throws IOException {
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while one more halving still meets both limits. For 2000x1200 and 500x300:
		// 1000x600 fits (2), 500x300 fits (4), 250x150 does not, so 4. An image smaller than
		// requested stays at 1.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * JPEG, quality lowered in steps of 10 (not below 10) until the data is under 50 KB.
	 */
	public ByteArrayOutputStream compressBitmapUnder50kb(Context context, Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		// Gives up at quality 10 even if the data is still over 50 KB, so the result can exceed
		// the limit. At most ten passes (100 down to 10).
		while (stream.size() > MAX_UPLOAD_BYTES && quality > 10) {
			quality -= 10;
			// Without the reset, each new JPEG would be appended after the previous attempt.
			stream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
		return stream;
	}

	public String encodeBase64(ByteArrayOutputStream stream) {
		// DEFAULT breaks lines every 76 characters, unlike the NO_WRAP used for passwords.
		return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * PNG, as the avatar uploads declare.
	 */
	public String encodeBitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return encodeBase64(stream);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Keeps the aspect ratio.
	 */
	public static Bitmap resizeToWidth(Bitmap bitmap, int width) {
		// Integer division truncates: 1000x333 scaled to width 100 gives height 33. max keeps at
		// least 1, since createScaledBitmap rejects 0.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Keeps the aspect ratio.
	 */
	public static Bitmap resizeToHeight(Bitmap bitmap, int height) {
		int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The foreground drawn over the background at the same origin, in the background's size.
	 */
	public static Bitmap combineBitmaps(Bitmap background, Bitmap foreground) {
		Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0, 0, null);
		// Any part of the foreground beyond the background's size is cut off.
		canvas.drawBitmap(foreground, 0, 0, null);
		return result;
	}

	/**
	 * Saves as PNG in the "draw" cache folder and returns the file path, or null when it cannot be
	 * written.
	 */
	public static String saveBitmapToFile(Context context, Bitmap bitmap) {
		File file = new File(FileUtils.getCacheFolder(context, "draw"),
				FileUtils.createTimestampFileName("IMG", FileUtils.pngExtension));
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
