/*
 * Shows one weibo post with actions to comment, support and share it. The post comes either as a
 * serialized "weibo_item" extra or as an id, which onStopped fetches through WeiboDetailRequest.
 * The BaseActivity hooks depend on one another. onResumeAction creates detailHandler.
 * onPauseAction binds the views and builds the function bar, container and adapter with that
 * handler. onDestroyAction then shows the page chosen by type and prepares sharing. type drives
 * which page and bottom controls show, and commentMsg holds the pending reply target. Network
 * replies go to callback classes that are given this activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.CommentMsg;
import com.nd.moyubox.model.FunctionItem;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.request.CommentRequest;
import com.nd.moyubox.request.ThreadDetailRequest;
import com.nd.moyubox.request.WeiboDetailRequest;
import com.nd.moyubox.request.WeiboIdRequest;
import com.nd.moyubox.ui.adapter.WeiboDetailAdapter;
import com.nd.moyubox.ui.widget.BottomInputComponent;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.WeiboContainer3Page;
import com.nd.moyubox.ui.widget.WeiboFunctionBar;
import com.nd.moyubox.ui.widget.WeiboListView;
import com.nd.moyubox.utils.IntentUtil;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.config.ImageUrls;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboDetialActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult reacts only when the request code is REQUEST_CODE and the result code is
	 * RESULT_CODE.
	 */
	public static final int RESULT_CODE = 200;
	public static final int REQUEST_CODE = 8080;
	/**
	 * Intent extra key for the returned parcelable list of names.
	 */
	public static final String EXTRA_NAMES = "names";

	private ImageView backButton;

	WeiboListView weiboListView;
	private RelativeLayout topLayout;

	private TextView titleView;
	private WeiboDetailAdapter adapter;
	WeiboFunctionBar functionBar;
	WeiboContainer3Page container;

	private List<FunctionItem> functionItems;

	// 点赞
	Button supportButton;

	// 滑动
	float touchSlop;
	private float downY;
	private float moveY;
	private GestureDetector gestureDetector3;

	private Button moreButton;

	/**
	 * Both menus are built on first use and reused afterwards.
	 */
	private DropDownPopupWindow shareMenu;
	private DropDownPopupWindow moreMenu;
	UMSocialService shareService;

	// 用于获取单朵微博的weibo ID
	private int weiboId;

	/**
	 * Stays 2 when the intent has no extras; otherwise it takes the "TYPE" extra, which defaults
	 * to 1 when absent.
	 */
	int type = 2; // 想要显示的页

	// 输入框
	BottomInputComponent bottomInput;

	/**
	 * Null until known: registerMoyuReceiver and startPageStatistics show a toast, and
	 * endPageStatistics does nothing, while it is null.
	 */
	WeiboListItem weiboItem;
	DisplayImageOptions displayOptions;

	/**
	 * Obtained in endPageStatistics only when weiboItem is set, so onDestroy checks it for null.
	 */
	private UMShakeService shakeService;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	/***
	 * 获得屏幕的滑动状态
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// The gesture detector sees each event first; the Y of ACTION_DOWN is kept so ACTION_MOVE
		// can measure vertical travel.
		gestureDetector3.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			moveY = ev.getY();
			// Only page 1, where updateBottomBar shows the input, resets on drag. With touchSlop
			// 16, a move from y 100 to 117 travels 17 and resets it.
			if (type == 1) {
				if (Math.abs(moveY - downY) > touchSlop)
					resetCommentInput();
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 滑动监听
	 */
	private GestureDetector.OnGestureListener gestureListener = new WeiboGestureListener(this);

	private Handler detailHandler;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// With "hasAnimation" the layout is inflated between prepareAnimation and
		// startAnimation(800); both branches then read the intent.
		if (getIntent().getBooleanExtra("hasAnimation", false)) {
			IntentUtil.prepareAnimation(this);
			setContentView(R.layout.activity_weibo_detial);
			IntentUtil.startAnimation(this, 800);
			initIntentData();
		} else {
			setContentView(R.layout.activity_weibo_detial);
			initIntentData();
		}

		// The default picture stands in while loading, for empty URIs and on failure. These
		// options and the intent data are ready before super.onCreate runs.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default).cacheInMemory().cacheOnDisk(true).build();

		super.onCreate(savedInstanceState);

		// Twice the system touch slop, so a system value of 8 gives 16 pixels.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 2;
		gestureDetector3 = new GestureDetector(gestureListener);
	}

	/**
	 * With no extras it returns early, leaving weiboItem null, weiboId 0 and type 2.
	 */
	private void initIntentData() {
		final Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			return;
		}
		weiboItem = (WeiboListItem) bundle.getSerializable("weibo_item");

		// The id is read only when no item came in; onStopped later fetches the post by it.
		if (weiboItem ==  null) {
			weiboId = bundle.getInt("id");
		}
		type = bundle.getInt("TYPE", 1);

	}

	@Override
	public void onResumeAction() {
		// This handler must exist before onPauseAction builds the page container, which receives
		// it.
		detailHandler = new WeiboDetailHandler(this, Looper.getMainLooper());
	}

	@Override
	public void onPauseAction() {
		// btn_confrim is reused as the 更多 button with its top and bottom margins cleared; its
		// clicks reach onClick.
		moreButton = (Button) findViewById(R.id.btn_confrim);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
		params.bottomMargin = 0;
		params.topMargin = 0;
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);
		moreButton.setText("更多");

		topLayout = (RelativeLayout) findViewById(R.id.top);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("微博详情");

		// 初始化三列

		functionBar = new WeiboFunctionBar(this);

		functionBar.setFunctionClick(functionBarListener);

		// The container gets displayOptions and detailHandler, so both must already be set.
		container = new WeiboContainer3Page(this, displayOptions,
				detailHandler);

		weiboListView = (WeiboListView) findViewById(R.id.weibolv);

		adapter = new WeiboDetailAdapter(this, functionBar, container);
		weiboListView.setAdapter(adapter);

		supportButton = (Button) findViewById(R.id.upbtn);
		supportButton.setOnClickListener(this);
		// Stays disabled until updateSupportButton finds the post unsupported.
		supportButton.setEnabled(false);
		// 底部输入区域
		bottomInput = (BottomInputComponent) findViewById(R.id.bottom);

		bottomInput.showEmojiPanel();
		bottomInput.loadEmojiCorpus("emoji");
		bottomInput.setItemClick(bottomInputListener);
		// This creates the first commentMsg, which sendComment writes into.
		resetCommentInput();
	}

	@Override
	public void onDestroyAction() {
		// Shows the page picked by type and the matching bottom bar. The function bar icon index
		// is type plus 2, so type 1 selects 3.
		container.showPage(type);
		updateBottomBar(type);
		// 设置图标显示
		functionBar.setSelect(type + 2);

		// A known post is drawn at once, and type 1 also loads it into the container; without a
		// post it is fetched by weiboId.
		if (null != weiboItem) {
			if (type == 1) {
				switchTab(1);
			}
			//在weiboListView中绘制
			weiboListView.showWeibo(weiboItem, displayOptions);
		} else {
			onStopped();
		}
		endPageStatistics();
	}

	/**
	 * Tabs 1 and 2 pass false and true to setItem; any other value does nothing.
	 */
	public void switchTab(final int tab) {
		if (tab == 1) {
			container.setItem(weiboItem, false);
		} else if (tab == 2) {
			container.setItem(weiboItem, true);
		}
	}

	private BottomInputComponent.InputListener bottomInputListener = new CommentSendListener(this);

	/**
	 * Hides the keyboard, clears the reply target and starts a fresh CommentMsg with an empty ukey
	 * and pid -1.
	 */
	final void resetCommentInput() {
		bottomInput.hideKeyboard();
		bottomInput.setToSomeOne("");
		commentMsg = new CommentMsg();
		commentMsg.ukey = "";
		commentMsg.pid = -1;
	}

	CommentMsg commentMsg;

	/**
	 * 发送评论
	 * 
	 * @param tid
	 * @param pid
	 * @param ukey
	 * @param msg
	 */
	public void sendComment(final int tid, final int pid, final String ukey, final String msg) {
		// Sending is disabled before the request goes out and the text is kept on commentMsg;
		// CommentSendCallback receives the result.
		bottomInput.disableSend();
		commentMsg.content = msg;
		final ResponseCallback2 negri = new CommentSendCallback(this, this);
		final CommentRequest request = new CommentRequest(this, tid, ukey, pid, msg, null);
		request.execute(negri);
	}

	WeiboFunctionBar.FunctionClickListener functionBarListener = new WeiboFunctionBarListener(this);

	/**
	 * 根据UI状态改变底部状态
	 * 
	 * @param viewMode
	 */
	void updateBottomBar(final int viewMode) {
		// Mode 0 hides both controls, 1 shows only the input, and 2 hides the input and lets
		// updateSupportButton decide; any other mode changes nothing.
		if (viewMode == 0) {
			supportButton.setVisibility(View.GONE);
			bottomInput.setVisibility(View.GONE);
		} else if (viewMode == 1) {
			supportButton.setVisibility(View.GONE);
			bottomInput.setVisibility(View.VISIBLE);
		} else if (viewMode == 2) {
			updateSupportButton();
			bottomInput.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新底部按钮状态
	 */
	private void updateSupportButton() {
		// With no post the button keeps its state; support 0 enables and shows it on top, and any
		// other value hides and disables it.
		if (null != weiboItem) {
			if (weiboItem.support == 0) {
				supportButton.setEnabled(true);
				supportButton.setText("我也赞一个");
				supportButton.setVisibility(View.VISIBLE);
				supportButton.bringToFront();
			} else {
				supportButton.setEnabled(false);
				supportButton.setVisibility(View.GONE);
			}
		}
	}

	public void onStopped() {
		final ResponseCallback2 callback = new WeiboDetailCallback(this, this);
		final WeiboDetailRequest request = new WeiboDetailRequest(this, weiboId);
		request.execute(callback);
	}

	/**
	 * Sends a support request, refusing with a toast when the post is unknown or its author is the
	 * current user; weiboItem.id must parse as an int.
	 */
	public void registerMoyuReceiver() {
		if (null == weiboItem) {
			ToastUtils2.showToast(this, "获取微博信息发生错误,请刷新微博");
			return;
		}
		if (weiboItem.ukey.equals(NetworkUtils.getUserInfo(getApplicationContext()).ukey)) {
			ToastUtils2.showToast(this, "亲爱的魔友，不能自己赞自己哦");
			return;
		}
		final ResponseCallback2 negri = new WeiboLikeCallback(this, this);
		final ThreadDetailRequest request = new ThreadDetailRequest(this, Integer.parseInt(weiboItem.id));
		request.execute(negri);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_confrim:
			startPageStatistics();
			break;
		case R.id.upbtn:
			registerMoyuReceiver();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the three-entry share menu once, four times as wide as the more button (60 pixels
	 * gives 240), and shows it centred on the window.
	 */
	public void checkSocketConnection() {
		if (null == shareMenu) {
			final ArrayList<String> header = new ArrayList<String>();
			header.add("分享到微博");
			header.add("分享到微信");
			header.add("分享到朋友圈");
			shareMenu = new DropDownPopupWindow(this, header, false, moreButton.getWidth() << 2, 2);
			shareMenu.setOnDropDownListener(new ShareChooserListener(this));
		}
		shareMenu.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * The menu is cached, so whether it offers 删除 depends only on the author check at first open;
	 * its width is twice the more button's.
	 */
	public void startPageStatistics() {
		if (null == weiboItem) {
			ToastUtils2.showToast(this, "获取微博信息发生错误,请刷新微博");
			return;
		}
		if (moreMenu == null) {
			final ArrayList<String> header = new ArrayList<String>();
			header.add("分享");
			if (CommonApplication.getInstance().getPersonalMsg(this).ukey.equals(weiboItem.ukey)) {
				header.add("删除");
			}

			moreMenu = new DropDownPopupWindow(this, header, false, moreButton.getWidth() << 1, 3);
			moreMenu.setOnDropDownListener(new WeiboMenuListener(this));
		}
		moreMenu.showAsDropDown(moreButton);

	}

	/**
	 * Sets the WeChat, moments and Sina share content from the post's name, text and first
	 * attachment, then gets the shake service.
	 */
	public void endPageStatistics() {
		if (null != weiboItem) {
			shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share", com.umeng.socialize.bean.RequestType.SOCIAL);
			// 设置分享内容
			shareToPlatforms(shareService, weiboItem.name + "：" + weiboItem.twitter);
			shareToWeixin(shareService, "");
			shareService.getConfig().closeToast();
			// 设置微信平台的分享内容
			final WeiXinShareContent weixinContent = new WeiXinShareContent();
			if (weiboItem.attach != null && weiboItem.attach.size() != 0) {
				// Here the image URL has its small suffix removed and the link keeps it; the
				// moments content below does the reverse.
				weixinContent.setShareImage(new UMImage(this, ImageUrls.removeSmallSuffix(weiboItem.attach.get(0))));
				weixinContent.setTargetUrl(weiboItem.attach.get(0));
				weixinContent.setTitle(stripEmoji(weiboItem.twitter));
			}
			weixinContent.setShareContent(stripEmoji(weiboItem.twitter));
			shareService.setShareMedia(weixinContent);
			final CircleShareContent circleContent = new CircleShareContent();
			if (weiboItem.attach != null && weiboItem.attach.size() != 0) {
				circleContent.setShareImage(new UMImage(this, weiboItem.attach.get(0)));
				circleContent.setTargetUrl(ImageUrls.removeSmallSuffix(weiboItem.attach.get(0)));
				circleContent.setTitle(stripEmoji(weiboItem.twitter));
			}
			circleContent.setShareContent(weiboItem.name + ":" + stripEmoji(weiboItem.twitter));
			shareService.setShareMedia(circleContent);

			// sina
			SinaShareContent content = new SinaShareContent();
			content.setShareContent(weiboItem.name + "：" + stripEmoji(weiboItem.twitter));
			if (weiboItem.attach != null && weiboItem.attach.size() != 0)
				content.setShareImage(new UMImage(this, ImageUrls.removeSmallSuffix(weiboItem.attach.get(0))));
			shareService.setShareMedia(content);

			shakeService = UMShakeServiceFactory.getShakeService("com.umeng.share");
		}

	}

	/**
	 * Deletes each bracketed token, so "hi[smile] there[ok]" becomes "hi there"; replace also
	 * removes repeats of a token.
	 */
	public String stripEmoji(final String content) {
		final Pattern p = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		final Matcher m = p.matcher(content);
		String twitter = content;
		while (m.find()) {
			final String t = m.group(0);
			twitter = twitter.replace(t, "");
		}
		return twitter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake sharing is set up only once the post is known.
		if (null != weiboItem)
			shareByShake(shakeService, weiboItem.twitter);
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Other request or result codes are ignored, and super is not called.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			final ArrayList hEntracnce = intent.getParcelableArrayListExtra(EXTRA_NAMES);
			// 显示名字在container当中
			container.setRemainNames(hEntracnce);
		}
	}

	/**
	 * Sends a WeiboIdRequest for tid; DeleteWeiboCallback gets the same tid for the reply.
	 */
	void loadReposts(final String tid) {
		final ResponseCallback2 callback = new DeleteWeiboCallback(this, this, tid);
		final WeiboIdRequest request = new WeiboIdRequest(this, tid);
		request.execute(callback);

	}

	@Override
	protected void onDestroy() {
		// The shake listener is released only if endPageStatistics obtained the service.
		if (shakeService != null) {
			shakeService.unregisterShakeListener(this);
		}
		super.onDestroy();
	}
}
