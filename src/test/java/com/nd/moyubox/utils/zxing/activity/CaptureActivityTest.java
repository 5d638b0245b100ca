/*
 * Drives the QR capture screen without a camera. qrPicture renders text as a QR code into a PNG in
 * the cache directory, and CaptureActivity is launched with that file's path in EXTRA_PATH. One
 * test follows the round trip from the recharge screen, through the capture result and back into
 * the card number field. The other checks that a web address opens the web screen, and that a
 * picture holding no code leaves the capture screen open and shows a toast.
 */
package com.nd.moyubox.utils.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.RechargeChannelCzkActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.acticity.WebDisplayBaseActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A QR picture decoded by the capture screen fills the recharge card number. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private static File qrPicture(String text) throws Exception {
		// The UTF-8 character set hint lets the encoder write the non-ASCII character in the card
		// text; without it the text would be encoded in the writer's default character set.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Each module set in the matrix becomes a black pixel and every other pixel a
				// white one, giving the decoder a plain two-tone image.
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	public void scannedCardNumberIsReturnedToTheRechargeScreen() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("ukey", "u1");
		extras.putString("account", "fish");
		extras.putFloat("amount", 50f);
		RechargeChannelCzkActivity recharge = Robolectric
				.buildActivity(RechargeChannelCzkActivity.class, new Intent().putExtras(extras)).setup().get();
		recharge.findViewById(R.id.recharge_tdcode).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(recharge).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

		// The capture intent is copied from the one the recharge screen started, so it keeps
		// whatever extras that intent carried, and only the picture path is added.
		Intent intent = new Intent(scan.intent).putExtra(CaptureActivity.EXTRA_PATH, qrPicture("1234567890123456 卡").getPath());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// A successful decode makes the capture screen finish during setup with RESULT_OK, with no
		// further input needed.
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

		// Hands the capture result back to the recharge screen against its original request, as
		// the system would when the capture screen closes.
		shadowOf(recharge).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("1234567890123456 卡", ((EditText) recharge.findViewById(R.id.recharge_number_et)).getText().toString());
	}

	@Test
	public void scannedWebAddressOpensTheWebPageAndAPictureWithoutCodeKeepsScanning() throws Exception {
		Intent intent = new Intent().putExtra(CaptureActivity.EXTRA_PATH, qrPicture("http://127.0.0.1/news/1").getPath());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		Intent web = shadowOf(capture).getNextStartedActivity();
		assertEquals(WebDisplayActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/news/1", web.getStringExtra(WebDisplayBaseActivity.EXTRA_NEWS_URL));

		File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
		// A new TYPE_INT_RGB image has every pixel zero, which is black, so the file holds no code
		// to find.
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", blank);
		capture = Robolectric.buildActivity(CaptureActivity.class,
				new Intent().putExtra(CaptureActivity.EXTRA_PATH, blank.getPath())).setup().get();
		// With no code found the screen stays open, and the toast can only be read after the main
		// looper has been idled.
		assertFalse(capture.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
	}
}
