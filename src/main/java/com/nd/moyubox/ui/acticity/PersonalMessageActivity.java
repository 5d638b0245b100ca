/*
 * Shows a user's profile and lets the viewer act on it: blacklist, open chat history, edit a
 * remark, add as friend, report, and choose, crop and upload an avatar. onResumeAction reads the
 * user key and a mode from the launching intent; onPauseAction binds every view and then sends the
 * profile request; checkSocketConnection paints personalMsg into those views; updateFriendLayout
 * uses mode to pick which button group is visible. Network replies go to callback classes that
 * receive this activity, and report results reach PersonalMessageHandler through messageHandler.
 * An avatar change runs from the camera or gallery result, through the cropper, to loadAvatar,
 * which decodes, shows and uploads the image.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.request.ImageSuffixRequest;
import com.nd.moyubox.request.MarksRequest;
import com.nd.moyubox.request.UkeyQueryRequest;
import com.nd.moyubox.request.UkeyStatusRequest;
import com.nd.moyubox.request.UkeysRequest;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.PicChooseDialog;
import com.nd.moyubox.ui.widget.ReportView;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.io.File;
import java.io.IOException;

/**
 * 个人资料页面
 */
public class PersonalMessageActivity extends BaseActivity implements
		View.OnClickListener, PicChooseDialog.OnPhotoFileListener {

	/**
	 * 传入用户key的参数名
	 */
	public static final String USER_KEY_EXTRA = "userkey";
	public static final String SELF_KEY = "self";
	ChatRecordDao	chatDao	= new ChatRecordDao();
	private ImageView			backButton;
	/** 标题 **/
	private TextView			titleView;
	/** 头像 **/
	private RoundImageView			avatarView;
	/** 用户昵称 **/
	TextView				nameView;
	/** 个人信息 **/
	private TextView			messageView;
	/** 游戏信息 **/
	private TextView			gameInfoView;
	/** 军团信息 **/
	private TextView			armyView;
	/** 职业 **/
	private TextView			professionView;
	/** 配偶 **/
	private TextView			marryView;
	/** 师傅 **/
	private TextView			teacherView;
	/** 拉黑 **/
	private Button				blackButton;
	/** 查看聊天记录 **/
	private Button				recordButton;
	/** 修改备注 **/
	private Button				modifyButton;
	/** 添加好友 **/
	Button				addFriendButton;
	/** 好友模块 **/
	private LinearLayout		friendLayout;
	/** 非好友模块 **/
	private LinearLayout		noFriendLayout;
	/** 显示图像配置 */
	private DisplayImageOptions		imageOptions;

	/** 保存用户key **/
	String					userKey;
	/** 人员信息 **/
	PersonalMsg				personalMsg;
	/**
	 * Built on first use by startPageStatistics and reused on later clicks.
	 */
	private CustomDialog		blackDialog;
	/**
	 * Built once by endPageStatistics together with its EditText, so text typed earlier is still
	 * there the next time it opens.
	 */
	private CustomDialog		modifyDialog;
	/**
	 * The bitmap decoded by loadAvatar; this activity recycles it before replacing it and again in
	 * onDestroy.
	 */
	private Bitmap				avatarBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal);

		// The default avatar is shown while loading, on failure and for an empty URI, and results
		// are cached in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_ave)
				.showImageOnFail(R.drawable.icon_default_ave)
				.showImageForEmptyUri(R.drawable.icon_default_ave).cacheInMemory()
				.cacheOnDisc().build();

		// The helper is built with messageHandler, so report results are delivered to
		// PersonalMessageHandler; messageHandler is a field initializer and is therefore non-null here.
		requestHelper = new ReportView(getApplicationContext(), messageHandler);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onResumeAction() {
		// With no extras, userKey stays null and mode keeps its default of 3, so
		// updateFriendLayout hides both button groups.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userKey = bundle.getString(USER_KEY_EXTRA);
			mode = AppLoadingLoader.loadAppLoading(userKey, this);
		}
	}

	public void onStopped() {
		// waitLayout is bound in onPauseAction, so this must not run before that.
		waitLayout.setVisibility(View.GONE);
	}

	ImageView			retryView;
	ProgressBar			progressBar;

	/**
	 * 
	 * 功能描述：连接失败处理
	 *
	 */
	public void registerMoyuReceiver() {
		// Swaps the spinner for the retry icon; both views come from onPauseAction and are null
		// before it runs.
		progressBar.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
	}
	private RelativeLayout waitLayout;
	@Override
	public void onPauseAction() {
		waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
		progressBar = (ProgressBar) findViewById(R.id.pb_news);
		retryView = (ImageView)findViewById(R.id.iv_retry);
		retryView.setOnClickListener(new PersonalMessageShowClickListener(this));

		// The report button is turned on only when mode is not 3, and its clicks reach onClick
		// through the btn_confrim case.
		if (mode != 3) {
			confirmButton = (Button)findViewById(R.id.btn_confrim);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundDrawable(null);
			confirmButton.setTextColor(getResources().getColor(R.color.white));
			confirmButton.setText("举报");
			confirmButton.setOnClickListener(this);
		}
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.personal_msg));

		avatarView = (RoundImageView) findViewById(R.id.image_ave1);
		avatarView.setOnClickListener(new PersonalMessageMenuClickListener(this));

		nameView = (TextView) findViewById(R.id.tv_personal_name);
		messageView = (TextView) findViewById(R.id.tv_personal_message);
		gameInfoView = (TextView) findViewById(R.id.tv_personal_gameinfo);
		armyView = (TextView) findViewById(R.id.tv_army_info);
		professionView = (TextView) findViewById(R.id.tv_professional);
		marryView = (TextView) findViewById(R.id.tv_wife);
		teacherView = (TextView) findViewById(R.id.tv_master);

		blackButton = (Button) findViewById(R.id.btn_black);
		blackButton.setOnClickListener(this);
		recordButton = (Button) findViewById(R.id.btn_recode);
		recordButton.setOnClickListener(this);
		modifyButton = (Button) findViewById(R.id.btn_modify);
		modifyButton.setOnClickListener(this);
		addFriendButton = (Button) findViewById(R.id.btn_addfriend);
		addFriendButton.setOnClickListener(this);

		friendLayout = (LinearLayout) findViewById(R.id.ly_friend);
		noFriendLayout = (LinearLayout) findViewById(R.id.ly_nofriend);

		// Sent last, once every view that checkSocketConnection writes to has been bound.
		requestPersonalInfo();
	}

	@Override
	public void onDestroyAction() {
		// Applies the mode read in onResumeAction: 1 shows the friend buttons, 2 shows the
		// non-friend buttons, 3 hides both.
		updateFriendLayout(mode);
	}

	/**
	 * Default 3 means neither button group is shown and there is no report button.
	 */
	int											mode = 3;
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
			case R.id.iv_back :
				try {
					// Each button passes its own code (0 to 4) to navigatePersonal; exceptions
					// from that call are caught so the button's real action still runs.
					PageRouter.getInstance().navigatePersonal(this, 0);
				} catch (Exception e) {
					e.getStackTrace();
				}
				finish();
				break;
			case R.id.btn_black :
				try {
					PageRouter.getInstance().navigatePersonal(this, 3);
				} catch (Exception e) {
					e.getStackTrace();
				}

				startPageStatistics();
				break;
			case R.id.btn_recode :
				try {
					PageRouter.getInstance().navigatePersonal(this, 2);
				} catch (Exception e) {
					e.getStackTrace();
				}

				bundle = new Bundle();
				// personalMsg must already be loaded here; if it is null, this line throws.
				bundle.putString("TORECVKEY", personalMsg.ukey);
				bundle.putString("TITLE", personalMsg.name);
				bundle.putInt("START_MODE", 0);
				Intent intent = new Intent(this, ChatHistoryActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
				break;
			case R.id.btn_modify :
				try {
					PageRouter.getInstance().navigatePersonal(this, 4);
				} catch (Exception e) {
					e.getStackTrace();
				}

				endPageStatistics();
				break;
			case R.id.btn_addfriend :
				try {
					PageRouter.getInstance().navigatePersonal(this, 1);
				} catch (Exception e) {
					e.getStackTrace();
				}
				// Only an enabled button sends the request; otherwise a toast says the earlier
				// request already reached the server.
				if (addFriendButton.isEnabled()) {
					requestAddFriend();
				} else {

					ToastUtils2.showToast(this, "您的请求已成功送达服务器,请耐心等待");
				}
				break;
			case R.id.btn_confrim :
				// What happens next is decided by PersonalMessageHandler's handling of what = -98.
				messageHandler.sendEmptyMessage(-98);
				break;
			default :
				break;
		}
	}

	/**
	 * 
	 * 功能描述：根据传入模式渲染UI
	 * 
	 * @param mode
	 */
	private void updateFriendLayout(int mode) {
		// Any mode other than 1, 2 or 3 leaves both layouts as they were.
		if (mode == 1) {
			friendLayout.setVisibility(View.VISIBLE);
			noFriendLayout.setVisibility(View.GONE);
		} else if (mode == 2) {
			friendLayout.setVisibility(View.GONE);
			noFriendLayout.setVisibility(View.VISIBLE);
		} else if (mode == 3) {
			friendLayout.setVisibility(View.GONE);
			noFriendLayout.setVisibility(View.GONE);
		}
	}

	public void checkSocketConnection() {
		try {
			// The remark is appended in orange after the name; string concatenation turns a null
			// remark into the text "null".
			nameView.setText(Html.fromHtml(personalMsg.name
					+ "<font color='#da6d01'>" + personalMsg.marks + "</font>"));
			// A sex of 1 shows male, and every other value shows female.
			messageView.setText("性别:"
					+ (personalMsg.sex == 1 ? "男" : "女")
					+ "       "
					+ "等级:"
					+ (personalMsg.level));
			gameInfoView.setText(personalMsg.area + personalMsg.server);

			armyView.setText(Html.fromHtml("<font color='#C4C4C4'>" // 军团
					+ "军团："
					+ "</font>"
					+ (StringUtils.isBlank(personalMsg.faction) ? "无"
							: personalMsg.faction)));

			String profession = AppLoadingLoader.getProfessionName(personalMsg.profession);
			professionView.setText(Html.fromHtml("<font color='#C4C4C4'>" // 职业
					+ "职业："
					+ "</font>"
					+ (StringUtils.isBlank(profession) ? "无" : profession)));

			marryView.setText(Html.fromHtml("<font color='#C4C4C4'>" // 配偶
					+ "配偶："
					+ "</font>"
					+ (StringUtils.isBlank(personalMsg.marry) ? "无"
							: personalMsg.marry)));
			teacherView.setText(Html.fromHtml("<font color='#C4C4C4'>" // 师傅
					+ "师傅："
					+ "</font>"
					+ (StringUtils.isBlank(personalMsg.teacher) ? "无"
							: personalMsg.teacher)));
			// The avatar URL is the app's staticurl prefix with personalMsg.avtar appended.
			ImageLoader.getInstance().displayImage(
					CommonApplication.getInstance().getAppLoading().staticurl
							+ personalMsg.avtar, avatarView, imageOptions);
		} catch (NullPointerException ex) {
			// Reached when personalMsg, a view or the app loading data is null; fields set before
			// the failure keep their new text.
			ToastUtils2.showToast(this, "此好友信息有误，请联管理员");
		}

	}

	private CustomDialog	againstDialog;
	/**
	 * Set up as a field initializer, so it is already non-null when onCreate passes it to
	 * ReportView.
	 */
	private Handler				messageHandler	= new PersonalMessageHandler(this);
	ReportView				requestHelper;

	/**
	 * 
	 * 功能描述：拉黑操作
	 */
	public void startPageStatistics() {
		if (blackDialog == null) {
			blackDialog = new CustomDialog(this, R.string.tip_blackname);
			blackDialog.setListener(new PersonalMessageCancelListener(this));
		}

		blackDialog.show();
	}

	/**
	 * 
	 * 功能描述：修改备注
	 */
	public void endPageStatistics() {
		if (modifyDialog == null) {
			modifyDialog = new CustomDialog(this, R.string.modify_names);

			// The EditText is made only once, with the dialog, and FriendRemarkConfirmListener
			// reads the remark from it.
			EditText edtMarks = new EditText(PersonalMessageActivity.this);
			modifyDialog.setCustomView(edtMarks);
			modifyDialog.setListener(new FriendRemarkConfirmListener(this, edtMarks));
		}

		modifyDialog.show();
	}

	public void showAgainstDialog() {
		if (againstDialog == null) {
			againstDialog = new CustomDialog(this, R.string.against_confirm);
			againstDialog.setListener(new ReportClickListener(this));
		}

		againstDialog.show();
	}

	public void requestPersonalInfo() {
		// userKey comes from onResumeAction and may be null if the intent had no extras.
		new UkeyStatusRequest(this, userKey).send(new PersonalMsgCallback(this, this));
	}

	public void requestSaveProfile() {
		// Both this and requestAddFriend stop with a toast until a profile has been loaded into
		// personalMsg.
		if (personalMsg == null) {
			ToastUtils2.showToast(this, "资料信息有误~");
			return;
		}

		new UkeyQueryRequest(this, userKey).send(new PersonalMsgSendCallback(this,this));
	}

	public void requestAddFriend() {
		if (personalMsg == null) {
			ToastUtils2.showToast(this, "资料信息有误~");
			return;
		}

		// 请求添加好友
		new UkeysRequest(this, userKey).send(new ApplySentCallback(this, this));
	}

	public void requestReport(String marks, String reportKey) {
		// marks is handed to the callback as well, so the callback can use the submitted text when
		// the reply arrives.
		new MarksRequest(this, marks, reportKey).send(new PersonalMessageNameCallback(this, this, marks));
	}

	
	
	private PicChooseDialog pickerDialog;
	
	/**上次拍照文件*/
	private File							imageFile;
	public void showPicker(){
		if (pickerDialog == null) {
			// Built once with argument 2; this activity receives the camera file through
			// onPhotoFile.
			pickerDialog = new PicChooseDialog(this, 2);
		}

		pickerDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bundle bundle=new Bundle();
		switch (requestCode) {
			case 8041 :
				// The camera branch needs the file set earlier by onPhotoFile; the gallery branch
				// below reads its path from the REAL_PATH extra instead.
				if (resultCode == RESULT_OK && imageFile!=null) {
					bundle.putString("IMAGE_PATH", imageFile.getPath());
					bundle.putInt("IMAGE_X", 150);
					bundle.putInt("IMAGE_Y", 150);
					
					startActivityForResultWithAnim(this, ImageCropperActivity.class, bundle, 8057);
					
					// Cleared after use, so a later result cannot crop the same stale file again.
					imageFile=null;
				}
				break;
			case 8043 :
				if (intent != null && resultCode == RESULT_OK) {
					bundle.putString("IMAGE_PATH", intent.getExtras().getString("REAL_PATH"));
					bundle.putInt("IMAGE_X", 150);
					bundle.putInt("IMAGE_Y", 150);
					
					startActivityForResultWithAnim(this, ImageCropperActivity.class, bundle, 8057);
				}
				break;
			case 8057:
				if (resultCode == RESULT_OK && intent!=null ) {
					// The cropper returns the path of the cropped image under IMAGE_PATH, and
					// loadAvatar decodes it.
					loadAvatar(intent.getStringExtra("IMAGE_PATH"));
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onPhotoFile(File photoFile) {
		imageFile=photoFile;
	}
	
	private void loadAvatar(String path) {
		try {
			if (avatarBitmap != null ) {
				// The view is switched to the default drawable before recycling, so it never draws
				// a bitmap that has been recycled.
				avatarView.setImageResource(R.drawable.icon_default_ave);
				avatarBitmap.recycle();
				avatarBitmap = null;
			}
			
			// The image is decoded at a sample size for a 150 by 150 target. On IOException
			// avatarBitmap stays null, and the check below handles that.
			avatarBitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(
					getApplicationContext()
					, path
					, 150
					, 150);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (avatarBitmap == null) {
			ToastUtils2.showToast(getApplicationContext(), "图片已损坏请重试");
			return;
		}
		
		avatarView.setImageBitmap(avatarBitmap);
		String iconStr = BitmapUtil.getInstance().encodeBitmapToBase64(avatarBitmap);
		
		// The image is sent as a Base64 string with the suffix "png", and AvatarUploadCallback
		// handles the reply.
		new ImageSuffixRequest(getApplicationContext(), iconStr, "png").send(new AvatarUploadCallback(this, getApplicationContext()));
	}
	
	private Button confirmButton;

	@Override
	protected void onDestroy() {
		// Frees the last decoded avatar when the activity is destroyed.
		if (avatarBitmap != null ) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		
		super.onDestroy();
	}
	
	
}
