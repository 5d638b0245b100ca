/*
 * Shows one forum post with its replies and lets the user reply to or quote the post or a reply,
 * optionally with an image. The post comes either from a serialized BBSItem in the intent, which
 * is shown directly, or from a "url" extra, in which case page 1 is fetched by a UrlPageRequest. A
 * reply runs in stages through shared fields: prepareReply records the target and the quote mode,
 * requestReplyPrefix fetches the prefix, submitReply either uploads a compressed image first or
 * sends text straight away, and sendReply posts the result. Picked images pass through a crop
 * screen in onActivityResult and are then decoded into the image field that submitReply
 * compresses.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BBSItem;
import com.nd.moyubox.model.BBSItemDetial;
import com.nd.moyubox.model.BBSReplyPrefixMSG;
import com.nd.moyubox.request.ImageUploadRequest;
import com.nd.moyubox.request.PostActionRequest;
import com.nd.moyubox.request.PostReplyRequest2;
import com.nd.moyubox.request.UrlPageRequest;
import com.nd.moyubox.ui.widget.BBSItemMessage;
import com.nd.moyubox.ui.widget.BottomInputComponent;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 帖子详细内容页面。
 */
public class BBSDetialActivity extends BaseActivity {
	BBSItemMessage detailView;
	private RelativeLayout bottomLayout;
	private RelativeLayout waitLayout;
	TextView ownerText;
	EditText pageIndexEdit;
	public TextView pageCountText;
	public TextView rightButton;
	ImageView retryView;
	ProgressBar progressBar;

	private ImageView backButton;
	
	BBSItem item;
	
	BottomInputComponent bottomInput;
	String imagePath = "";
	String quotePrefix;

	Bitmap image;
	private String replyType;// 回复类型,“reppost”或“repquote”
	private boolean isQuote = true;// 用于判断是否是对回复进行引用
	/**
	 * Cleared by prepareReply when a reply starts and set back to true by resetReply.
	 */
	boolean replyReady = true;
	BBSReplyPrefixMSG replyPrefix;// 回复前缀
	
	/**
	 * Set to true by submitReply when it finds that no reply prefix has been loaded.
	 */
	boolean needReset = true;

