/*
 * Base screen that shows a web page in a WebView; subclasses supply extra URL parameters, a
 * JavaScript interface and cleanup. The lifecycle hooks do more than their names say.
 * onResumeAction picks the URL from a deep link or intent extras, and onPauseAction looks up the
 * views. onDestroyAction wires click listeners, configures the WebView and loads the page, so both
 * of the others must run before it. WebDisplayViewClient and WebDisplayChromeClient update
 * currentUrl and progressBar as pages load, and LoginReceiver reopens the page after a login
 * broadcast.
 */
package com.nd.moyubox.ui.acticity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.JavaScriptinterface;
import com.nd.moyubox.ui.widget.CustomProcessBar;
import com.nd.moyubox.utils.DensityUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class WebDisplayBaseActivity extends BaseActivity implements
	View.OnClickListener, ActivityActionCallbacks {

    /**
     * Intent extra keys read by onResumeAction and written by LoginReceiver: the page address, the
     * header text, and whether the title bar shows.
     */
    public static final String EXTRA_NEWS_URL = "NEWS_URL";
    public static final String EXTRA_NEWS_TITLE = "NEWS_TITLE";
    public static final String EXTRA_NEWS_TITLE_STYLE = "NEWS_TITLE_STYLE";

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    /**
     * Host suffixes that isOwnDomainUrl accepts for deep-linked URLs.
     */
    public static final String DOMAIN_91 = "91.com";
    public static final String DOMAIN_99 = "99.com";

    /**
     * Only the scheme of this URI is compared, so a deep link with the same scheme is accepted
     * whatever its host.
     */
    private static final Uri WEBDISPLAY_URI = Uri.parse("moyubox://webdisplay");

    /** 要显示的网页  */
    protected WebView webView;
    /**
     * Holds the layout0 view, which is shown when showTitleBar is set and hidden otherwise;
     * tapping it reloads currentUrl.
     */
    protected RelativeLayout errorLayout;
    protected RelativeLayout webViewContainer;

    /**
     * 当前最新的url
     */
    protected String currentUrl;

    /**
     * intent当前启动的url
     */
    protected String originalUrl = null;

    /**
     * 进度条
     */
    protected CustomProcessBar progressBar;

    /**
     * Set in onResumeAction from the EXTRA_NEWS_TITLE_STYLE extra, which defaults to true, and
     * forced off when the URL contains acthz=1.
     */
    protected boolean showTitleBar = false;

    /**
     * Header text for tv_title; onResumeAction replaces null with an empty string.
     */
    protected String title = "";

    protected TextView backButton;

    /**
     * Registered in onStopped and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// The layout is set before super.onCreate, and onStopped then registers loginReceiver for this
	// instance.
	setContentView(R.layout.activity_webdisplay);
	super.onCreate(savedInstanceState);
	onStopped();
    }

    @Override
    public void onResumeAction() {
	Intent intent = getIntent();
	// A deep link takes priority over extras. Its url query parameter is kept only when
	// isOwnDomainUrl accepts it; otherwise currentUrl becomes null and the activity finishes
	// below.
	if (intent.getData() != null) {
	    Uri uri = getIntent().getData();
	    if (uri != null
		    && WEBDISPLAY_URI.getScheme().equals(uri.getScheme())) {
		currentUrl = uri.getQueryParameter("url");
		if (currentUrl != null && !isOwnDomainUrl(currentUrl)) {
		    currentUrl = null;
		}
	    }
	} else if (getIntent().hasExtra(EXTRA_NEWS_URL)) {
	    currentUrl = getIntent().getStringExtra(EXTRA_NEWS_URL);
	    title = getIntent().getStringExtra(EXTRA_NEWS_TITLE);
	    showTitleBar = getIntent().getBooleanExtra(EXTRA_NEWS_TITLE_STYLE,
	    true);
	}
	// acthz=1 anywhere in the URL hides the title bar even when the extra asked for it.
	if (currentUrl != null && currentUrl.contains("acthz=1")) {
	    showTitleBar = false;
	}
	// A missing or empty URL marks the activity inactive and finishes it. originalUrl keeps the
	// address from before buildUrl so that LoginReceiver can reopen it.
	if (currentUrl != null && !"".equals(currentUrl)) {
	    if (title == null) {
		title = "";
	    }
	    originalUrl = currentUrl;
	    currentUrl = buildUrl(currentUrl);
	} else {
	    isActive = false;
	    finish();
	}
    }

    /**
	 * 对url进行处理
	 * 处理内容：
	 * 1、 判断是否带http 或者https前缀，否则加http
	 * 2、自带参数 用基类自带的方法添加
	 * @param url
	 */
    protected String buildUrl(String url) {
	StringBuffer stringBuffer = new StringBuffer();

	if (url.contains(HTTP_PREFIX) || url.contains(HTTPS_PREFIX)) {
	    stringBuffer.append(url != null ? url : "");
	} else {
	    stringBuffer.append(HTTP_PREFIX).append(url != null ? url : "");
	}

	if (url != null && getExtraParams() != null) {
	    // HashMap iteration order is unspecified, so with several params their order in the URL is
	    // not fixed; only the first one gets "?" when none is present yet.
	    for (Map.Entry<String, Object> entry : getExtraParams().entrySet()) {
		if (!stringBuffer.toString().contains("?")) {
		    stringBuffer.append("?");
		    stringBuffer.append(entry.getKey()).append("=")
			.append(entry.getValue());
		} else {
		    stringBuffer.append("&");
		    stringBuffer.append(entry.getKey()).append("=")
			.append(entry.getValue());
		}
	    }
	}

	return stringBuffer.toString();
    }

    private boolean isOwnDomainUrl(String url) {
	String target = (url.contains(HTTP_PREFIX) || url.contains(HTTPS_PREFIX)) ? url
		: HTTP_PREFIX + url;
	Uri parsed = Uri.parse(target.trim());
	String scheme = parsed.getScheme();
	String host = parsed.getHost();
	// Strings that Uri.parse cannot split into a scheme and a host are rejected.
	if (scheme == null || host == null) {
	    return false;
	}
	// Lower-casing with Locale.US avoids locale-specific case rules such as the Turkish dotless i.
	scheme = scheme.toLowerCase(Locale.US);
	if (!"http".equals(scheme) && !"https".equals(scheme)) {
	    return false;
	}
	host = host.toLowerCase(Locale.US);
	return host.equals(DOMAIN_91) || host.endsWith("." + DOMAIN_91)
		|| host.equals(DOMAIN_99) || host.endsWith("." + DOMAIN_99);
    }

    /**
     * Base64-encodes the platform-default bytes of param, then URL-encodes the result; null or
     * empty input gives an empty string. Base64.DEFAULT adds a line break every 76 characters and
     * at the end, and URLEncoder turns each one into %0A.
     */
    public String encodeParam(String param) {
	return (param != null && !"".equals(param)) ? URLEncoder
		.encode( Base64.encodeToString(
			param.getBytes(), Base64.DEFAULT)): "";
    }

    @Override
    public void onPauseAction() {
	// Looks up the views used by onDestroyAction and by the WebView clients, so it must run before
	// onDestroyAction.
	webViewContainer = (RelativeLayout)findViewById(R.id.mWebView_ll);
	errorLayout = (RelativeLayout) findViewById(R.id.layout0);
	webView = (WebView) findViewById(R.id.webview);
	progressBar = (CustomProcessBar) findViewById(R.id.processbar);
	backButton = (TextView) findViewById(R.id.web_back);
    }

    @Override
    public void onDestroyAction() {
	// Wires the buttons, lays out the title bar, configures the WebView and loads currentUrl. It
	// needs the views from onPauseAction and the URL and title from onResumeAction.
	findViewById(R.id.iv_back).setOnClickListener(this);
	findViewById(R.id.tv_close).setOnClickListener(this);
	backButton.setOnClickListener(this);
	// When the title bar is shown, the floating back button is hidden; otherwise the button stays
	// and is pushed 20 dp down from the top.
	if (showTitleBar) {
	    errorLayout.setVisibility(View.VISIBLE);
	    backButton.setVisibility(View.GONE);
	} else {
	    errorLayout.setVisibility(View.GONE);
    ((RelativeLayout.LayoutParams) backButton.getLayoutParams()).topMargin = DensityUtils
		    .dipToPx(this, 20.0F);
	}

	((TextView) findViewById(R.id.tv_title)).setText(title);
	WebSettings settings = webView.getSettings();
	// JavaScript, plugins and script-opened windows are enabled for the loaded pages.
	settings.setJavaScriptEnabled(true);
	settings.setPluginState(WebSettings.PluginState.ON);
	settings.setJavaScriptCanOpenWindowsAutomatically(true);
	settings.setDefaultTextEncodingName("UTF-8");
	settings.setBuiltInZoomControls(false);
	settings.setBlockNetworkImage(false);
	webView.setVerticalScrollBarEnabled(false);
	webView.setHorizontalScrollBarEnabled(false);
	// The view client keeps currentUrl in step with navigation and swaps in the offline page on
	// network errors; the chrome client drives progressBar.
	webView.setWebViewClient(new WebDisplayViewClient(this));
	webView.setWebChromeClient(new WebDisplayChromeClient(this));
	// The subclass supplies the interface object and its JavaScript name, and when either is null
	// no interface is added.
	if (registerMoyuReceiver() != null && checkSocketConnection() != null) {
	    webView.addJavascriptInterface(registerMoyuReceiver(),
		    checkSocketConnection());
	}
	webView.loadUrl(currentUrl);
    }

    public void onStopped() {
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.moyu.login");
	// Maximum priority places this receiver ahead of lower-priority receivers for ordered
	// com.moyu.login broadcasts.
	filter.setPriority(Integer.MAX_VALUE);
	registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
	// Subclass cleanup runs first, and the WebView is detached from its container before it is
	// destroyed.
	this.releaseResources();
	super.onDestroy();
	unregisterReceiver(loginReceiver);
	if (webView != null) {
	    webViewContainer.removeView(webView);
	    webView.clearHistory();
	    webView.removeAllViews();
	    webView.destroy();
	    webView = null;
	}
    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    public void onResume() {
	super.onResume();
	// webView is used without a null check, so onPauseAction must have set it before the first
	// onResume.
	webView.requestFocus();
    }

    /**
	 * 监听物理键返回操作
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back with history goes back one page, except on the bundled webmiss page, where it closes
	// the activity. An exception falls back to the default key handling, and without history the
	// default handling runs.
	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	    // 返回键退回
	    boolean result = true;
	    if (webView != null && webView.canGoBack()) {
		try {
		    if (webView.getUrl().equals(
			    "file:///android_asset/webmiss/index.html")) {
			finish();
		    } else {
			webView.goBack();
		    }
		} catch (Exception e) {
		    result = super.onKeyDown(keyCode, event);
		}
	    }
	    return result;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
	// web_back closes at once, iv_back behaves like the back key, tv_close defers to
	// onBackPressed, and layout0 reloads currentUrl, which may be the offline page after an error.
	int id = v.getId();
	switch (id) {
	case R.id.web_back:
	    finish();
	    break;
	case R.id.iv_back:
	    if (webView != null && webView.canGoBack()) {
		try {
		    if (webView.getUrl().equals(
			    "file:///android_asset/webmiss/index.html")) {
			finish();
		    } else {
			webView.goBack();
		    }
		} catch (Exception e) {
		}
	    } else {
		finish();
	    }
	    break;
	case R.id.tv_close:
	    onBackPressed();
	    break;
	case R.id.layout0:
	    if (webView != null) {
		webView.loadUrl(currentUrl);
	    }
	    break;
	}
    }

    /**
     * Subclass hooks. registerMoyuReceiver and checkSocketConnection give the JavaScript interface
     * and its name for onDestroyAction, releaseResources runs in onDestroy, and getExtraParams
     * supplies query parameters for buildUrl, where null means none.
     */
    public abstract void handleActivityResult(int requestCode, int resultCode,
	    Intent data);

    public abstract JavaScriptinterface registerMoyuReceiver();

    public abstract String checkSocketConnection();

    public abstract void startPageStatistics();

    public abstract void endPageStatistics();

    public abstract void releaseResources();

    public abstract HashMap<String, Object> getExtraParams();
}
