/*
 * Covers the picture screens: the full-screen pager, the gallery picker and preview, the
 * camera-to-cropper path, the background cropper, the doodle board, the QR scanner and handwriting
 * delete. Gallery serves MediaStore queries from the static IMAGES list. picture() writes blank
 * bitmaps into the cache dir for the screens to read. Tests launch each activity with the extras
 * its callers use, drive it through clicks, touches, camera callbacks or activity results, and
 * read the result code and result intent.
 */
package com.nd.moyubox.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.acticity.DrawActivity;
import com.nd.moyubox.ui.acticity.ImageCropperActivity;
import com.nd.moyubox.ui.acticity.ImagePagerActivity;
import com.nd.moyubox.ui.acticity.ImageSelectorActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.ui.acticity.ShowOriPicActivity;
import com.nd.moyubox.utils.config.AppConstants;
import com.nd.moyubox.utils.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mars.talktools.paint.stroke.EraserStroke;
import mars.talktools.paint.stroke.PenStroke;
import mars.talktools.paint.view.ADrawView;
import standin.backend.StandInServer;

/** Pictures: the full-screen pager, the gallery and preview, the camera, drawing, cropping and the QR camera. */
public class PicturesJobsTest extends AppTest {

	/** The device gallery (MediaStore's images), holding the given files with their MIME types. */
	public static class Gallery extends QueryProvider {
		/**
		 * Static so the provider created by Robolectric can see it. Tests clear it first because
		 * it persists across tests.
		 */
		static final List<String[]> IMAGES = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row per image whose MIME type equals args[0]. Each row holds id i + 1,
			// the file name, the path and the size, in that column order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < IMAGES.size(); i++) {
				String[] image = IMAGES.get(i);
				if (args[0].equals(image[1])) {
					cursor.addRow(new Object[] { i + 1, new File(image[0]).getName(), image[0], new File(image[0]).length() });
				}
			}
			return cursor;
		}
	}

	/**
	 * Writes a blank width × height bitmap, compressed at quality 90, into the cache dir and
	 * returns the file.
	 */
	private File picture(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
		out.close();
		return file;
	}

	@Test
	public void chatPicturesOpenFullScreenAtTheTappedOneAndLoadFromTheServer() throws Exception {
		signIn("alice");
		// The list as the chat hands it over: only picture messages become pages.
		ArrayList<ChatItem> chat = new ArrayList<ChatItem>();
		// Paths starting with "/" become picture messages (mtype 1) and text becomes mtype 0. Only
		// the two pictures become pages, and MSG_POSITION names the second, hence "2/2".
		for (String msg : new String[] { "/chat/1.png", "在吗", "/chat/2_sm.png" }) {
			ChatItem item = new ChatItem();
			item.mtype = msg.startsWith("/") ? 1 : 0;
			item.msg = msg;
			chat.add(item);
		}
		Intent intent = new Intent(app, ImagePagerActivity.class).putExtra("MSG_ARRAY", chat).putExtra("MSG_POSITION", "/chat/2_sm.png");
		ImagePagerActivity pager = launch(ImagePagerActivity.class, intent);
		TextView title = (TextView) pager.findViewById(R.id.tv_title);
		assertEquals("2/2", title.getText().toString());
		ViewGroup pages = (ViewGroup) pager.findViewById(R.id.pager);
		assertEquals(2, pages.getChildCount());
		// Both pages fetch their picture from the server; the wait lasts until each page's loading
		// view is gone.
		waitFor(() -> pages.getChildAt(0).findViewById(R.id.loading).getVisibility() == View.GONE
				&& pages.getChildAt(1).findViewById(R.id.loading).getVisibility() == View.GONE);

		((android.support.v4.view.ViewPager) pages).setCurrentItem(0);
		assertEquals("1/2", title.getText().toString());
		// Tapping the picture closes the pager.
		pages.getChildAt(0).findViewById(R.id.image).performClick();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void aGalleryPictureIsPickedAndPreviewedBeforeUse() throws Exception {
		File photo = picture("photo.jpg", 60, 40, Bitmap.CompressFormat.JPEG);
		Gallery.IMAGES.clear();
		Gallery.IMAGES.add(new String[] { picture("shot.png", 10, 10, Bitmap.CompressFormat.PNG).getPath(), "image/png" });
		Gallery.IMAGES.add(new String[] { photo.getPath(), "image/jpeg" });
		// Registering under MediaStore.AUTHORITY routes the app's image queries to Gallery.
		Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

		ImageSelectorActivity gallery = launch(ImageSelectorActivity.class, new Intent(app, ImageSelectorActivity.class));
		GridView grid = (GridView) gallery.findViewById(R.id.gd_image);
		// Only the JPEG row reaches the grid, so the app's query matches just that MIME type.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		// The picked file's path comes back under REAL_PATH.
		String picked = shadowOf(gallery).getResultIntent().getStringExtra("REAL_PATH");
		assertEquals(photo.getPath(), picked);

		// Preview in edit mode, as the feedback and chat screens open it: "use" hands the path back.
		Bundle extras = new Bundle();
		extras.putString("ADDRESS", picked);
		extras.putString("MODE", "MODE_EDIT");
		ShowOriPicActivity preview = launch(ShowOriPicActivity.class, new Intent(app, ShowOriPicActivity.class).putExtras(extras));
		preview.findViewById(R.id.tv_action).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		assertEquals(picked, shadowOf(preview).getResultIntent().getStringExtra("IMG_PATH"));
		// Without the edit mode it only shows the picture.
		preview = launch(ShowOriPicActivity.class, new Intent(app, ShowOriPicActivity.class).putExtra("ADDRESS", picked));
		assertEquals("查看原图", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.tv_action).getVisibility());
	}

	@Test
	public void cameraPhotoGoesToTheAvatarCropperWhenACameraAppIsThere() throws Exception {
		StandInServer.Account alice = signIn("alice");
		PersonalMessageActivity profile = launch(PersonalMessageActivity.class,
				new Intent(app, PersonalMessageActivity.class).putExtra(PersonalMessageActivity.USER_KEY_EXTRA, alice.ukey));
		// Waits for the profile request ("2-1") before tapping the avatar.
		waitFor(() -> last("2-1") != null);
		profile.findViewById(R.id.image_ave1).performClick();
		android.app.Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no app able to take ACTION_IMAGE_CAPTURE, the camera button only shows a toast and
		// the chooser stays open.
		assertEquals(app.getString(R.string.error_unworkmachine), ShadowToast.getTextOfLatestToast());
		assertTrue(choose.isShowing());

		// Registering a ResolveInfo makes the capture intent resolvable, so the next tap closes
		// the chooser and starts the camera.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		choose.findViewById(R.id.button2).performClick();
		assertTrue(!choose.isShowing());
		Intent camera = nextStarted(profile);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes its shot where it was told to.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo is written to the EXTRA_OUTPUT path, and the result carries no data. The app
		// has to read the file it named.
		File shot = new File(output.getPath());
		FileOutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropper = nextStarted(profile);
		assertEquals(ImageCropperActivity.class.getName(), cropper.getComponent().getClassName());
		assertEquals(shot.getPath(), cropper.getStringExtra(ImageCropperActivity.EXTRA_IMAGE_PATH));
		// The cropper gets the photo's path and is asked for an x size of 150.
		assertEquals(150, cropper.getIntExtra(ImageCropperActivity.EXTRA_IMAGE_X, 0));
	}

	@Test
	public void backgroundPictureIsRotatedAndCroppedToItsWideShape() throws Exception {
		// As the personal weibo page opens the cropper for its background: 500 x 300.
		Bundle extras = new Bundle();
		// A 100 × 200 picture, to be cropped for a 500 × 300 target.
		extras.putString("IMAGE_PATH", picture("tall.png", 100, 200, Bitmap.CompressFormat.PNG).getPath());
		extras.putInt("IMAGE_X", 500);
		extras.putInt("IMAGE_Y", 300);
		ImageCropperActivity cropper = launch(ImageCropperActivity.class, new Intent(app, ImageCropperActivity.class).putExtras(extras));
		// Rotating first makes the picture 200 wide and 100 high. The widest 5:3 window is 100 × 5
		// / 3 ≈ 166 wide. 166 / 100 = 1.66 is within 0.02 of 1.667.
		cropper.findViewById(R.id.Button_rotate).performClick();
		cropper.findViewById(R.id.Button_crop).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("IMAGE_PATH"));
		// The rotated picture is 200 wide and 100 high; the widest 5:3 window is 166 x 100.
		assertEquals(100, cropped.getHeight());
		assertEquals(5f / 3, cropped.getWidth() / (float) cropped.getHeight(), 0.02);
	}

	private static void stroke(ADrawView board, float x) {
		// A down, move and up gesture at fixed times, starting at x and moving 60 to the right.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 30, 80, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 60, 60, 0));
	}

	@Test
	public void doodleWithColourSizeAndEraserIsSavedForTheChat() throws Exception {
		// As the chat bar opens the doodle board.
		DrawActivity draw = launch(DrawActivity.class, new Intent(app, DrawActivity.class).putExtra("HANDCODE", 2));
		ADrawView board = (ADrawView) draw.findViewById(R.id.aDrawView);
		// Opening the size picker and setting 20 gives strokes 20 wide. The colour picker's
		// progress 15 picks COLOR_PALETTE[1].
		draw.findViewById(R.id.iv_paint_painsize).performClick();
		((SeekBar) draw.findViewById(R.id.sb_picksize)).setProgress(20);
		draw.findViewById(R.id.iv_paint_paintcolor).performClick();
		((SeekBar) draw.findViewById(R.id.sb_pickcolor)).setProgress(15);
		stroke(board, 20);
		// Strokes made after the eraser is chosen are EraserStroke objects, so the second stroke
		// is one.
		draw.findViewById(R.id.iv_paint_erase).performClick();
		stroke(board, 40);
		// Reads the board's private "strokes" list and the first stroke's "paint" to check the pen
		// settings.
		List<?> strokes = (List<?>) field(board, "strokes");
		PenStroke pen = (PenStroke) strokes.get(0);
		android.graphics.Paint paint = (android.graphics.Paint) field(pen, "paint");
		assertEquals(AppConstants.COLOR_PALETTE[1], paint.getColor());
		assertEquals(20f, paint.getStrokeWidth(), 0);
		assertTrue(strokes.get(1) instanceof EraserStroke);

		// Robolectric runs no frames: the board is drawn here as the screen would draw it.
		board.draw(new android.graphics.Canvas());
		// Saving finishes with RESULT_OK. "DRAW_FLAG" names a file holding a bitmap the size of
		// the board.
		draw.findViewById(R.id.tv_action).performClick();
		assertTrue(draw.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(shadowOf(draw).getResultIntent().getStringExtra("DRAW_FLAG"));
		assertNotNull(saved);
		assertEquals(board.getWidth(), saved.getWidth());
		assertEquals(board.getHeight(), saved.getHeight());
	}

	@Test
	public void codeSeenByTheCameraOfTheMainScreensScannerIsShown() throws Exception {
		signIn("alice");
		// As the main screen's QR button opens it: no picture, the camera.
		CaptureActivity capture = launch(CaptureActivity.class, new Intent(app, CaptureActivity.class));
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Robolectric surfaces never call their callbacks. Calling surfaceCreated here opens the
		// camera and starts the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Camera camera = (Camera) field(capture, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// One preview frame: the luminance plane of a QR code, then the colour planes.
		BitMatrix code = new QRCodeWriter().encode("MOYU-8831", BarcodeFormat.QR_CODE, size.width, size.height);
		// A preview frame of width × height × 3 / 2 bytes. Only the luminance plane is filled: 0
		// for dark modules and 255 for light ones. The colour planes stay zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// Delivers the frame, then runs the main looper so the decode result is handled. The
		// result is shown in a toast, after which the screen finishes and releases the camera.
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.scan_result) + "MOYU-8831", ShadowToast.getTextOfLatestToast());
		assertTrue(capture.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void redoInHandwritingDeletesOnlyTheCharacterBeforeTheCursor() throws Exception {
		// HANDCODE 1 opens handwriting mode. With the cursor at 2 in "你好吗", redo deletes 好,
		// leaving "你吗" with the cursor at 1.
		DrawActivity draw = launch(DrawActivity.class, new Intent(app, DrawActivity.class).putExtra("HANDCODE", 1));
		EditText input = (EditText) draw.findViewById(R.id.et_input);
		input.setText("你好吗");
		input.setSelection(2);
		draw.findViewById(R.id.iv_paint_redo).performClick();
		assertEquals("你吗", input.getText().toString());
		assertEquals(1, input.getSelectionEnd());
	}
}
