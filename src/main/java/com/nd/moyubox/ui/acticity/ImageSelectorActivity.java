/*
 * Lists the device's JPEG images from MediaStore in a grid, sorted by display name, and passes
 * taps to ImageSelectorItemClickListener. The Attachment list is built once in onCreate and shared
 * with the adapter. The back icon acts as back, and the header action view is hidden.
 */
package com.nd.moyubox.ui.acticity;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.Attachment;
import com.nd.moyubox.ui.adapter.AttachmentAdapter;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * 选择本地图片
 */
public class ImageSelectorActivity extends BaseActivity implements
		View.OnClickListener {
	// 图片真实路径的键
	public static final String EXTRA_REAL_PATH = "REAL_PATH";

	GridView gridView;
	ArrayList<Attachment> attachments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imageselector);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_action).setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.gd_image);
		attachments = loadAttachments();
		AttachmentAdapter adapter = new AttachmentAdapter(this, attachments);
		gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(new ImageSelectorItemClickListener(this));
	}

	/**
	 * Queries id, name, path and size, but copies only the id and real path into each Attachment.
	 */
	private ArrayList<Attachment> loadAttachments() {
		String[] attachmentColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.SIZE };
		ArrayList<Attachment> attachments = new ArrayList<>();
		Attachment attachment;
		Cursor cur = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				attachmentColumns, MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
				new String[] { "image/jpeg" },
				MediaStore.Images.ImageColumns.DISPLAY_NAME);

		// The loop runs until the position passes the last row: with 3 rows, the final moveToNext
		// leaves the position at 3, equal to the count. On an empty result, moveToFirst already
		// leaves the position at 0, so nothing is added.
		if (cur != null) {
			cur.moveToFirst();
			while (cur.getPosition() != cur.getCount()) {
				attachment = new Attachment();
				attachment.id = cur.getInt(cur
						.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				attachment.realPath = cur.getString(cur
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				attachments.add(attachment);
				cur.moveToNext();
			}
		}
		try {
			// Build.VERSION.SDK is a string, so it is parsed here. The cursor is closed only below
			// API 14. From API 14 on it is left open, since managedQuery ties it to the activity.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cur.close();
			}
		} catch (Exception e) {

			// Any exception here, such as a parse failure or a null cursor on an older system,
			// marks the activity inactive, closes it and shows an error toast. The list built so
			// far is still returned.
			isActive = false;
			this.finish();
			ToastUtils2.showToastRes(this, R.string.error_unworkmachine);
		}
		return attachments;
	}

	@Override
	public void onClick(final View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;

		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
