/*
 * Lets the user pick up to a given number of device images, or take a new photo, and uploads the
 * chosen ones one at a time. onResumeAction reads the limit and thumbnail size from the intent.
 * onDestroyAction loads the MediaStore image list, newest first, and attaches the grid adapter.
 * The send button gathers checked paths into selectedPaths, posts a progress message and starts
 * uploadTask on a background thread. Each call of registerMoyuReceiver uploads the next path by
 * indexing with the number of results already in uploadedImages. finishWithResult joins the
 * uploaded URLs into the result intent.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.ImageBean;
import com.nd.moyubox.model.ImageUploadModel;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mars.network.BytesRequest;

/**
 * 拍照
 */
public class MultiplyPictureActivity extends BaseActivity implements View.OnClickListener {
	private GridView gridView;
	private ImageView backButton;
	private ImageView sendButton;
	private ImageGridAdapter adapter;
	private Intent intent;
	TextView picCountTextView;
	/**
	 * Selection limit, read from the "num" extra (default 3).
	 */
	int maxCount = 3;
	ProgressDialog progressDialog;
	private DisplayImageOptions imageOptions;
	private final static int REQUEST_CAPTURE = 100;
	private Uri cameraUri;
	List<ImageBean> images;
	private ImageView cameraButton;
	/**
	 * Bounds passed to ApiClient.createThumbnail, read from a "WxH" string in the "size" extra.
	 * For example, "800x600" gives 800 and 600; a malformed value keeps 500 and 300.
	 */
	private int maxWidth = 500, maxHeight = 300;
	/**
	 * Side length of a grid cell: a third of the screen width minus one, e.g. 1080 px → 359.
	 */
	private int columnWidth = 0;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	
	/**
	 * Holds upload results in order; its size is the index of the next path to send.
	 */
	ArrayList<ImageUploadModel> uploadedImages = new ArrayList<ImageUploadModel>();
	private Runnable uploadTask = new MultiplyPictureRunnable(this);
	private BytesRequest uploader = null;
	int selectedCount = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		setContentView(R.layout.activity_multiply);
		super.onCreate(bundle);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break).cacheInMemory().build();
	}

	@Override
	public void onResumeAction() {
		try {
			images = new ArrayList<ImageBean>();
			adapter = new ImageGridAdapter();
			// The width is computed before any cells are built, because getView sizes each cell
			// with it.
			columnWidth = this.getResources().getDisplayMetrics().widthPixels / 3 - 1;
			intent = getIntent();
			maxCount = intent.getIntExtra("num", 3);
			String dimen =intent.getStringExtra("size");
			if (!StringUtils.isBlank(dimen)) {
				try {
					// Any parse failure, such as a missing "x", is caught here and leaves the
					// defaults as they were.
					String[] wh = dimen.split("x");
					maxWidth = Integer.parseInt(wh[0]);
					maxHeight = Integer.parseInt(wh[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		// The progress handler is bound to the main looper, so the background upload task can post
		// UI updates through it.
		handler = new UploadProgressHandler(this,getMainLooper());
	}

	@Override
	public void onPauseAction() {
		gridView = (GridView) findViewById(R.id.gridview);
		backButton = (ImageView) findViewById(R.id.iv0);
		backButton.setOnClickListener(this);
		picCountTextView = (TextView) findViewById(R.id.iv1);
		sendButton = (ImageView) findViewById(R.id.iv2);
		sendButton.setOnClickListener(this);
		cameraButton = (ImageView) findViewById(R.id.iv03);
		cameraButton.setOnClickListener(this);
	}

	@Override
	public void onDestroyAction() {
		endPageStatistics();
		// The image list is filled just above, before the adapter is attached to the grid.
		gridView.setAdapter(adapter);
	}

	private void endPageStatistics() {
		// The MediaStore query runs only when external storage is mounted; otherwise a toast is
		// shown and the screen closes.
		if (startPageStatistics()) {
			Uri mImageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = getContentResolver();

			// Matches JPEG or PNG entries, sorted by modification time ascending, which the
			// reverse below turns into newest first.
			Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
					new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
			while (mCursor.moveToNext()) {
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				images.add(new ImageBean(path));
			}
			// 最新修改的图片排在前面
			Collections.reverse(images);
			mCursor.close();
		} else {
			Toast.makeText(MultiplyPictureActivity.this.getApplicationContext(), "请插入存储卡，该功能不可用", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	Handler handler;

	public void onStopped() {
		Thread thread = new Thread(uploadTask);
		thread.start();
	}

	public void registerMoyuReceiver() {
		uploader = new BytesRequest(this.getApplicationContext());
		// Sends the path at index uploadedImages.size(), so it must only run while that count is
		// below selectedPaths.size(). For example, with two results stored, the third selected
		// path is sent.
		byte[] bytes = ApiClient.createThumbnail(this.getApplicationContext(), new File(selectedPaths.get(uploadedImages.size())), maxWidth, maxHeight);
		uploader.setHeaders(ApiClient.sendRequestWithCode(bytes, "4-3-1"));
		uploader.setResult(bytes);
		uploader.send(new ImageUploadCallback(this));
	}

	final void finishWithResult() {
		StringBuffer urls = new StringBuffer();
		for (int i = 0; i < uploadedImages.size(); ++i) {
			// Every URL is followed by the "¤" separator, so two uploads give "a¤b¤", including a
			// trailing separator.
			urls.append(uploadedImages.get(i).url).append("¤");
		}
		uploadedImages.clear();
		// The URLs are written into the intent that launched this screen and returned as
		// RESULT_OK.
		intent.putExtra("urls", urls.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns false as soon as the checked count reaches maxCount, and true only while fewer are
	 * checked. With maxCount 3 and three images ticked, it returns false.
	 */
	public boolean checkSocketConnection() {
		int count = 0;
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).isCheck)
				count++;
			if (count >= maxCount)
				return false;
		}
		return true;
	}

	/**
	 * Rebuilds the selection from scratch in list order, so repeated sends do not accumulate
	 * duplicates.
	 */
	private void collectSelectedPaths() {
		selectedCount = 0;
		selectedPaths.clear();
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).isCheck) {
				++selectedCount;
				selectedPaths.add(images.get(i).dir);
			}
		}
	}

	class ImageGridAdapter extends BaseAdapter {
		final MultiplyPictureActivity activity = MultiplyPictureActivity.this;

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				// New cells get a fixed row height and a square thumbnail of columnWidth; recycled
				// cells reuse their holder from the view tag.
				view = LayoutInflater.from(MultiplyPictureActivity.this.getApplicationContext()).inflate(R.layout.adapter_multipy_pic, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
				viewHolder.thumbView.setLayoutParams(layoutParams);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.bind(position);
			return view;
		}

		public class ViewHolder {
			final ImageGridAdapter adapter = ImageGridAdapter.this;
			public ImageView thumbView;
			public CheckBox checkBox;

			public ViewHolder(View view) {
				checkBox = (CheckBox) view.findViewById(R.id.checkcode);
				checkBox.setOnClickListener(checkClickListener);

				thumbView = (ImageView) view.findViewById(R.id.iv0);
				thumbView.setOnClickListener(imageClickListener);
			}

			public View.OnClickListener imageClickListener = new ImageThumbClickListener(this);

			public View.OnClickListener checkClickListener = new ImageCheckClickListener(this);

			public void bind(int position) {
				// The position is stored on both views so their click listeners can find the
				// ImageBean they belong to.
				checkBox.setTag(position);
				thumbView.setTag(position);
				ImageLoader.getInstance().displayImage(FileUriUtils.fromFile(images.get(position).dir), thumbView, imageOptions);
				if (images.get(position).isCheck) {
					checkBox.setBackgroundResource(R.drawable.icon_common_checked);
				} else {
					checkBox.setBackgroundResource(R.drawable.icon_common_nocheck);
				}
			}
		}
	}

	final int countCheckedImages() {
		int count = 0;
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).isCheck)
				count++;
		}
		return count;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv0:
			onBackPressed();
			break;

		case R.id.iv2:
			collectSelectedPaths();
			uploadedImages.clear();
			if (selectedCount == 0) {
				ToastUtils2.showToast(getApplicationContext(), "请选择图片!");
				break;
			}
			Message msg = handler.obtainMessage();
			msg.what = 1;
			// arg1 is always 0 here because the list was just cleared; arg2 is the total to
			// upload.
			msg.arg1 = uploadedImages.size();
			msg.arg2 = selectedCount;
			handler.sendMessage(msg);
			onStopped();
			break;
		case R.id.iv03:
			selectedPaths.clear();
			// Clears any gallery selection and counts the upcoming photo as the single selected
			// item.
			selectedCount = 1;
			cameraUri = createCaptureUri();
			Intent data = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			data.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(data, REQUEST_CAPTURE);
			break;
		}
	}

	private Uri createCaptureUri() {
		Uri uri = null;
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		try {
			// DCIM is used if it exists. If it is missing, it is created as a folder. If nothing
			// succeeds, the method returns null and the capture result is
			// ignored.
			if (file.exists() || file.mkdirs()) {
				String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				uri = Uri.fromFile(new File(file.getPath() + File.separator + "IMG_" + filename + ".jpg"));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return uri;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the capture target when the activity is recreated while the camera app is in
		// front, so onActivityResult can still find the photo.
		outState.putParcelable("uri", cameraUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraUri = (Uri) savedInstanceState.getParcelable("uri");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null cameraUri means no capture file could be prepared, so the result is dropped.
		if ((REQUEST_CAPTURE == requestCode) && (RESULT_OK == resultCode) && (null != cameraUri)) {
			ImageBean imageBean = new ImageBean(cameraUri.getPath());
			// The new photo is placed at the top of the grid, unchecked.
			images.add(0, imageBean);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	final ArrayList<ChatItem> buildChatItems() {
		// Converts every listed image, checked or not, into a ChatItem of type 1 whose message is
		// the file path.
		ArrayList<ChatItem> messages = new ArrayList<ChatItem>();
		for (int i = 0; i < images.size(); ++i) {
			ChatItem chatItem = new ChatItem();
			chatItem.mtype = 1;
			chatItem.msg = images.get(i).dir;
			messages.add(chatItem);
		}
		return messages;
	}

	public static boolean startPageStatistics() {
		// True only when the external storage state is exactly MEDIA_MOUNTED; read-only or absent
		// storage returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
