/*
 * Shows a list of phone wallpapers in an XListView, each row a thumbnail with a size label, with
 * images loaded through a WaterfallImageLoader and load-more enabled but pull-to-refresh off.
 * onPauseAction looks up and wires the views, and onDestroyAction shows a progress dialog and
 * requests the first page with loadPage(1), so the list view must be bound before loadPage(2) or
 * any adapter use. Requests go out as CommandRequest20_4 with a WallpaperListCallback that carries
 * the page flag. The adapter reads the activity's own wallpapers list, so both share one list of
 * beans.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolPhoneWallpaperBean;
import com.nd.moyubox.request.CommandRequest20_4;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.waterfull.XListView;
import com.nd.moyubox.utils.waterfull.XListView.IXListViewLoadMore;
import com.nd.moyubox.utils.waterfull.bitmap.WaterfallImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机壁纸
 * 
 */
public class ToolPhoneWallpaperActivity extends BaseActivity implements OnClickListener, OnTouchListener, NoticeListener,
		IXListViewLoadMore {
	private ImageView backButton;
	private TextView titleView;
	private WaterfallImageLoader imageLoader;

	XListView listView = null;
	ToolPhoneWallpaperActivity.WallpaperListAdapter listAdapter = null;

	Dialog loadingDialog = null;

	List<ToolPhoneWallpaperBean> wallpapers = new ArrayList<ToolPhoneWallpaperBean>();
	final Html.ImageGetter imageGetter = new WallpaperImageGetter(this);

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_phone_wallpaper);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		
		// Binds the header and the list; the list listens through this activity, which implements
		// IXListViewLoadMore.
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new WallpaperBackClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.wallpaper_title));

		listView = (XListView) findViewById(R.id.list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Thumbnails show the blank drawable while loading and appear without a fade.
		imageLoader = new WaterfallImageLoader(this, 240);
		imageLoader.setLoadingImage(R.drawable.blank);
		imageLoader.setImageFadeIn(false);
		// The adapter gets the wallpapers field itself rather than a copy, so anything added to
		// that list is what the rows show once the adapter is notified.
		listAdapter = new WallpaperListAdapter(this, wallpapers);
		listView.setAdapter(listAdapter);

	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		
		// The dialog is kept in loadingDialog so the back key can close it while the first page is
		// loading.
		loadingDialog = ToastUtils2.showProgressDialog(this);
		loadPage(1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		}
		// Returns false for every action, so no touch is consumed and other handlers still receive
		// it.
		return false;
	}

	/**
	 * Flag 2 only ends the list's load-more state and sends no request, flag 1 sends a new
	 * CommandRequest20_4, and any other value does nothing. Flag 2 dereferences listView, so
	 * onPauseAction must have run first.
	 */
	protected void loadPage(int flag) {
		if (flag == 2) {
			listView.stopLoadMore();
		} else if (flag == 1) {
			CommandRequest20_4 req = new CommandRequest20_4(this);
			ResponseCallback2 callback = new WallpaperListCallback(this, this, flag);
			// The callback is told not to show its own progress; for the first load the activity's
			// loadingDialog is already showing.
			callback.setShowProgress(false);
			req.send(callback);
		}
	}

	/**
	 * Row adapter over ToolPhoneWallpaperBean items; the one-argument constructor starts from its
	 * own empty list instead of the activity's.
	 */
	public class WallpaperListAdapter extends BaseAdapter {
		final ToolPhoneWallpaperActivity activity = ToolPhoneWallpaperActivity.this;
		private Context context;
		private List<ToolPhoneWallpaperBean> wallpapers;

		public WallpaperListAdapter(Context context) {
			this.context = context;
			this.wallpapers = new ArrayList<ToolPhoneWallpaperBean>();
		}

		public WallpaperListAdapter(Context context, List<ToolPhoneWallpaperBean> wallpapers) {
			this.context = context;
			this.wallpapers = wallpapers;
		}

		public int getCount() {
			return wallpapers.size();
		}

		public Object getItem(int position) {
			return wallpapers.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a row only when no recycled view is given, and keeps its image and text views
		 * in a ViewHolder tag so a recycled row skips findViewById. Every call rebinds the text,
		 * the image and the click listener, because a recycled row may have shown another bean.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			final ToolPhoneWallpaperBean item = wallpapers.get(position);

			if (convertView == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_listview_phone_wallpaper_item,
						null);
				ViewHolder holder = new ViewHolder();
				holder.thumbnail = (ImageView) view.findViewById(R.id.news_pic);
				holder.sizeView = (TextView) view.findViewById(R.id.news_title);

				view.setTag(holder);
			} else {
				view = convertView;
			}

			ViewHolder holder = (ViewHolder) view.getTag();
			holder.sizeView.setText(item.toolPhoneWallpaperSize);
			imageLoader.loadImage(item.toolPhoneWallpaperSrc, holder.thumbnail);
			holder.thumbnail.setOnClickListener(new WallpaperOpenClickListener(this, item));

			return view;
		}

		class ViewHolder {
			ImageView thumbnail;
			TextView sizeView;
		}

	}

	public void onClick(View v) {
		final int id = v.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first closes a showing loading dialog and keeps the activity open; only a press
		// with no dialog showing finishes it. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			} else {
				finish();
			}
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onStopped() {
		// Reloads from the first page through loadPage(1).
		loadPage(1);
		
	}

	@Override
	public void registerMoyuReceiver() {
		// Ends the list's load-more state through loadPage(2) without sending a request.
		loadPage(2);
	}

}
