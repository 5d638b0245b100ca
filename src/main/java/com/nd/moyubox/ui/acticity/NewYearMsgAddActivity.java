/*
 * Lets the user write a short post with up to nine pictures taken from a gallery picker, the
 * camera or a drawing screen, and then publishes it. The pictures live in attachments, together
 * with a "+" placeholder whose id is -1; each addition moves that placeholder back to the end, and
 * onStopped redraws the thumbnail strip from the list. Publishing first checks the trimmed text
 * length. startPageStatistics then uploads pending pictures through uploadFile, and once none
 * remain endPageStatistics sends the text with the uploaded URLs joined by semicolons.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.Attachment;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mars.network.BytesRequest;
import mars.network.StringRequest;

/**
* @ClassName: NewYearMsgAddActivity 
* @Description: 春节编辑发布界面
*
 */
public class NewYearMsgAddActivity extends BaseActivity implements View.OnClickListener{
	HorizontalScrollView picScroll;
	EditText 			contentEdit;

	private TextView 			titleText;
	private TextView 			actionButton;
	private ImageView 			emojiButton;
	private EmojiScrollLayout 	emojiLayout;

	/**
	 *   * 存放图片路径  
	 */
	ArrayList<Attachment>		attachments	= new ArrayList<Attachment>();
	/**
	 * The placeholder entry shown as the "+" tile. Its id -1 makes the upload loop skip it, and
	 * other code recognises it by displayPath.
	 */
	Attachment 				addAttachment;
	private LinearLayout 	picContainer;

	private DisplayImageOptions 	imageOptions;

	// 上传图片索引
	int uploadIndex = 0;
	/**
	 * The file the camera writes into; it is set when the camera is launched and cleared after its
	 * result is used.
	 */
	private File cameraFile;
	/**
	 * Stays non-null once the first upload is sent, and uploadFile only starts a request while it
	 * is null.
	 */
	BytesRequest imageUploader;
	StringRequest postTask;
	HelpPopupWindow picDialog = null;
	/**
	 * Thumbnail edge in pixels; -1 until onStopped reads the strip height.
	 */
	int itemSize = -1;
	/** 最小长度 */
	private int minLength = 7;
	/** 最大长度 */
	int maxLength = 210;
	
	String successText = "发送成功";
	String uploadFailText = "图片上传失败，请重试。";
	private String shortText = "亲爱的魔友,糗事不能少于7字。";
	private String emptyText = "亲爱的魔友,你还没说点什么。";
	private String longText = "亲，新春糗事内容应在7-210个字之间。";
	/**
	 * Display URI of the add icon; comparing against it is how the placeholder is found.
	 */
	String addIconPath = FileUriUtils.fromDrawable(R.drawable.icon_add_normal);