	String url = null;// 帖子地址
	Handler detailHandler;
	BBSItemDetial.TheBBSReplyList selectedReply;// 当前回复的对象
	private String dtbPos = "";// 位置码
	/**
	 * Also picks the position code that sendReply uses: item.dtbpos when true, the intent's dtbPos
	 * when false.
	 */
	boolean fromItem = true;// 是否由传入的BBSItem显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detial);		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		// A non-blank "url" extra means the post is loaded over the network; otherwise the
		// serialized BBSItem extra is displayed as it is.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		dtbPos = bundle.getString("dtbpos");
		if(StringUtils.isBlank(url)){
			item = (BBSItem) getIntent().getSerializableExtra("BBSItem");
			fromItem = true;
		}else {
			fromItem = false;
		}
		// Built on the main looper, so the messages it handles run on the UI thread.
		detailHandler = new BBSDetailHandler(this, getMainLooper());
	}

	@Override
	public void onPauseAction() {
		// Looks up the views and wires their listeners; the other methods here dereference these
		// fields, so they must be bound before those methods run.
		waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
		retryView = (ImageView) findViewById(R.id.iv_retry);
		retryView.setOnClickListener(new BbsDetailTabListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_news);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout0);
		ownerText = (TextView) findViewById(R.id.tv_owner);
		pageIndexEdit = (EditText) findViewById(R.id.et_pageindex);
		pageIndexEdit.setOnFocusChangeListener(new BBSDetailFocusListener(this));;
		pageCountText = (TextView) findViewById(R.id.tv_sum_page);
		backButton = (ImageView) findViewById(R.id.btnTopLeftBtn);
		backButton.setOnClickListener(new BbsDetailBackClickListener(this));
		rightButton = (TextView) findViewById(R.id.btnTopRightBtn);
		rightButton.setOnClickListener(new PageJumpClickListener(this));
		detailView = (BBSItemMessage) findViewById(R.id.bbs_detial);
		bottomInput = (BottomInputComponent) findViewById(R.id.bottom);
		bottomInput.setItemClick(new BBSDetialInputListener(this));
	}

	@Override
	public void onDestroyAction() {
		// Hands the detail view this activity, then either renders the intent's item with its
		// author in the header or, when a url was given, starts the page request.
		detailView.setSwitcher(this);
		if (fromItem) {
			detailView.showItem(item);
			ownerText.setText("   贴主:" + item.author);
		} else {
			// 请求首页详情
			requestPageCount();
		}
	}

	/**
	 * A null reply targets the post itself and is sent as an empty id. The type follows isQuote as
	 * set by prepareReply, and replyType is kept for sendReply to use later.
	 */
	public void requestReplyPrefix(BBSItemDetial.TheBBSReplyList reply) {
		if (isQuote) {
			replyType = "repquote";
		} else {
			replyType = "reppost";
		}
		PostActionRequest task = 
				new PostActionRequest(this, item.id, 
						(reply == null ? "" : reply.id),replyType,
						item.dtbpos);
		task.execute(new BBSReplyCallback(this,this,reply));
	}

	/**
	 * Uploads the base64 image with its extension as the type; the callback is given the target
	 * reply together with the result.
	 */
	public void uploadReplyImage(String type, String base64, BBSItemDetial.TheBBSReplyList reply) {
		ImageUploadRequest task =
				new ImageUploadRequest(this, type, base64);
		task.execute(new BBSImageCallback(this,this,reply));

	}

	/**
	 * Posts the reply with the loaded prefix's ubb and html, and with content made of quotePrefix
	 * followed by the image string, which is empty for a text reply. replyPrefix must be set,
	 * which submitReply checks before it calls this.
	 */
	public void sendReply(BBSItemDetial.TheBBSReplyList reply,String image) {
		String replyId = reply == null ? "" : reply.id;
		showProgressBar(true);
		String dtbstr = fromItem ? item.dtbpos : dtbPos;
		
		PostReplyRequest2 task = new PostReplyRequest2(this, item.id, replyId, replyType,
				dtbstr, replyPrefix.ubb,
				replyPrefix.html, "", quotePrefix + image);
		task.execute(new BBSSubmitCallback(this,this));
	}

	/**
	 * Maps a path to an upload type by substring, checked in the order png, gif, jpg or jpeg, bmp;
	 * for example "a.jpeg" gives "jpg". Any other path gives null, including the empty path left
	 * by resetReply, and submitReply then sends a text reply.
	 */
	public String getImageExtension(String path) {
		String result = "";
		if (path.contains(".png")) {
			result = "png";
		} else if (path.contains(".gif")) {
			result = "gif";
		} else if (path.contains(".jpg") || path.contains(".jpeg")) {
			result = "jpg";
		} else if (path.contains(".bmp")) {
			result = "bmp";
		} else {
			return null;
		}

		return result;
	}
	@Override
	protected boolean isPageTracked() {
		return false;
	}
	public void requestPageCount() {
		UrlPageRequest pageTask = new UrlPageRequest(this, 1, url);
		pageTask.execute(new BBSDetialLoadCallback(this,this));
	}
	
	/**
	 * 隐藏等待层
	 */
	public void onStopped() {
		waitLayout.setVisibility(View.GONE);
	}

	/*
	 * 显示加载出错或超时，点击重新刷新
	 */
	public void registerMoyuReceiver() {
		retryView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/*
	 * 显示页码输入框
	 */
	public void startPageStatistics() {
		pageIndexEdit.setVisibility(View.VISIBLE);
	}
	
	/*
	 * 隐藏页码输入框及翻页控件
	 */
	public void hideReplyViews(){
		pageIndexEdit.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		pageCountText.setVisibility(View.GONE);
	}

	// 提交回复
	public void submitReply(BBSItemDetial.TheBBSReplyList reply) {
		// Recomputes replyType from isQuote, then branches three ways: with no prefix loaded it
		// shows an error toast and sets needReset; with a recognised extension in imagePath it
		// uploads the image first; otherwise it sends text at once.
		if (isQuote) {
			replyType = "repquote";
		} else {
			replyType = "reppost";
		}
		//判断是否已初始化回复前缀
		if (replyPrefix == null) {
			ToastUtils2.showToast(this, "初始化错误，请重新尝试");
			needReset = true;
		} else {
			// 进行图片回复
			String ext = getImageExtension(imagePath); 
			if (ext != null){
				ByteArrayOutputStream out = BitmapUtil.getInstance().compressBitmapUnder50kb(this, image);			
				// Base64.DEFAULT inserts line breaks into the encoded text. The stream is closed
				// only after its bytes have been copied, and a failure to close is only logged.
				String base64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);	
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
				uploadReplyImage(ext,base64, reply);
			}else
				// 进行文本回复
				sendReply(reply,"");
		}
	}
	//检验用户状态，然后跳转页面
	public void checkSocketConnection() {
		// Sends the user to the login screen when the stored "singnature" preference is blank, and
		// to the gesture screen otherwise.
		String fetureSignature = PreferenceHelper.getInstance().getString(this, "singnature");
		if(StringUtils.isBlank(fetureSignature)){
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			startActivity(new Intent(this, GestureActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Chains two results: request 8043 returns a picked file path under REAL_PATH, which is
		// forwarded to ShowOriPicActivity in edit mode under request 8044, and the 8044 result's
		// IMG_PATH becomes imagePath.
		Bundle bundle = new Bundle();

		switch (requestCode) {
		// 将获取到的图片转入剪裁页
		case 8043:
			if (data != null && resultCode == RESULT_OK) {
				String path = data.getExtras().getString("REAL_PATH");
				bundle.putString("ADDRESS", path);
				bundle.putString("MODE", "MODE_EDIT");
				startActivityForResultWithAnim(this,ShowOriPicActivity.class, bundle,
						8044);
			}
			break;
		// 将图片信息返回
		case 8044:
			if (data != null && resultCode == RESULT_OK) {
				imagePath = data.getExtras().getString("IMG_PATH");

			}
			break;
		}
		// 将图片信息显示出来
		try {
			// Runs for every request code, so the preview is reloaded from whatever imagePath
			// holds, sampled to fit 500 by 300. A decoding IOException is only logged and leaves
			// the previous image in place.
			image = BitmapUtil.getInstance().decodeSampledBitmapFromFile(
					this, imagePath, 500, 300);

		} catch (IOException e) {
			e.printStackTrace();
		}
		bottomInput.setImageView(image);
	}

	public boolean isMediaDocumentUri(String uri) {
		// True when the media documents provider authority appears anywhere in the string, not
		// only as the host.
		return uri.indexOf("com.android.providers.media.documents") != -1;
	}

	// 关闭该activity时，使得输入框消失
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the keyboard and finishes the activity; false is returned for every key, so
		// no event is marked as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideSoftInput();
			finish();
		}
		return false;
	}

	/*
	 * 准备回复或引用，未登录时跳转登录
	 */
	public void prepareReply(boolean isQuote, BBSItemDetial.TheBBSReplyList reply) {
		// Calls the page router with 3 for a quote and 4 for a reply before the login check, and
		// swallows any exception it throws.
		if(isQuote){
			try{
				PageRouter.getInstance().navigatePosts(BBSDetialActivity.this, 3);
			}catch(Exception e){
				e.getStackTrace();
			}
		}else{
			try{
				PageRouter.getInstance().navigatePosts(BBSDetialActivity.this, 4);
			}catch(Exception e){
				e.getStackTrace();
			}
		}

		// Without a signature the user is sent to login and no reply state changes; otherwise the
		// target, the mode and replyReady are set before the input switches to a hint that names
		// the target's nickname.
		if (StringUtils.isBlank(CommonApplication.getInstance().getSignature())) {
			// 未登录，跳转登录页面
			checkSocketConnection();
		} else {
			selectedReply = reply;
			this.isQuote = isQuote;
			replyReady = false;
			String hint;
			if (isQuote) {
				hint = "引用于:" + selectedReply.nickname;
			} else {
				hint = "回复:" + selectedReply.nickname;
			}
			this.bottomInput.setToSomeOneModel(hint);

			this.bottomInput.getRequest();
		}

	}
	/*
	 * 重置回复状态
	 */
	public void resetReply(){
		// Recycles the bitmap only if it is not already recycled; the emptied imagePath makes the
		// next submit a text reply.
		replyReady = true;
		imagePath = "";
		if(image!=null && !image.isRecycled()){
			image.recycle();
		}
		bottomInput.setToSomeOneModel("");
		hideSoftInput();

	}
	/*
	 * 隐藏底部输入框
	 */
	public void hideBottomInput(){
		bottomInput.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
	}
	public void showBottomInput(){
		bottomInput.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
	}
	public boolean isWaitLayerVisible(){
		// Depends on onPauseAction having bound waitLayout.
		return waitLayout.getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Frees the bitmap and empties the detail view before dropping the reference, then lets
		// the base class finish.
		if(image!=null && !image.isRecycled()){
			image.recycle();
		}
		imagePath = "";
		detailView.clearReplies();
		detailView.removeAllViews();
		detailView = null;
		super.onDestroy();
	}

}
