/*
 * Composes a new forum post with an optional image. submitPost picks the route: with a recognised
 * image extension, the page's bitmap is compressed, base64-encoded and uploaded first, and the
 * upload callback is given the text, category and title; without one, the "[IMAGE]" marker is
 * stripped and the text goes straight to PostEditRequest with the application's stored publish ubb
 * and html. Images reach imagePath through the crop screen in onActivityResult, which also
 * previews them on the page.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.request.ImageUploadRequest;
import com.nd.moyubox.request.PostEditRequest;
import com.nd.moyubox.ui.widget.BBSpublishPage;
import com.nd.moyubox.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 发帖页面
 */
public class BBSPublishActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView backButton;

	BBSpublishPage publishPage;
	private String imagePath = "";// 获取到的图片信息
	boolean isReady = true;

	@Override
	protected boolean isPageTracked() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPauseAction() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("发帖");
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		publishPage = (BBSpublishPage) findViewById(R.id.bbs_publish);
		publishPage.setSwitcher(this);
		publishPage.setListener(new BBSPublishListener(this));
	}

	final void submitPost(String text, int sort, String title) {
		String ext = getImageExtension(imagePath); // 得到图片扩展名
		showProgressBar(true);
		if (ext != null) {
			ByteArrayOutputStream out = BitmapUtil.getInstance().compressBitmapUnder50kb(this, publishPage.getBitmap());
			// Reset only after getBitmap has been passed to the compressor, so the image is read
			// before it is cleared.
			publishPage.resetImage();
			String base64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			uploadPostImage(ext, base64, text, sort, title);
		} else {
			// For example, "hi[IMAGE]there" is posted as "hithere" when no image is attached.
			postText(text.replace("[IMAGE]", ""), sort, title);
		}
	}

	// 文件的回退按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 将获取到的图片转入剪裁页

		Bundle bundle = new Bundle();
		// 8043 returns a picked path under REAL_PATH, which is passed to ShowOriPicActivity in
		// edit mode under request 8044; the 8044 result's IMG_PATH is stored and shown on the
		// page.
		switch (requestCode) {
		case 8043:
			if (data != null && resultCode == RESULT_OK) {
				String path = data.getExtras().getString("REAL_PATH");
				bundle.putString("ADDRESS", path);
				bundle.putString("MODE", "MODE_EDIT");
				startActivityForResultWithAnim(BBSPublishActivity.this,ShowOriPicActivity.class, bundle,
						8044);
			}
			break;
		// 从图片编辑页获取到裁剪后的图片信息
		case 8044:
			if (data != null && resultCode == RESULT_OK) {
				imagePath = data.getExtras().getString("IMG_PATH");
				publishPage.showImage(imagePath);
			}
			break;
		}
	}

	public boolean isMediaDocumentUri(String uri) {
		// True when the media documents provider authority appears anywhere in the string.
		if (uri.indexOf("com.android.providers.media.documents") != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void postText(String text, int sort, String title) {
		// Takes ubb and html from the application's publishMsg, which must already be set when
		// this runs.
		PostEditRequest task = new PostEditRequest(this, "", CommonApplication
				.getInstance().publishMsg.ubb, CommonApplication.getInstance()
				.publishMsg.html, sort, title, text);
		task.execute(new BBSPublishCallback(this,this));
	}

	public void uploadPostImage(String ext, String base64, String content, int sort,
			String title) {
		ImageUploadRequest task = new ImageUploadRequest(this, ext, base64);
		task.execute(new BBSPublishCallback2(this,this, content, sort, title));
	}

	@Override
	protected void onDestroy() {
		publishPage.recycleBitmap();
		super.onDestroy();
	}

	/**
	 * Substring match in the order png, gif, jpg, bmp; "a.jpg" gives "jpg", and any other path,
	 * including the initial empty one, gives null and a text-only post.
	 */
	public String getImageExtension(String path) {
		String result = "";
		if (path.contains(".png")) {
			result = "png";
		} else if (path.contains(".gif")) {
			result = "gif";
		} else if (path.contains(".jpg")) {
			result = "jpg";
		} else if (path.contains(".bmp")) {
			result = "bmp";
		} else {
			return null;
		}

		return result;
	}

	public void onStopped() {
		// Clears the image path, so a later submit posts text only.
		imagePath = "";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity through registerMoyuReceiver; false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			registerMoyuReceiver();
		}
		return false;
	}

	public void registerMoyuReceiver() {
		finish();
	}
}