	//绘画列表中图片到底部
	Handler scrollHandler = new Handler();
	String draftText = "";
	String draftKey = "";
	ArrayList<NamesModel> atNames = new ArrayList<NamesModel>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newyear_msg_add);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResumeAction() {
		// Seeds the list with the placeholder. Real pictures get id 0, so id -1 is what
		// startPageStatistics uses to skip this entry.
		addAttachment = new Attachment();  
		addAttachment.id = -1;
		addAttachment.url = "";
		addAttachment.displayPath = addIconPath;
		attachments.add(addAttachment);//加号占位
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_break)
				.showImageOnFail(R.drawable.pic_break)
				.cacheInMemory().cacheOnDisc().build();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// friendGroups is held by the application singleton, so its selection flags would outlast
		// this screen; they are all reset here.
		if(CommonApplication.getInstance().friendGroups!=null){
			for(FriendGroup group:CommonApplication.getInstance().friendGroups){
				group.isSelect = false;
			}
		}

	}
	/**
	 * Rebuilds every thumbnail, placeholder included. Each view is tagged with its list index for
	 * AttachmentRemoveClickListener, so this must run again after any change to the list to keep
	 * the tags correct.
	 */
	final void onStopped() {
		if (itemSize <= 0) {
			// If the strip is not laid out yet, 0 is stored and the next call measures again.
			itemSize = picScroll.getHeight();
		}
		picContainer.removeAllViews();
		for (int count = 0; count < attachments.size(); count++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_pic,
					null, false);
			// Leaves 4 px of slack; a 100 px strip gives 96 px square tiles.
			view.setLayoutParams(new RelativeLayout.LayoutParams(itemSize - 4,
					itemSize - 4));
			ImageView imageView = (ImageView) view.findViewById(R.id.iv0);
			ImageLoader.getInstance().displayImage(attachments.get(count).displayPath,
					imageView, imageOptions);
			view.setTag(count);
			view.setOnClickListener(new AttachmentRemoveClickListener(this));
			picContainer.addView(view);
		}
		// The 100 ms delay lets the new views be laid out before the strip scrolls.
		scrollHandler.postDelayed(new ScrollToBottomRunnable(this), 100);
	}

	/**
	 * Adds one picture, keeping the placeholder last while there are fewer than nine entries.
	 * Adding p8 to [p1..p7,+] removes the +, appends p8 (size 8) and puts the + back. Adding p9 to
	 * [p1..p8,+] leaves nine pictures and no +.
	 */
	private void addPicture(String realPath, String displayPath) {

		if (displayPath == null) {
			return;
		}
		// 判断是否重复添加
		for (int index = 0; index < attachments.size(); index++) {
			// Duplicates are detected by display URI.
			if (displayPath.equals(attachments.get(index).displayPath)) {

				ToastUtils2.showToast(this, "上传列表已经存在该图片！");
				return;
			}
		}
		// The popup is created and shown only for the first picture added, just above the strip.
		if (picDialog == null) {
			picDialog = new HelpPopupWindow(this,
					HelpPopupWindow.HelpPattern.Pattern_NewWeiBo);
			int width = CommonUtil.getInstance().getScreenWidth(this);
			picDialog.setWidth(width / 3);
			picDialog.setHeight(width / 4);
			int[] location = new int[2];
			picScroll.getLocationOnScreen(location);// x横坐标，y纵坐标
			picDialog.showAtLocation(picScroll, Gravity.NO_GRAVITY, location[0],
					location[1] - picDialog.getHeight());
		}

		// 存在删除+号，重新加入到末尾
		for (int i = 0; i < attachments.size(); i++) {
			if (addIconPath.equals(attachments.get(i).displayPath)) {
				attachments.remove(i);
				break;
			}
		}
		Attachment attachment = new Attachment();
		attachment.id = 0;
		attachment.url = "";
		attachment.displayPath = displayPath;
		attachment.realPath = realPath;// 存放本地图片的地址
		attachments.add(attachment);
		if (attachments.size() < 9) {
			attachments.add(addAttachment);// 最多保持9张
		}
		onStopped();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回
			onBackPressed();
			break;
		// The three checks below run in order on the trimmed text. Each failure shows its message
		// and re-enables input before returning.
		case R.id.tv_action://发表
			hideSoftInput();
			setInputEnabled(false);
			if (contentEdit.getText().toString() == null
					|| contentEdit.getText().toString().trim().length() == 0) {
				ToastUtils2.showToast(this, emptyText);
				setInputEnabled(true);
				return;
			}
			if (contentEdit.getText().toString() == null
					|| contentEdit.getText().toString().trim().length() < minLength) {
				ToastUtils2.showToast(this, shortText);
				setInputEnabled(true);
				return;
			}
			if (contentEdit.getText().toString().trim().length() > maxLength) {
				ToastUtils2.showToast(this, longText);
				setInputEnabled(true);
				return;
			}
			// The text is valid, so uploading begins; it ends with the publish request.
			startPageStatistics();
			break;
		case R.id.iv_emoji://表情
			// Opening the emoji panel hides the keyboard; closing it leaves the keyboard as it
			// was.
			if (emojiLayout.getVisibility() == View.VISIBLE) {
				emojiLayout.setVisibility(View.GONE);
			} else {
				emojiLayout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
			break;
		}
	}
	@Override
	public void onPauseAction() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("编辑糗事");
		titleText.setGravity(Gravity.CENTER);
		actionButton = (TextView) findViewById(R.id.tv_action);
		actionButton.setText("发布");
		actionButton.setOnClickListener(this);
		picScroll = (HorizontalScrollView) findViewById(R.id.hcv_pic);
		picContainer = (LinearLayout) findViewById(R.id.hcv_content);
		emojiLayout = (EmojiScrollLayout) findViewById(R.id.layout_emoji);
		contentEdit = (EditText) findViewById(R.id.et_twitter);
		// Caps typing at maxLength characters, counted before trimming.
		contentEdit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxLength), });
		emojiButton = (ImageView) findViewById(R.id.iv_emoji);
		emojiButton.setOnClickListener(this);
		// Draws the strip only after picScroll and picContainer are assigned above, since
		// onStopped uses both.
		emojiLayout.setOnCorpusSelectedListener(new EmojiSelectListener(this));
		onStopped();
	}

	// 列表中是否还有“+”号
	final boolean registerMoyuReceiver() {
		// Matches by display URI rather than by id.
		for (final Attachment attachment : attachments) {
			if (addIconPath.equals(attachment.displayPath)) {
				return true;
			}
		}
		return false;
	}

	
	// 选取图片
	final void checkSocketConnection() {
		// Each option in the dialog starts an activity whose result is handled in
		// onActivityResult.
		new PicChooseDialog(this).show();
	}

	public class PicChooseDialog extends Dialog implements android.view.View.OnClickListener {

		public PicChooseDialog(Context context) {
			super(context, R.style.Dialog);
			setContentView(R.layout.part_pic_choose_dialog);

			findViewById(R.id.button1).setOnClickListener(this);
			findViewById(R.id.button2).setOnClickListener(this);
			findViewById(R.id.button3).setOnClickListener(this);
			findViewById(R.id.button4).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both this option and the camera option need a handler for the image-capture intent.
			// When none exists they return before dismiss, so the dialog stays open.
			case R.id.button1:// 相册
				if (!CommonUtil.getInstance().canHandleIntent(NewYearMsgAddActivity.this,"android.media.action.IMAGE_CAPTURE")) {
					ToastUtils2.showToastRes(NewYearMsgAddActivity.this,R.string.error_unworkmachine);
					return;
				}
				Intent picIntent = new Intent(NewYearMsgAddActivity.this,ImageSelectorActivity.class);
				startActivityForResult(picIntent, 8043);
				break;
			case R.id.button2:// 拍照
				if (!CommonUtil.getInstance().canHandleIntent(NewYearMsgAddActivity.this,"android.media.action.IMAGE_CAPTURE")) {
					ToastUtils2.showToastRes(NewYearMsgAddActivity.this, R.string.error_unworkmachine);
					return;
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

				// Builds a timestamped .png name under /image for FileUtils.createCacheFile. The
				// camera writes the full image to that file through EXTRA_OUTPUT.
				String path = "/image" + File.separator + FileUtils.createTimestampFileName("photo",".png");
				cameraFile = FileUtils.createCacheFile(NewYearMsgAddActivity.this, path);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(intent, 8041);
				break;
			case R.id.button3:
				
				Intent huajiaoIntent = new Intent(NewYearMsgAddActivity.this,DrawActivity.class);
				Bundle code2 = new Bundle();
				// Buttons 3 and 4 open the same drawing screen with HANDCODE 2 and 1 and share
				// request code 8046.
				code2.putInt("HANDCODE", 2);
				huajiaoIntent.putExtras(code2);
				startActivityForResult(huajiaoIntent, 8046);
				break;
			case R.id.button4:// 画图
				
				Intent drawIntent = new Intent(NewYearMsgAddActivity.this,DrawActivity.class);
				Bundle code = new Bundle();
				code.putInt("HANDCODE", 1);
				drawIntent.putExtras(code);
				startActivityForResult(drawIntent, 8046);
				break;
			}
			dismiss();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		final Bundle bundle = new Bundle();
		switch (requestCode) {
		case 8043:
			// A gallery pick is passed on as REAL_PATH to ShowOriPicActivity in edit mode, and its
			// result comes back as 8044.
			if (data != null && resultCode == Activity.RESULT_OK) {
				bundle.putString("ADDRESS", data.getExtras().getString("REAL_PATH"));
				bundle.putString("MODE", "MODE_EDIT");
				startActivityForResultWithAnim(this,ShowOriPicActivity.class, bundle, 8044);
			}
			break;
		case 8044:
			if (data != null && resultCode == Activity.RESULT_OK) {
				String imgPath = data.getExtras().getString("IMG_PATH");
				addPicture(imgPath, FileUriUtils.fromFile(imgPath));
			}
			break;
		case 8041:
			// Relies on cameraFile alone, because the camera stores the image in that file rather
			// than in data.
			if (resultCode == Activity.RESULT_OK && cameraFile != null) {
				String picPath = cameraFile.getPath();
				final String displayPath = FileUriUtils.fromFile(picPath);
				addPicture(picPath, displayPath);
				cameraFile = null;
			}
			break;
		case 8080:
			atNames = data.getParcelableArrayListExtra("names");
			if(atNames==null){
				
			}
			break;
		case 8046:
		case 8047:
			// Both 8046 and 8047 return a drawn image path under DRAW_FLAG.
			if (data != null && resultCode == Activity.RESULT_OK) {
				String drawPath = data.getExtras().getString("DRAW_FLAG");
				addPicture(drawPath, FileUriUtils.fromFile(drawPath));
			}
			break;
		}
	}

	// 主要处理上传逻辑
	private void startPageStatistics() {

		// Each call uploads only the first picture with an empty url and records its index, or
		// publishes when none is left. For [a with url set, b with empty url, +], b at index 1 is
		// uploaded.
		uploadIndex = 0;
		for (int count = 0; count < attachments.size(); count++) {
			if ("".equals(attachments.get(count).url)
					&& attachments.get(count).id != -1 ) {// -1是“+”号
				// 继续上传
				uploadIndex = count;
				uploadFile(new File(attachments.get(uploadIndex).realPath));
				return;
			}
		}
		/** 上传完成，发布微博 */
		endPageStatistics();
	}

	void uploadFile(File file) {

		if (imageUploader == null) {
			imageUploader = new BytesRequest(this);
			// The file is compressed to PNG bytes, and the same bytes feed both the headers and
			// the body.
			byte[] result = ApiClient.compressToPng(file);
			imageUploader.setHeaders(ApiClient.sendRequestType314(result));
			imageUploader.setResult(result);
			imageUploader.send(new AttachmentUploadCallback(this));
		}
	}


	// 来设置最终发布的文本
	final void endPageStatistics() {

		// Looks for the placeholder only at the last position; [a,b,+] gives count 2 and the
		// string "a;b".
		StringBuffer buffer = new StringBuffer();
		int count;
		// 减去-1表示是“+”
		if (addIconPath.equals(attachments.get(attachments
				.size() - 1).displayPath)) {
			count = attachments.size() - 1;
		} else {
			count = attachments.size();
		}
		for (int index = 0; index < count; index++) {
			buffer.append(attachments.get(index).url).append(";");
		}
		// Drops the trailing separator; with no pictures the buffer is empty and nothing is
		// removed.
		if (buffer.length() > 1) {
			buffer.delete(buffer.length() - 1, buffer.length());
		}

		postTask = new StringRequest(this);

		// Type 1 is sent when pictures are counted, and 3 for text only.
		String result = ApiClient.buildMessageJson(contentEdit.getText()
				.toString().trim(), buffer.toString(),
				count > 0 ? 1 : 3);
		// Headers are derived from the same JSON bytes that are sent as the body.
		HashMap<String, String> requestType = ApiClient.sendRequestType313(result.getBytes());

		postTask.setHeaders(requestType);
		
		postTask.setResult(result);
		postTask.send(new PublishCallback(this));

	}

	
	/**
	 * While disabled, the tap targets stop responding and the progress bar is shown.
	 */
	void setInputEnabled(boolean enabled) {
		picContainer.setClickable(enabled);
		contentEdit.setClickable(enabled);

		findViewById(R.id.tv_action).setClickable(enabled);
		if (enabled) {
			findViewById(R.id.process_bar_x).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.process_bar_x).setVisibility(View.VISIBLE);

		}
	}

	/*************确定清除文本*******************/

	@Override
	public void onBackPressed() {
		// Any text, even spaces only, triggers the discard confirmation; an empty box closes at
		// once.
		if (contentEdit.getText().toString() != null
				&& contentEdit.getText().toString().length() > 0) {
			CustomDialog dialog = new CustomDialog(this,R.string.qiushi_cancle_send);
			dialog.setListener(new TouchMenuListener(this));
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
