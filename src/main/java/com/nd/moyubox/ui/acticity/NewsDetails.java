/*
 * Shows one news article in a web view built in code, with vote, comment and share actions and top
 * and bottom bars that slide with scrolling. onResumeAction checks the id and sign id from the
 * intent and loads a cached News from the local store. onResume renders that copy, then requests a
 * fresh one over the network with a callback that receives this activity. Images in the page reach
 * Java through an injected script that calls window.prompt, which the chrome client intercepts.
 * Share content for three targets is set in onStopped, which also reveals the share button, and
 * onDestroy marks the item read and releases the web view and pending request.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.News;
import com.nd.moyubox.request.GetByIdRequest;
import com.nd.moyubox.request.ThreadTypeRequest;
import com.nd.moyubox.ui.misc.NewsHtmlHelper;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.ui.widget.SmoothProgressBar;
import com.nd.moyubox.ui.widget.TextWebView;
import com.nd.moyubox.utils.Logger;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.NewsDao;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NewsDetails
 * @Description: 新闻详情
 */

public class NewsDetails extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_NEWS_ID = "NEWS_ID";
	public static final String EXTRA_NEWS_TITLE = "NEWS_TITLE";
	public static final String EXTRA_NEWS_SIGNID = "NEWS_SIGNID";
	private int newsId;
	TextWebView webView;
	private GetByIdRequest detailsLoader;
	News news;
	NewsDao newsStore;
	private RelativeLayout webContainer;
	private TextView upText;
	private TextView downText;
	private TextView commentText;
	private int newsSignId;
	private SmoothProgressBar progressBar;
	private ProgressBar progressSpinner;
	private Button shareButton;
	private DropDownPopupWindow sharePopup;
	UMSocialService shareService;
	private UMShakeService shakeService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.news_details);
		super.onCreate(savedInstanceState);
		// Both services are looked up with the same key.
		final String umengKey = "com.umeng.share";
		shareService = UMServiceFactory.getUMSocialService(umengKey);
		shakeService = UMShakeServiceFactory.getShakeService(umengKey);
	}

	public void onStopped() {
		// Reads news.title and news.newsurl, so news must be non-null here.
		shareByShake(shakeService, news.title);
		shareService
				.registerListener((CallbackConfig.ICallbackListener) null);
		shareService.getConfig().closeToast();

		SinaShareContent sina = new SinaShareContent();
		// Sina gets URL and title in one text separated by a newline. The WeChat and Moments
		// entries carry the title as text and title, the logo as image and the URL as target.
		sina.setShareContent(news.newsurl + "\n" + news.title);
		shareService.setShareMedia(sina);

		WeiXinShareContent wechat = new WeiXinShareContent();
		wechat.setShareContent(news.title);
		wechat.setTitle(news.title);
		wechat.setShareImage(new UMImage(this, R.drawable.moyulogo));
		wechat.setTargetUrl(news.newsurl);
		shareService.setShareMedia(wechat);

		CircleShareContent circleMedia = new CircleShareContent();// 微信朋友圈
		circleMedia.setShareContent(news.title);
		circleMedia.setTitle(news.title);
		circleMedia.setShareImage(new UMImage(this, R.drawable.moyulogo));
		circleMedia.setTargetUrl(news.newsurl);
		shareService.setShareMedia(circleMedia);
		// The button stays hidden from onPauseAction until the share content exists.
		shareButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		// Renders the cached copy first, then registerMoyuReceiver fetches the current one.
		// bindNews dereferences news, so onResumeAction must have set it.
		bindNews(news, true);
		registerMoyuReceiver();
		if (news != null) {
			shareByShake(shakeService, news.title);
		}
		super.onResume();
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
		newsStore = new NewsDao();
		// A placeholder, so news is non-null when the checks below leave early.
		news = new News();
		// Here the id must arrive as a digit string extra. A missing, empty or non-numeric value
		// goes back and stops here.
		if (getIntent().getStringExtra(EXTRA_NEWS_ID) == null
				|| getIntent().getStringExtra(EXTRA_NEWS_ID).length() == 0) {
			this.isActive = false;
			onBackPressed();
			return;
		}
		try {
			// For example the extra "42" gives 42.
			newsId = Integer.parseInt(getIntent().getStringExtra(EXTRA_NEWS_ID));
		} catch (NumberFormatException e) {
			this.isActive = false;
			onBackPressed();
			return;
		}

		newsSignId = getIntent().getIntExtra(EXTRA_NEWS_SIGNID, -1);
		if (newsSignId == -1) {
			this.isActive = false;
			onBackPressed();
		}
		// Replaces the placeholder with the stored copy, looked up by the id as a string such as
		// "42".
		news = newsStore.getById(this, newsId + "");
	}

	private void startPageStatistics() {
		// Built with the application context, not the activity.
		webView = new TextWebView(getApplicationContext());

		// -1 in both dimensions is MATCH_PARENT, so the view fills its container.
		webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		// Scrollbars stay shown instead of fading.
		webView.setScrollbarFadingEnabled(false);
	}

	/**
	 * Opens a tapped page image in ImagePagerActivity. It is called from the chrome client's
	 * onJsPrompt, not registered as a JavaScript interface.
	 */
	public class JsImageInterface {
		private Context context;

		public JsImageInterface(Context context) {
			this.context = context;
		}

		public void openImage(String msg) {
			// URLs containing the asset path are ignored, and only other sources open the pager.
			if (!msg.contains("file:///android_asset")) {
				List<ChatItem> listUrl = new ArrayList<ChatItem>();
				ChatItem url = new ChatItem();
				// The pager gets a one-item list under MSG_ARRAY, with mtype 1 and the image URL
				// as msg.
				url.mtype = 1;
				url.msg = msg;
				listUrl.add(url);
				Intent intent = new Intent(context,
						ImagePagerActivity.class);
				intent.putExtra("MSG_ARRAY", (ArrayList<ChatItem>) listUrl);
				intent.putExtra("state", 10000);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}
	}

	@Override
	public void onPauseAction() {
		// The web view is created here and added to this container, and onDestroy later removes it
		// from the same container.
		webContainer = (RelativeLayout) findViewById(R.id.relativeLayout0);
		startPageStatistics();
		webContainer.addView(webView);
		topBar = (LinearLayout) findViewById(R.id.layout0);
		bottomBar = (LinearLayout) findViewById(R.id.layout1);
		upText = (TextView) findViewById(R.id.tv_news_up);
		downText = (TextView) findViewById(R.id.tv_news_down);
		commentText = (TextView) findViewById(R.id.tv_news_comment);
		progressBar = (SmoothProgressBar) findViewById(R.id.process_bar);
		progressSpinner = (ProgressBar) findViewById(R.id.pb_news);
		shareButton = (Button) findViewById(R.id.btn_confrim);
		// Margins are zeroed and the background made transparent. The button is then hidden until
		// onStopped sets the share content and shows it.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shareButton
				.getLayoutParams();
		lp.rightMargin = 0;
		lp.topMargin = 0;
		lp.bottomMargin = 0;
		shareButton.setBackgroundColor(0);
		shareButton.setVisibility(View.GONE);
		shareButton.setLayoutParams(lp);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onDestroyAction() {
		((TextView) findViewById(R.id.tv_title)).setText(getResources()
				.getString(R.string.news_zixun)
				+ "/"
				+ NewsHtmlHelper.getTypeName(newsSignId));
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_retry).setOnClickListener(this);
		upText.setOnClickListener(this);
		downText.setOnClickListener(this);
		commentText.setOnClickListener(this);

		// A stored 大 selects LARGER and 小 selects SMALLER. Anything else, including no value,
		// gives NORMAL.
		String textSize = PreferenceHelper.getInstance().getString(
				NewsDetails.this, "fontsize");
		if ("大".equals(textSize)) {
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		} else if ("小".equals(textSize)) {
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		}
		// JavaScript is required for the image click script that endPageStatistics injects.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				// The injected script calls window.prompt('imagelistner', src), so this message
				// marks an image tap and defaultValue holds the image URL.
				if ("imagelistner".equals(message)) {
					if (defaultValue != null) {
						new JsImageInterface(NewsDetails.this)
								.openImage(defaultValue);
					}
					// Confirming and returning true ends the prompt without a dialog. Other
					// prompts go to the default handling.
					result.confirm();
					return true;
				}
				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}
		});
		webView.setOnTouchListener(new NewsDetailsTouchListener(this));
		webView.setOnCustomScroolChangeListener(new NewsDetailsScrollListener(
				this));
		webView.setWebViewClient(new NewsDetailsWebViewClient(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs each time the window gains focus and creates a new help popup under the title.
		if (hasFocus) {
			HelpPopupWindow helpPopupWindow = new HelpPopupWindow(this,
					HelpPopupWindow.HelpPattern.Pattern_NewsDetial);
			helpPopupWindow.showAsDropDown(findViewById(R.id.tv_title));
		}
	}

	/**
	 * When hiding, the thin bar becomes GONE and takes no space, while the spinner becomes
	 * INVISIBLE and keeps its space. Each view is changed only when its state differs.
	 */
	final void setProgressVisible(boolean visible) {
		if (visible) {
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (progressSpinner.getVisibility() != View.VISIBLE) {
				progressSpinner.setVisibility(View.VISIBLE);
			}
		} else {
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			if (progressSpinner.getVisibility() == View.VISIBLE) {
				progressSpinner.setVisibility(View.INVISIBLE);
			}
		}
	}

	void registerMoyuReceiver() {
		// The progress views show only when cached content is present but empty. Null content
		// skips them.
		if (news.content != null) {
			if (news.content.length() == 0) {
				setProgressVisible(true);
			}
		}
		// Always sends a fresh request and replaces detailsLoader, which onDestroy cancels.
		detailsLoader = new GetByIdRequest(this, newsId);
		detailsLoader.send(new NewsDetailsLoadCallback(this, this));
	}

	void bindNews(News news, boolean loadUrl) {
		String html;
		// HTML is rebuilt only when there is a web view, loadUrl is true, the activity is active
		// and the content is non-empty. The counts and icons below update in every case.
		if (webView != null && loadUrl && isActive) {
			if (news.content != null && !"".equals(news.content)) {
				// isread is passed as a boolean, and any non-zero value means true.
				html = NewsHtmlHelper.buildNewsHtml(newsSignId, news.isread != 0,
						news.title, news.content);
				webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
						null);
			}
		}

		// A null count leaves the previous text.
		if (news.iup != null) {
			upText.setText(news.iup);
		}
		if (news.idown != null) {
			downText.setText(news.idown);
		}
		// isud 1 checks the up icon and 2 the down icon. Any other value shows both unchecked.
		if (news.isud == 1) {
			upText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.new_up_check_icon),
					null, null, null);
			downText.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.new_down_normal_icon), null, null,
					null);

		} else if (news.isud == 2) {
			upText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.new_up_normal_icon),
					null, null, null);
			downText.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.new_down_check_icon), null, null,
					null);
		} else {
			upText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.new_up_normal_icon),
					null, null, null);
			downText.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.new_down_normal_icon), null, null,
					null);
		}
		// A null comment count shows 0.
		commentText.setText(news.icomment != null ? news.icomment : "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeService != null) {
			shakeService.unregisterShakeListener(this);
		}
		try {
			// Any exception from here on, including one from markRead, is caught and printed, so
			// teardown does not throw.
			newsStore.markRead(this, news.id);
			if (webView != null) {
				try {
					// Child views are removed and the web view is detached from its container
					// before destroy. A failure here only logs, then the request is still
					// cancelled.
					webView.removeAllViews();
					webContainer.removeAllViews();
					webView.destroy();
					webView = null;
				} catch (Exception e) {
					Logger.log(this.getClass().getName() + "后台no kills");
				}
			}
			if (detailsLoader != null) {
				// Cancels the pending details request and drops the reference.
				detailsLoader.cancel();
				detailsLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Each case first passes a label to PageRouter.openNews2. Exceptions from any branch
			// are swallowed by the empty catch.
			switch (v.getId()) {
			case R.id.iv_back:
				PageRouter.getInstance().openNews2(this, "返回");
				onBackPressed();
				break;
			case R.id.iv_retry:
				// Retry shows the progress bar and the web view again, then resends the details
				// request.
				findViewById(R.id.process_bar).setVisibility(View.VISIBLE);
				webView.setVisibility(View.VISIBLE);
				registerMoyuReceiver();
				break;
			case R.id.btn_confrim:
				PageRouter.getInstance().openNews2(this, "分享");
				checkSocketConnection();
				break;
			case R.id.tv_news_up:
				PageRouter.getInstance().openNews2(this, "赞");
				// vote takes 1 for up and 0 for down.
				vote(1);
				break;
			case R.id.tv_news_down:
				PageRouter.getInstance().openNews2(this, "贬");
				vote(0);
				break;
			case R.id.tv_news_comment:
				PageRouter.getInstance().openNews2(this, "评论");
				onSwipeRight();
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	void vote(int upDown) {
		// A null or empty signature counts as not logged in.
		if (CommonApplication.getInstance().getSignature() == null
				|| "".equals(CommonApplication.getInstance().getSignature())) {
			ToastUtils2.showToastRes(this, R.string.tip_unLogin);
			// When the network is not available only the toast is shown. The login or gesture
			// screen opens only when it is.
			if (!NetworkUtils.isNetworkAvailable(this)) {
			} else {
				Intent i;
				// isNeedLogin defaults to true, so with no stored preference LoginActivity opens.
				// A stored false opens GestureActivity.
				boolean isNeedLogin = PreferenceHelper.getInstance()
						.getBooleanOrDefault(this, "isNeedLogin", true);
				if (isNeedLogin) {
					i = new Intent(this, LoginActivity.class);
				} else {
					i = new Intent(this, GestureActivity.class);
				}
				startActivity(i);
			}
		} else {
			// The vote is sent with newsId and upDown, and the callback also receives upDown.
			ThreadTypeRequest req = new ThreadTypeRequest(this, newsId, upDown);
			req.send(new NewsVoteCallback(this, this, upDown));
		}
	}

	/**
	 * Both bars are bound in onPauseAction, and the two setters below post slide runnables to
	 * them.
	 */
	LinearLayout topBar;
	LinearLayout bottomBar;
	int touchCount = 0;

	void setTopBarVisible(boolean visible) {
		// Posting runs the slide from the bar's UI queue after the current touch handling, not
		// inline.
		topBar.post(new HeaderSlideRunnable(this, visible));
	}

	void setBottomBarVisible(boolean visible) {
		bottomBar.post(new FooterSlideRunnable(this, visible));
	}

	int scrollOffset = 0, lastScroll = 0, contentOffset = 0;

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The bars show on a tap only when scrollOffset and contentOffset are both non-zero, and
		// otherwise hide. Returning false leaves the tap unconsumed.
		if (scrollOffset != 0 && contentOffset != 0) {
			setTopBarVisible(true);
			setBottomBarVisible(true);
		} else {
			setTopBarVisible(false);
			setBottomBarVisible(false);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A positive difference means the finger moved down the screen. For example, a drag from
		// 300 to 350 gives +50, which shows the bottom bar, and also the top bar if the page is
		// scrolled less than 5 px. A drag from 350 to 300 hides both bars.
		if (e2.getY() - e1.getY() > 0) {
			setBottomBarVisible(true);
			if (webView.getScrollY() < 5) {
				setTopBarVisible(true);
			}
		} else {
			setBottomBarVisible(false);
			setTopBarVisible(false);
		}
		return false;
	}

	@Override
	public void onSwipeRight() {
		super.onSwipeRight();
		Intent intent = new Intent(this, NewsComments.class);
		// Both ids go as int extras, which NewsComments reads with getIntExtra and a default of
		// -1.
		intent.putExtra(EXTRA_NEWS_ID, newsId);
		intent.putExtra(EXTRA_NEWS_SIGNID, newsSignId);
		startActivityWithAnim(intent);
	}

	public void checkSocketConnection() {
		// The popup is built once with three share targets and a width twice the button's, then
		// reused on later clicks.
		if (sharePopup == null) {
			ArrayList<String> popArray = new ArrayList<String>();
			popArray.add("分享到微博");
			popArray.add("分享到微信");
			popArray.add("分享到朋友圈");
			sharePopup = new DropDownPopupWindow(this, popArray, false,
					shareButton.getWidth() * 2,
					2);
			sharePopup.setOnDropDownListener(new ShareDialogListener(this));
		}
		sharePopup.showAsDropDown(shareButton);

	}

	final void endPageStatistics() {
		// The script gives every img an onclick that calls window.prompt with 'imagelistner' and
		// its src, which the chrome client set in onDestroyAction intercepts. It covers only the
		// images present when it runs.
		String jsFuncStr = "javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    "
				+ "{  "
				+ "        window.prompt('imagelistner', this.src);  "
				+ "    }  " + "}" + "})()";
		webView.loadUrl(jsFuncStr);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
