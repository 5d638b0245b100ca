/*
 * Shows one user's weibo timeline under a profile header and lets the header background image be
 * replaced. onCreate reads the WeiboTopInfo from the "info" extra and decides whether the page is
 * the user's own (pageMode 0) or someone else's (1). It then loads page 0 through
 * WeiboPageRequest. List, refresh and header events go through listener and handler classes given
 * this activity. A picked or captured image is sent to ImageCropperActivity, and the cropped
 * result is uploaded as base64 PNG.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.request.SnumSukeyRequest;
import com.nd.moyubox.request.UploadImageRequest;
import com.nd.moyubox.request.WeiboPageRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.adapter.WeiboAdapter;
import com.nd.moyubox.ui.widget.PicChooseDialog;
import com.nd.moyubox.ui.widget.ReportView;
import com.nd.moyubox.ui.widget.SingatureLayout;
import com.nd.moyubox.ui.widget.WeiboListHeader;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeiboPersonalActivity extends BaseActivity implements PicChooseDialog.OnPhotoFileListener{

	private ImageView backButton;

	private TextView titleView;
	
	WeiboListHeader headerView;
	
	XListView listView;
	
	WeiboAdapter weiboAdapter;
	
	List<WeiboListItem> items;
	
	WeiboTopInfo topInfo;
	boolean canLoadMore = true;
	/**
	 * Number of posts asked for in each page request.
	 */
	private final int PAGE_SIZE = 10;
	
	/**
	 * pageMode 0为是“我的”发表过的微博
	 * pageMode 1为是“他人的”发表过的微博
	 */
	int pageMode = 0;
	
	/**
	 * Created with the activity and shared by the avatar uploader, signature layout, header and
	 * adapter.
	 */
	private Handler personalHandler = new WeiboPersonalHandler(this);
	
	ProgressBar loadingBar;
	/**
	 * Holds the last decoded upload image; it is recycled before being replaced and in onDestroy.
	 */
	Bitmap avatarBitmap;
	ReportView avatarUploader;

	SingatureLayout signatureLayout;

	/** Whether the device runs below API level 11. */
	boolean isOldAndroid = Build.VERSION.SDK_INT < 11;

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.weibo_personal);
		super.onCreate(savedInstanceState);
		
		avatarUploader = new ReportView(this, personalHandler);
		final Bundle bundle = getIntent().getExtras();
		// The extras must hold "info": topInfo is used unchecked right after, and a missing bundle
		// fails at containsKey.
		if(bundle.containsKey("info"))
			topInfo = (WeiboTopInfo) bundle.getSerializable("info");
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new PersonalBackClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(topInfo.name);
		
		listView = (XListView) findViewById(R.id.listview);
		listView.initFooter();
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		signatureLayout = (SingatureLayout) findViewById(R.id.signal_layout);
		signatureLayout.setHandler(personalHandler);
		// The page is the user's own when its ukey matches the signed-in user's; that case also
		// swaps the title.
		if(topInfo.ukey.equals(CommonApplication.getInstance().getPersonalMsg(this).ukey))
		{
			pageMode = 0;
			titleView.setText(getString(R.string.weibo_mypage));
			headerView = new WeiboListHeader(this, pageMode, personalHandler);
		}
		else
		{
			pageMode = 1;
			headerView = new WeiboListHeader(this, pageMode, personalHandler);
		}
		
		items = new ArrayList<WeiboListItem>();
		weiboAdapter = new WeiboAdapter(this, items, this, personalHandler);
		// The header is added before setAdapter, as older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(weiboAdapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setCanPull(true);
		
		listView.setOnItemClickListener(new WeiboItemClickListener(this));

		listView.setXListViewListener(new WeiboRefreshListener(this));
		
		loadPage(0);
		
		// The header is bound to a fresh WeiboTopInfo with an empty second field.
		headerView.bind(new WeiboTopInfo(topInfo.name, "", topInfo.ukey, topInfo.avtar));
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8048 loads liked users when num is positive and 9093 updates the signature. 8043 and
		// 8041 send a picked or captured image to the 500 by 300 cropper under 8057, and 8057
		// uploads the crop.
		if (requestCode == 8048) {
			if (data != null && resultCode == RESULT_OK) {
				final int num = data.getIntExtra("num", 0);
				if (num > 0) {
					loadLikedUsers(num, data.getStringExtra("ukey"));
				}
			}
		} else if (requestCode == 9093) {
			if (data != null && resultCode == RESULT_OK) {
				headerView.setSignature(data.getStringExtra("msg"));
			}
		} else if (requestCode == 8043) {
			if (data != null && resultCode == RESULT_OK) {
				final Bundle bundle = new Bundle();
				bundle.putString("IMAGE_PATH", data.getExtras().getString("REAL_PATH"));
				bundle.putInt("IMAGE_X", 500);
				bundle.putInt("IMAGE_Y", 300);
				this.startActivityForResultWithAnim(this, ImageCropperActivity.class, bundle, 8057);
			}
		} else if (requestCode == 8041) {
			if (resultCode == RESULT_OK) {
				if (headerView.getPicFile() != null) {
					final Bundle bundle = new Bundle();
					bundle.putString("IMAGE_PATH", headerView.getPicFile().getPath());
					bundle.putInt("IMAGE_X", 500);
					bundle.putInt("IMAGE_Y", 300);
					this.startActivityForResultWithAnim(this, ImageCropperActivity.class, bundle, 8057);
					// Clearing the file means a later 8041 result without a new capture does
					// nothing.
					headerView.setPicFile(null);
				}
			}
		} else if (requestCode == 8057) {
			if (data != null && resultCode == RESULT_OK) {
				uploadAvatar(data.getStringExtra("IMAGE_PATH"));
			}
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param path
	 *        图片路径
	 */
	private void uploadAvatar(final String path) {
		// Decodes the image downsampled toward 500 by 300; a read error or failed decode leaves
		// avatarBitmap null, so a toast shows instead of an upload.
		try {
			if (null != avatarBitmap) {
				avatarBitmap.recycle();
				avatarBitmap = null;
			}
			avatarBitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(getApplicationContext(), path, 500, 300);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		if (null == avatarBitmap) {
			ToastUtils2.showToast(getApplicationContext(), "图片已损坏请重试");
			return;
		}
		// The bitmap is sent base64-encoded with "png" as its type; PersonalBackgroundCallback
		// handles the reply.
		final String imgStr = BitmapUtil.getInstance().encodeBitmapToBase64(avatarBitmap);
		final UploadImageRequest request = new UploadImageRequest(getApplicationContext(), imgStr, "png");
		request.execute(new PersonalBackgroundCallback(this, getApplicationContext()));
	}

	/**
	 * 加载喜欢的用户
	 * 
	 * @param num
	 *        数量
	 * @param sukey
	 *        用户ukey
	 */
	protected void loadLikedUsers(int num, String sukey) {
		final SnumSukeyRequest request = new SnumSukeyRequest(this, num, sukey);
		final ResponseCallback2 negri = new FlowerCountCallback(this, this, num);
		// This request runs without the loading indicator.
		negri.setShowLoading(false);
		request.execute(negri);

	}
	
	/**
	 * Asks for page index of the user's posts, PAGE_SIZE at a time, so index 0 gives the first 10;
	 * the callback also receives the index.
	 */
	void loadPage(final int index) {
		final WeiboPageRequest request = new WeiboPageRequest(this,
				topInfo.ukey, index, PAGE_SIZE);
		final ResponseCallback2 callback = new WeiboListCallback(this, this, index);
		request.execute(callback);
	}
	/**
	 * Stores the camera file on the header, where the 8041 result picks it up.
	 */
	@Override
	public void onPhotoFile(File file) {
		// 拍照后更换头像
		headerView.setPicFile(file);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the upload bitmap along with the activity.
		if (null != avatarBitmap) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		super.onDestroy();
	}
	
}
