/*
 * Fills in the hooks of WebDisplayBaseActivity for a JavaScript-driven page. It exposes a
 * JavaScriptinterface to the page and supplies extra parameters: agent, device id and, for portal
 * pages, an encoded signature. It pushes results from activities it started back into the page by
 * loading javascript: URLs, and the REQUEST_* codes decide how each result is written back.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.util.Base64;
import android.view.View.OnClickListener;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.JavaScriptinterface;
import com.nd.moyubox.utils.CommonUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class WebDisplayActivity extends WebDisplayBaseActivity implements
		OnClickListener,NoticeListener {
	public static final int REQUEST_NEWS_DETAIL = 99;
	public static final int REQUEST_RELOAD = 100;
	public static final int REQUEST_JS_CALLBACK = 1321;
	public static final int REQUEST_PICTURES = 999;
	public static String EXTRA_CALLBACK = "PARM_CALLBACK";
	public static String EXTRA_CONTENT = "PARM_CONTENT";
	public JavaScriptinterface jsInterface;

	@Override
	public JavaScriptinterface registerMoyuReceiver() {
		jsInterface = new JavaScriptinterface(this);
		return jsInterface;
	}

	@Override
	public String checkSocketConnection() {
		return "js";
	}

	@Override
	public void startPageStatistics() {
		// loadnews('-1') is called only on pages whose URL contains "music".
		if (currentUrl.contains("music")) {
			webView.loadUrl("javascript:loadnews('-1')");
		}

	}

	@Override
	public void endPageStatistics() {

	}

	@Override
	public void releaseResources() {
		// Any exception from teardown, including a null jsInterface, is ignored.
		try {
			jsInterface.onDestory();
		} catch (Exception ex) {
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped.
		if (resultCode == RESULT_OK) {
			try {
				switch (requestCode) {
				case REQUEST_NEWS_DETAIL:
					if (data != null) {
						String theId = data.getStringExtra("id");
						webView.loadUrl("javascript:loadnews('" + theId + "')");
					}
					break;
				case REQUEST_RELOAD:
					if (data != null) {
						webView.reload();
					}
					break;
				case REQUEST_PICTURES:
					if (data != null) {
						String urls = data.getStringExtra("urls");
						String callback = data.getStringExtra("callback");
						StringBuffer builder = new StringBuffer();
						builder.append("javascript:");
						builder.append(callback);
						builder.append("('{pic:[");
						// Picture URLs arrive joined by "¤". Each one is quoted and followed by a
						// comma, and the last comma is then removed. Example: urls "a.jpg¤b.jpg"
						// with callback "show" loads javascript:show('{pic:["a.jpg","b.jpg"]}').
						String[] pictures = urls.split("¤");
						for (int i = 0; i < pictures.length; i++) {

							builder.append("\"");
							builder.append(pictures[i]);
							builder.append("\",");
						}
						builder.deleteCharAt(builder.length() - 1);
						builder.append("]}')");
						webView.loadUrl(builder.toString());
					}
					break;
				case REQUEST_JS_CALLBACK:
					// This case does not check data for null; any exception here is caught below
					// and the result is dropped silently.
					String functionName = data.getStringExtra(EXTRA_CALLBACK);
					String parm_content = data.getStringExtra(EXTRA_CONTENT);
					webView.loadUrl("javascript:" + functionName + "("
							+ parm_content + ")");
					break;
				default:
					break;
				}
			} catch (Exception ex) {
			}

		}

	}

	@Override
	public HashMap<String, Object> getExtraParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("agent", "0");
		params.put("imei", "" + CommonUtil.getInstance().getUniqueId(this));
		// The signature is added only when the URL contains "portal.example".
		if (currentUrl.contains("portal.example")) {
			params.put("hzsid", ""
					+ encodeParam(CommonApplication.getInstance()
							.getSignature()));
		}
		return params;
	}

	@Override
	public String encodeParam(String param) {
		if (param == null || "".equals(param))
			return "";
		// Applies Base64 and then URL encoding; null or empty input gives "". Base64.DEFAULT ends
		// its output with a newline, which URL encoding turns into %0A.
		return URLEncoder.encode(Base64.encodeToString(param.getBytes(),
				Base64.DEFAULT));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result reaches handleActivityResult after the base class has handled it.
		this.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
