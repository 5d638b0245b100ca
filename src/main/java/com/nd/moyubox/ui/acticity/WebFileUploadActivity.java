/*
 * Hosts a JavaScript-enabled WebView that opens a vote page and lets it upload files. onCreate
 * takes the host from the saved base URL and loads the page with agent, an encoded signature and
 * the device id in the query. buildFileChooserIntent offers any openable file plus camera, video
 * and sound capture, and the camera intent also records where its photo will be written.
 * onActivityResult hands the chosen Uri, or null, to filePathCallback and then clears it. The
 * callback must therefore be set before the chooser is started with fileChooserRequestCode.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

import java.io.File;
import java.net.URLEncoder;

public class WebFileUploadActivity extends BaseActivity {
	protected WebView webView;
	/**
	 * One-shot receiver for the upload result; null when no upload is waiting.
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * Path where the last camera intent asked for the photo to be saved; read back when the camera
	 * returns no intent.
	 */
	String cameraImagePath;
	int fileChooserRequestCode = 1;
	boolean pendingUpload = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_file_upload);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(new FileUploadWebViewClient(this));
		webView.setWebChromeClient(new FileUploadChromeClient(this));

		webView.requestFocus();

		// With the preference baseUrl set, the page comes from that server.
		String baseUrl = PreferenceHelper.getInstance().getString(this, PreferenceHelper.KEY_BASE_URL);
		String host = StringUtils.isBlank(baseUrl) ? "http://203.0.113.15:7070" : baseUrl.replaceFirst("^(\\w+://[^/]+).*$", "$1");
		// The signature is Base64 and URL encoded, while the device id is appended as it is.
		String urlContact = host + "/act/vote2015/index/?a=portal.example&agent=0&hzsid="
				+ encodeForUrl(CommonApplication.getInstance()
						.getSignature())
				+ "&imei=" + CommonUtil.getInstance().getUniqueId(this);

		webView.loadUrl(urlContact);
	}

	public String encodeForUrl(String param) {
		if (param == null || "".equals(param))
			return "";
		return URLEncoder.encode(Base64.encodeToString(param.getBytes(),
				Base64.DEFAULT));
	}

	final Intent buildFileChooserIntent() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		// The chooser lists the capture apps as extra choices next to the generic get-content
		// intent, which accepts any MIME type.
		Intent chooser = createChooser(createCameraIntent(),
				createVideoIntent(), createAudioIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);

		return chooser;
	}

	private Intent createChooser(Intent... Intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);

		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, Intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");

		return chooser;
	}

	private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		File externalDataDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File cameraDataDir = new File(externalDataDir.getAbsolutePath()
				+ File.separator + "browser-photos");

		// Creates the folder if it is absent; an existing folder is left as it is.
		cameraDataDir.mkdirs();

		// Each call picks a new file named after the current time in milliseconds, such as
		// "<millis>.jpg", so cameraImagePath always refers to the most recently built chooser.
		cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg";

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraImagePath)));

		return cameraIntent;
	}

	private Intent createVideoIntent() {
		Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		return videoIntent;
	}

	private Intent createAudioIntent() {
		Intent soundIntent = new Intent(
				"android.provider.MediaStore.RECORD_SOUND");
		return soundIntent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Results with another request code, or with no callback waiting, are ignored.
		if (requestCode == fileChooserRequestCode && filePathCallback != null) {
			Uri results = null;

			if (intent != null) {
				if (resultCode == Activity.RESULT_OK) {
					results = intent.getData();
				}
			}

			// Handles the camera case, where OK arrives with no intent because the photo was
			// written to the EXTRA_OUTPUT path. The photo is then taken from cameraImagePath if
			// that file exists.
			if (results == null && intent == null && resultCode == Activity.RESULT_OK) {
				File cameraFile = new File(cameraImagePath);

				if (cameraFile.exists()) {
					results = Uri.fromFile(cameraFile);
				}
			}

			if (results != null) {
				filePathCallback.onReceiveValue(results);
			} else {
				// Passing null still answers the callback and tells the page the choice was
				// cancelled.
				filePathCallback.onReceiveValue(null);
			}

			// Cleared so that a later result cannot be delivered to the same callback a second
			// time.
			filePathCallback = null;
		}

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isWork = true;
		// When the WebView has history, back navigates inside it, except on the local asset index
		// page, where it closes the activity. Without history the key goes to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (webView == null || !webView.canGoBack())
				return isWork;
			try {
				if (webView.getUrl().equals("file:///android_asset/webmiss/index.html")) {
					finish();
				} else {
					webView.goBack();
				}
			} catch (Exception e) {
				// If reading the URL fails, the key falls back to the base class, and the base
				// class's result is returned.
				isWork = super.onKeyDown(keyCode, event);
			}
			return isWork;
		}
		return super.onKeyDown(keyCode, event);
	}
}
