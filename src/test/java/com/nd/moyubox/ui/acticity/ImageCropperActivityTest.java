/*
 * Builds a 200 by 100 PNG, opens it in ImageCropperActivity and checks the square crop window that
 * CropEdge holds as static edge values. The window starts as the largest centred square. Cropping
 * returns those pixels in image coordinates and sets RESULT_OK with a path. Dragging a corner
 * resizes the window while keeping its width and height equal.
 */
package com.nd.moyubox.ui.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.cropper.cropwindow.edge.CropEdge;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The square crop window over a picture and the part of the picture it returns. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropperActivityTest {

	@Test
	public void squareWindowCropsTheMiddleOfAWidePictureAndStaysSquareWhenResized() throws Exception {
		// 200 x 100: red, then a green square in the middle, then blue.
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				// Columns 0 to 49 are red, 50 to 149 green and 150 to 199 blue, so the middle 100
				// by 100 square is all green.
				image.setRGB(x, y, x < 50 ? 0xFF0000 : x < 150 ? 0x00FF00 : 0x0000FF);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
		ImageIO.write(image, "png", file);

		Intent intent = new Intent().putExtra(ImageCropperActivity.EXTRA_IMAGE_PATH, file.getPath());
		ImageCropperActivity activity = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
		View cropView = activity.findViewById(R.id.CropImageView);
		assertTrue(cropView.getWidth() > 0);
		// The picture fills the width, so the largest square is as high as the picture, centred.
		float side = cropView.getWidth() / 2f;
		// A tolerance of 1 px absorbs rounding in the scaling.
		assertEquals(side, CropEdge.getWidth(), 1);
		assertEquals(side, CropEdge.getHeight(), 1);
		assertEquals(cropView.getWidth() / 4f, CropEdge.LEFT.getValue(), 1);

		activity.findViewById(R.id.Button_crop).performClick();
		// The crop is in picture pixels: the square spans image x 50 to 149, so both corners are
		// green.
		assertEquals(100, activity.bitmap.getWidth());
		assertEquals(100, activity.bitmap.getHeight());
		assertEquals(Color.GREEN, activity.bitmap.getPixel(0, 0));
		assertEquals(Color.GREEN, activity.bitmap.getPixel(99, 99));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result intent returns a path under the same EXTRA_IMAGE_PATH key.
		assertNotNull(shadowOf(activity).getResultIntent().getStringExtra(ImageCropperActivity.EXTRA_IMAGE_PATH));

		// Dragging the top-left corner in by 40 px keeps the window square.
		float left = CropEdge.LEFT.getValue();
		float top = CropEdge.TOP.getValue();
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0));
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, left + 40, top + 40, 0));
		cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, left + 40, top + 40, 0));
		// Starting at the corner and moving 40 px in both directions moves the left edge by 40 and
		// shrinks the side to W/2 − 40.
		assertEquals(left + 40, CropEdge.LEFT.getValue(), 1);
		assertEquals(side - 40, CropEdge.getWidth(), 1);
		assertEquals(CropEdge.getWidth(), CropEdge.getHeight(), 1);
	}
}
