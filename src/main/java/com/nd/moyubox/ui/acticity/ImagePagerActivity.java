/*
 * Pages full-screen through the image messages of a chat list passed in the intent, starting at a
 * chosen message. onResumeAction filters the serialized ChatItem list to mtype 1 and finds the
 * start index. onPauseAction binds the pager. onDestroyAction sets the position title, builds the
 * display options and attaches the adapter. The inner adapter inflates a gesture image view per
 * page and picks how to turn a message's msg into a loadable URI from the source type.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.widget.IViewPager;
import com.nd.moyubox.utils.config.ImageUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.polites.android.GestureImageView;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class ImagePagerActivity extends BaseActivity implements
		ActivityActionCallbacks {

	public static final String EXTRA_MSG_ARRAY = "MSG_ARRAY";
	public static final String EXTRA_MSG_POSITION = "MSG_POSITION";

	private IViewPager pager;
	private DisplayImageOptions imageOptions;
	private int currentPosition;
	private int sourceType;

	private Handler handler;
	// 当前页面的消息
	ArrayList<ChatItem> messages = new ArrayList<>();
	// 页面是否初始化完毕
	boolean initialized = false;

	GestureDetector gestureDetector = new GestureDetector(
			new ImageGestureListener(this));

	@Override
	public void onCreate(final Bundle arg0) {

		setContentView(R.layout.activity_image_pager);

		super.onCreate(arg0);

	}

	/**
	 * Extras are read without a null check. Only messages with mtype 1 are kept, in their original
	 * order.
	 */
	@Override
	public void onResumeAction() {
		final Bundle extras = getIntent().getExtras();
		this.sourceType = extras.getInt("state");

		ArrayList<ChatItem> messageList = (ArrayList<ChatItem>) extras
				.getSerializable(EXTRA_MSG_ARRAY);
		for (ChatItem item : messageList) {
			if (item.mtype == 1)
				messages.add(item);
		}
		// The start message is matched by its msg text. The loop never breaks, so if two messages
		// share the text the last one wins. With no match, currentPosition keeps its value, which
		// is 0 on first use.
		String currentMessage = extras.getString(EXTRA_MSG_POSITION);

		if (currentMessage != null) {
			final String currentMsgPath = currentMessage;
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).msg.equals(currentMsgPath))
					currentPosition = i;
			}
		}

	}

	@Override
	public void onPauseAction() {
		pager = (IViewPager) findViewById(R.id.pager);
	}

	@Override
	public void onDestroyAction() {

		// The title is one-based: index 2 of 5 images shows 3/5.
		TextView indexView = (TextView) findViewById(R.id.tv_title);
		indexView
				.setText(new StringBuilder(String.valueOf(currentPosition + 1))
						.append("/").append(messages.size()).toString());
		// The options are built before the adapter is attached because instantiateItem reads this
		// outer field for every page. Each page resets its view before loading, caches on disk and
		// scales exactly to the view.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_break).resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// The adapter gets the same filtered messages list instance.
		pager.setAdapter(new ImagePagerAdapter(messages, sourceType));

		// Jumps to the start message found in onResumeAction.
		pager.setCurrentItem(currentPosition);

		pager.setOnPageChangeListener(new ImagePageChangeListener(this));

		pager.setOnTouchListener(new ImageTouchListener(this));

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	/**
	 * 图片适配器
	 */
	class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

		/**
		 * Holds the activity's filtered list, and getCount follows its size.
		 */
		private ArrayList<ChatItem> messages;
		private LayoutInflater inflater;
		private int sourceType;
		final ImagePagerActivity activity = ImagePagerActivity.this;

		ImagePagerAdapter(ArrayList<ChatItem> messages, int sourceType) {
			this.messages = messages;
			inflater = getLayoutInflater();
			this.sourceType = sourceType;

		}

		/**
		 * Removes the page view that instantiateItem returned as that page's key.
		 */
		@Override
		public void destroyItem(final ViewGroup container, final int position,
				final Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(final View container) {

		}

		@Override
		public int getCount() {
			return messages.size();
		}

		/**
		 * Inflates one page, adds it to the pager and returns the layout itself as the page key,
		 * which isViewFromObject compares with equals.
		 */
		@Override
		public Object instantiateItem(final ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			GestureImageView imageView = (GestureImageView) imageLayout
					.findViewById(R.id.image);

			imageView.setOnClickListener(new ImageBackClickListener(this));
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			view.addView(imageLayout, 0);
			final RelativeLayout.LayoutParams APV = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(APV);
			// Each branch hands the page's spinner to its own loading listener class. Source type
			// 8000 passes msg to the loader unchanged.
			if (sourceType == 8000) {
				ImageLoader.getInstance().displayImage(
						messages.get(position).msg, imageView, imageOptions,
						new ImagePagerLoadingListenerA(this, spinner));

			} else if (sourceType == 9000) {
				// For type 9000, a local path becomes a file URI and any other value gets the
				// static URL prefix.
				ImageLoader.getInstance().displayImage(
						(FileUriUtils.isLocalPath(messages.get(position).msg)) ? FileUriUtils
								.fromFile(messages.get(position).msg) : ImageUrls
								.prependStaticUrl(messages.get(position).msg), imageView,
						imageOptions, new ImagePagerLoadingListenerB(this,
								spinner));
			} else if (sourceType == 10000) {
				// For type 10000, local paths become file URIs and other values are used as given.
				ImageLoader.getInstance().displayImage(
						(FileUriUtils.isLocalPath(messages.get(position).msg)) ? FileUriUtils
								.fromFile(messages.get(position).msg) :messages
								.get(position).msg, imageView,
						imageOptions, new ImagePagerLoadingListenerC(this,
								spinner));
			} else {
				// The default path also passes the built url through ImageUrls.removeSmallSuffix.
				String localUrl = (FileUriUtils.isLocalPath(messages.get(position).msg)) ? FileUriUtils
						.fromFile(messages.get(position).msg) : ImageUrls.removeSmallSuffix(ImageUrls.prependStaticUrl(messages
						.get(position).msg));
				ImageLoader.getInstance().displayImage(
						localUrl,
						imageView, imageOptions, new ImagePagerLoadingListenerD(this,
								spinner));
			}

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(final Parcelable p0, final ClassLoader p1) {

		}

		/**
		 * Returning null means the adapter keeps no state across saves, and restoreState is empty
		 * to match.
		 */
		@Override
		public Parcelable saveState() {

			return null;
		}

		@Override
		public void startUpdate(final View p0) {

		}
	}
}
