/*
 * Composes and publishes a microblog post with up to nine pictures, a public or private visibility
 * choice and a list of people to remind. Pictures come from a chooser dialog (gallery with an edit
 * step, camera, or a drawing screen) through onActivityResult into addPicture, which keeps a
 * trailing plus placeholder in the attachments list that the horizontal list adapter shows.
 * Publishing first validates the text, then either uploads the first picture as compressed base64
 * through UploadSuffixRequest, or calls checkSocketConnection directly to send the post. Friend
 * group selection lives on the application singleton and is cleared when the screen is destroyed.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.Attachment;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.request.PostPublishRequest;
import com.nd.moyubox.request.UploadSuffixRequest;
import com.nd.moyubox.ui.adapter.AttachmentAdapter2;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.ui.widget.HorizontalListView;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 发布新微博Activity
 */
public class WeiBoAddActivity extends BaseActivity implements View.OnClickListener {

	private HorizontalListView picListView;
	private TextView visionChoiceView, visionOpenView, visionSecretView, tipView;
	private EmojiScrollLayout emojiLayout;
	private LinearLayout visionChoiceLayout; // 选择可见界面
	private File tempImageFile;
	private ImageView emojiButton;
	/**
	 * Marker value: any attachment whose displayPath equals this string is the plus placeholder,
	 * not a real picture; addPicture, onStopped and checkSocketConnection all identify the
	 * placeholder this way.
	 */
	String addIconPath = FileUriUtils.fromDrawable(R.drawable.icon_add_normal); // 添加图片item
	TextView titleView;// 标题栏
	/**
	 * Used both by the EditText LengthFilter and by the publish check, so changing it changes both
	 * limits.
	 */
	int maxLength = 140;
	int uploadIndex;
	/**
	 * The other location-related field, locationInfo, is what goes to PostPublishRequest; nothing
	 * in this class assigns it, so the post always carries an empty location string.
	 */
	String location = "";
	String locationInfo = "";
	TextView actionView;// 发布按钮
	HelpPopupWindow helpPopup = null;
	ArrayList<NamesModel> remindNames = new ArrayList<NamesModel>(); // 需提醒的人列表
	AttachmentAdapter2 attachmentAdapter;// 添加的图片adapter
	ArrayList<Attachment> attachments = new ArrayList<Attachment>(); // 添加的图片列表
	EditText contentEdit;// 微博内容输入框

	/**
	 * Single shared placeholder instance created in onResumeAction and re-appended by addPicture
	 * after each new picture.
	 */
	Attachment addAttachment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so BaseActivity already has the view hierarchy
		// when its own onCreate runs.
		setContentView(R.layout.weibo_add);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {

		/*
		 * 添加加号图片占位项
		 */
		addAttachment = new Attachment();
		// Id -1 and an empty url mark an entry that has no server-side attachment.
		addAttachment.id = -1;
		addAttachment.url = "";
		addAttachment.displayPath = addIconPath;
		attachments.add(addAttachment);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// friendGroups belongs to the application object and outlives this screen, so the
		// selection flags are reset here; otherwise the next compose screen would start with the
		// old groups still selected.
		if (CommonApplication.getInstance().friendGroups != null) {
			for (FriendGroup group : CommonApplication.getInstance().friendGroups) {
				group.isSelect = false;
			}
		}
	}

	/**
	 * Does nothing when showPath is null, so a result that carried no usable path is ignored.
	 */
	private void addPicture(String path, String showPath) {
		if (showPath != null) {

			// The popup is created only once, on the first picture added. Its size comes from the
			// screen width; for example, at 1080 px wide it is 360 by 270 px and is placed so its
			// bottom edge meets the top of the picture list.
			if (helpPopup == null) {
				helpPopup = new HelpPopupWindow(WeiBoAddActivity.this,
						HelpPopupWindow.HelpPattern.Pattern_NewWeiBo);
				int screenWidth = CommonUtil
						.getInstance().getScreenWidth(WeiBoAddActivity.this);
				helpPopup.setWidth(screenWidth / 3); // 设置Pop宽度
				helpPopup.setHeight(screenWidth / 4); // 设置高度
				// 放置Pop位置
				int[] location = new int[2];
				picListView.getLocationOnScreen(location);
				helpPopup.showAtLocation(picListView, Gravity.NO_GRAVITY, location[0],
						location[1] - helpPopup.getHeight());
			}
			/**** 使list始终展示加号图片 Start ************/
			// 如果有加号图片事先删除
			for (int i = 0; i < attachments.size(); i++) {
				// Removes only the first placeholder found, so the new picture goes in before the
				// plus item. Example: [plus] becomes [pic, plus].
				if (addIconPath.equals(attachments.get(i).displayPath)) {
					attachments.remove(i);
					break;
				}
			}
			Attachment item = new Attachment();
			// New pictures carry id -1 and only a local realPath; checkSocketConnection sends
			// whatever ids the items hold when it runs.
			item.id = -1;
			item.url = "";
			item.displayPath = showPath;
			item.realPath = path;

			attachments.add(item);

			// The placeholder is put back only while fewer than nine entries remain. Example: with
			// 8 pictures and a plus, adding one gives 9 pictures and no plus, so the list caps at
			// nine pictures.
			if (attachments.size() < 9) {
				attachments.add(addAttachment);
			}
			/**** 使list始终展示加号图片 End ************/

			attachmentAdapter.setAttachments(attachments);

			// Selecting past the end scrolls the horizontal list to its last item, so the newest
			// picture and the plus stay in view.
			picListView.setSelection(attachments.size());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back: // 回退键：发微博页面


			// Each branch passes a label for the tapped control to PageRouter.openSendBlog before
			// doing its own work.
			PageRouter.getInstance().openSendBlog(this, "返回");

			// Goes through the overridden onBackPressed, so unsaved text triggers the discard
			// confirmation.
			onBackPressed();


			break;
		case R.id.tv_vision_choice: // 公开
			PageRouter.getInstance().openSendBlog(this, "公开");

			visionChoiceLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_vision_open: // 非公开
			PageRouter.getInstance().openSendBlog(this, "非公开");

			visionChoiceLayout.setVisibility(View.GONE);
			// The visibility is later decided by this label's text: exactly "公开" sends "1",
			// anything else sends "2".
			visionChoiceView.setText("公开");
			break;

		case R.id.tv_vision_secreat: // 私密
			visionChoiceLayout.setVisibility(View.GONE);
			visionChoiceView.setText("私密");
			break;

		case R.id.tip: // 提醒谁看
			PageRouter.getInstance().openSendBlog(this, "提醒谁");

			Intent i = new Intent(WeiBoAddActivity.this, ChooseRemainsActivity.class);
			// The result comes back as request 8080 in onActivityResult.
			startActivityForResult(i, 8080);
			break;

		case R.id.iv_emoji: // 表情
			PageRouter.getInstance().openSendBlog(this, "表情");

			if (emojiLayout.getVisibility() == View.VISIBLE) {
				emojiLayout.setVisibility(View.GONE);
			} else {
				emojiLayout.setVisibility(View.VISIBLE);
				// The soft keyboard is hidden only when the emoji panel opens, so the two do not
				// overlap.
				hideSoftInput();
			}
			break;

		case R.id.tv_action: // 发布
			// The button is disabled right away to block repeated taps; each validation failure
			// re-enables it through setInputEnabled(true).
			actionView.setClickable(false);
			// toString() never returns null, so this in effect rejects empty or whitespace-only
			// text.
			if (contentEdit.getText().toString() == null || contentEdit.getText().toString().trim().length() == 0) {
				ToastUtils2.showToast(this, "未填写微博内容");
				setInputEnabled(true);
				return;
			}

			if (contentEdit.getText().toString().trim().length() > maxLength) {
				ToastUtils2.showToast(this, "微博内容大于" + maxLength + "个字");
				setInputEnabled(true);
				return;
			}

			PageRouter.getInstance().openSendBlog(this, "发送");
			setInputEnabled(false);

			// A size above 1 means there is at least one entry besides the plus placeholder. A
			// list holding only the placeholder skips the upload and publishes text only.
			if (attachments.size() > 1) {
				// Only the attachment at index 0 is encoded and uploaded here.
				uploadIndex = 0;
				Attachment item = attachments.get(0);
				String base64 = "";
				ByteArrayOutputStream stream = null;
				Bitmap bitmap = null;
				try {
					// The picture is decoded at a reduced sample size (500 by 300 requested), then
					// recompressed to a stream that the method name says is under 50 KB, then
					// base64-encoded.
					bitmap = BitmapUtil.getInstance()
							.decodeSampledBitmapFromFile(WeiBoAddActivity.this,
									item.realPath, 500, 300);
					stream = BitmapUtil.getInstance().compressBitmapUnder50kb(
							WeiBoAddActivity.this, bitmap);
					base64 = BitmapUtil.getInstance().encodeBase64(stream);
				} catch (Exception e) {
					// 压缩失败时以空内容继续上传
					uploadIndex = 0;
				} finally {
					// The bitmap is recycled in finally, so native memory is freed whether or not
					// compression or encoding threw.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						System.gc();
					}
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
						}
					}
				}
				// On failure base64 is still the empty string, so the request is sent with empty
				// content, as the comment in the catch block says.
				uploadImage(1, FileUtils.pngExtension, base64);
			} else {
				checkSocketConnection();
			}

			break;
		}
	}

	/**
	 * 控件初始化
	 */
	@Override
	public void onPauseAction() {
		// 标题栏
		titleView = (TextView) findViewById(R.id.tv_title);
		// Finds every view and wires every listener; onClick, addPicture and setInputEnabled
		// dereference these fields, so this must run before any of them.
		titleView.setText(R.string.weibo_new);
		titleView.setGravity(Gravity.CENTER);

		// 发布按钮
		actionView = (TextView) findViewById(R.id.tv_action);
		actionView.setText("发布");

		picListView = (HorizontalListView) findViewById(R.id.hlv_pic);

		visionChoiceLayout = (LinearLayout) findViewById(R.id.ll_vision_choice);

		emojiLayout = (EmojiScrollLayout) findViewById(R.id.layout_emoji);

		visionChoiceView = (TextView) findViewById(R.id.tv_vision_choice);
		visionOpenView = (TextView) findViewById(R.id.tv_vision_open);
		visionSecretView = (TextView) findViewById(R.id.tv_vision_secreat);
		tipView = (TextView) findViewById(R.id.tip);

		/******* 生成lengthfilter **********/
		contentEdit = (EditText) findViewById(R.id.et_twitter);
		// LengthFilter caps the raw typed text at maxLength characters.
		InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
		contentEdit.setFilters(inputFilters);

		emojiButton = (ImageView) findViewById(R.id.iv_emoji);

		visionChoiceLayout.setOnClickListener(this);
		visionChoiceView.setOnClickListener(this);
		visionOpenView.setOnClickListener(this);
		visionSecretView.setOnClickListener(this);
		tipView.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);

		actionView.setOnClickListener(this);
		emojiButton.setOnClickListener(this);

		emojiLayout.setOnCorpusSelectedListener(new EmojiSelectListener2(
				WeiBoAddActivity.this));

		visionOpenView.setText(Html
				.fromHtml("<font color='#1a407e'>公开</font><font color='#c3c3c3'>——————所有人可见</font>"));
		visionSecretView.setText(Html
				.fromHtml("<font color='#1a407e'>私密</font><font color='#c3c3c3'>——————仅个别分组  </font><font color='#1a407e'> 【选择分组】</font>"));
		tipView.setText("@提醒谁看");

		// The adapter receives the same attachments list that addPicture edits; setAttachments is
		// called after each change so the list redraws.
		attachmentAdapter = new AttachmentAdapter2(WeiBoAddActivity.this, attachments, new PicChangeListener(WeiBoAddActivity.this));
		picListView.setAdapter(attachmentAdapter);

	}

	/**
	 * 列表中是否含有加号图片
	 */
	final boolean onStopped() {
		// Scans the whole list without stopping early; the result is true if any entry is the
		// placeholder.
		boolean flag = false;

		for (Attachment item : attachments) {
			if (addIconPath.equals(item.displayPath)) {
				flag = true;
			}
		}
		return flag;
	}

	/************** 组件初始化结束 *************/

	/**
	 * 弹出添加图片选择对话框
	 */
	final void registerMoyuReceiver() {
		// A new dialog is built on every call, and its choices start activities whose results
		// arrive in onActivityResult.
		PicChooseDialog dialog = new PicChooseDialog(WeiBoAddActivity.this);
		dialog.show();
	}

	/**
	 * 添加图片 选择对话框
	 */
	public class PicChooseDialog extends Dialog implements View.OnClickListener {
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
			case R.id.button1: // 从图库中添加
				// The gallery branch checks camera intent support too. When it fails, the early
				// return skips dismiss(), so the dialog stays open.
				if (!CommonUtil.getInstance().canHandleIntent(WeiBoAddActivity.this,
						MediaStore.ACTION_IMAGE_CAPTURE)) {

					ToastUtils2.showToastRes(WeiBoAddActivity.this,
							R.string.error_unworkmachine);
					return;
				}

				Intent intent = new Intent(WeiBoAddActivity.this,
						ImageSelectorActivity.class);



				startActivityForResult(intent, 8043);

				break;
			case R.id.button2: // 拍照
				if (!CommonUtil.getInstance().canHandleIntent(WeiBoAddActivity.this,
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {

					ToastUtils2.showToastRes(WeiBoAddActivity.this,
							R.string.error_unworkmachine);
					return;
				}

				// 调用手机照像功能
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The photo goes to a timestamped file under /image in the cache. Its File is kept
				// in tempImageFile because, with EXTRA_OUTPUT set, request 8041 reads the path
				// from that field rather than from the returned intent.
				String saveDir = "/image" + File.separator
						+ FileUtils.createTimestampFileName("photo", ".png");
				tempImageFile = FileUtils.createCacheFile(
						WeiBoAddActivity.this, saveDir);

				Uri uri = Uri.fromFile(tempImageFile);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				
				
				startActivityForResult(openCameraIntent, 8041);

				break;
			case R.id.button3:
				Intent intent3 = new Intent(WeiBoAddActivity.this, DrawActivity.class);
				Bundle b3 = new Bundle();
				// HANDCODE 2 and 1 open DrawActivity in two modes, and both return through request
				// 8046.
				b3.putInt("HANDCODE", 2);
				intent3.putExtras(b3);
				startActivityForResult(intent3, 8046);

				break;
			case R.id.button4:
				Intent intent4 = new Intent(WeiBoAddActivity.this, DrawActivity.class);
				Bundle b4 = new Bundle();
				b4.putInt("HANDCODE", 1);
				intent4.putExtras(b4);
				startActivityForResult(intent4, 8046);
				break;
			}
			dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extra = new Bundle();
		switch (requestCode) {
		case 8041:

			if (resultCode == RESULT_OK && tempImageFile != null) {
				String path = tempImageFile.getPath();
				String showPath = FileUriUtils.fromFile(path);
				addPicture(path, showPath);
				// The field is cleared so a later result cannot add the same photo twice.
				tempImageFile = null;
			}
			break;

		case 8044: // 从查看图片页面返回

			// Second step of the gallery flow: request 8043 opened the editor, and its result path
			// arrives here.
			if (data != null && resultCode == RESULT_OK) {
				Bundle b2 = data.getExtras();
				String data2 = b2.getString("IMG_PATH");
				String path = data2;
				String showPath = FileUriUtils.fromFile(data2);
				addPicture(path, showPath);
			}
			break;

		case 8046: // 涂鸦添加
			if (data != null && resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				// The drawing screen returns the saved file path under the key DRAW_FLAG.
				String data2 = b.getString("DRAW_FLAG");
				String path = data2;
				String showPath = FileUriUtils.fromFile(data2);
				addPicture(path, showPath);
			}
			break;

		case 8047: // 涂鸦修改
			if (data != null && resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				String data2 = b.getString("DRAW_FLAG");
				String path = data2;
				String showPath = FileUriUtils.fromFile(data2);
				addPicture(path, showPath);
			}
			break;

		case 8043: // 对原图进行编辑
			if(data != null && resultCode == RESULT_OK) {
				String filePath = data.getExtras().getString("REAL_PATH");
				extra.putString("ADDRESS", filePath);
				extra.putString("MODE", "MODE_EDIT");
				// The gallery pick is not added directly. It opens ShowOriPicActivity in edit
				// mode, and the edited image returns as 8044.
				startActivityForResultWithAnim(WeiBoAddActivity.this, ShowOriPicActivity.class, extra, 8044);
			}

			break;

		case 8080: // 经由提醒谁看模块返回数据
			if (data == null) {
				tipView.setText("@提醒谁看");
			} else {
				// The returned list replaces any earlier choice. The label lists each name
				// followed by a comma, for example names A and B give "@提醒谁看:A,B,".
				remindNames = data.getParcelableArrayListExtra("names");
				if (remindNames != null) {
					tipView.setText("@提醒谁看:");
					for (NamesModel name : remindNames) {
						tipView.append(name.name + ",");
					}
				}
			}
			break;
		}
	}

	/**
	 * 上传图片
	 *
	 * @param type
	 * @param filename
	 * @param base64
	 */
	void uploadImage(int type, String filename, String base64) {
		// The second argument is a file extension used as the file name. The outcome is handled by
		// UploadCallback3, which receives this activity.
		new UploadSuffixRequest(WeiBoAddActivity.this, type, filename, base64)
				.execute(new UploadCallback3(WeiBoAddActivity.this, WeiBoAddActivity.this));
	}

	/*********************** 微博添加网络请求 Start *****************************************/
	/**
	 * 发送微博
	 */
	final void checkSocketConnection() {

		// Builds comma-terminated lists, for example ukeys u1 and u2 become "u1,u2,".
		StringBuffer personId = new StringBuffer();
		for (NamesModel p : remindNames) {
			personId.append(p.ukey).append(",");
		}
		StringBuffer addIds = new StringBuffer();
		// 去除加号图片
		int count = addIconPath.equals(attachments.get(attachments.size() - 1).displayPath) ? attachments.size() - 1
				: attachments.size();
		for (int i = 0; i < count; i++) {
			addIds.append(attachments.get(i).id).append(",");
		}


		PostPublishRequest t = new PostPublishRequest(WeiBoAddActivity.this, contentEdit
				.getText().toString().trim(),
				"公开".equals(visionChoiceView.getText().toString()) ? "1" : "2", locationInfo,
				personId.toString(), addIds.toString());
		// The outcome is handled by PublishCallback2, which receives this activity.
		t.execute(new PublishCallback2(WeiBoAddActivity.this, WeiBoAddActivity.this));
	}

	/*********************** 微博添加网络请求 End *****************************************/

	
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}

	/**
	 * Locks or unlocks all inputs together and shows the progress bar only while they are locked.
	 */
	void setInputEnabled(boolean bool) {
		picListView.setClickable(bool);
		visionChoiceView.setClickable(bool);
		visionOpenView.setClickable(bool);
		visionSecretView.setClickable(bool);
		tipView.setClickable(bool);
		contentEdit.setClickable(bool);
		findViewById(R.id.tv_action).setClickable(bool);
		if(bool) {
			findViewById(R.id.process_bar).setVisibility(View.GONE);
		} else {
			findViewById(R.id.process_bar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Any text at all, even spaces, triggers the CustomDialog confirmation via
		// CancelSendListener instead of closing at once.
		if (contentEdit.getText().toString() != null && contentEdit.getText().toString().length() > 0) {
			CustomDialog customDialog = new CustomDialog(WeiBoAddActivity.this, R.string.weibo_cancle_send);
			customDialog.setListener(new CancelSendListener(WeiBoAddActivity.this));
			customDialog.show();
		} else {
			super.onBackPressed();
		}
	}

}
