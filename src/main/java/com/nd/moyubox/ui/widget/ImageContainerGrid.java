/*
 * A LinearLayout that shows up to nine image URLs in a GridView whose column count, fixed pixel
 * size and per-cell image size depend on how many URLs there are. Unless marked encrypted, each
 * URL is first rewritten in place through ImageUrls into a full small-image URL, and only then is
 * the grid built. setUrls copies in a new list, removes the old grid and repeats both steps.
 * toChatItems turns the same list into ChatItems with mtype 1.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.ui.adapter.ImageGridAdapter;
import com.nd.moyubox.utils.config.ImageUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageContainerGrid extends LinearLayout {
	Context context;

	

	/**
	 * Cell image sizes handed to ImageGridAdapter; the grid's own width and height are literal
	 * pixel values in buildGrid.
	 */
	private static final int SMALL_IMAGE_SIZE = 75;
	private static final int SMALL_IMAGE_SIZE_ALT = 75;
	private static final int MEDIUM_IMAGE_SIZE = 100;
	private static final int MEDIUM_IMAGE_SIZE_ALT = 100;
	private static final int LARGE_IMAGE_HEIGHT = 160;
	private static final int LARGE_IMAGE_WIDTH = 190;
	private static final int GRID_SPACING = 6;

	/**
	 * With the three-argument constructor this is the caller's own list, which decryptUrls
	 * rewrites in place.
	 */
	List<String> urls;
	private List<String> decodedUrls;

	boolean encrypted;

	private GridView gridView;
	private ImageGridAdapter gridAdapter;
	private DisplayImageOptions imageOptions;

	/**
	 * Only the three-argument constructor builds a grid. With this one, urls starts empty until
	 * setUrls is called.
	 */
	public ImageContainerGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.urls = new ArrayList<String>();
		
	}

	/**
	 * Only this constructor builds imageOptions, and it builds the grid at once from the given
	 * list.
	 */
	public ImageContainerGrid(Context context, List<String> urls, boolean encrypted){
		super(context);
		this.urls = urls;
		this.encrypted = encrypted;
		this.context = context;
		
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_break)
				.showImageOnFail(R.drawable.pic_break)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		
		decryptUrls();
		buildGrid();
	}

	/**
	 * 未标记encrypted时，将所有URL转换为小图URL
	 */
	private void decryptUrls() {
		// Encrypted URLs are left untouched here; they reach the adapter with the encrypted flag
		// and are converted by getAutoImageUrl in toChatItems.
		if (encrypted || urls == null || urls.size() == 0)
			return;
		decodedUrls = new ArrayList<String>();
		String url ="";
		for (int i = 0; i < urls.size(); i++) {
			url = ImageUrls.prependStaticUrl(urls.get(i));
			url = ImageUrls.toSmallImageUrl(url);
			decodedUrls.add(url);
		}
		// Results are gathered separately and copied back, so the same list object now holds the
		// rewritten URLs at the same indices.
		urls.clear();
		urls.addAll(decodedUrls);
	}

	/**
	 * The new contents are copied into the existing list, and old views are removed first so only
	 * one grid is ever a child.
	 */
	public void setUrls(List<String> urls){
		this.urls.clear();
		this.urls.addAll(urls);
		this.removeAllViews();
		decryptUrls();
		buildGrid();
	}
	
	/**
	 * Build grid with given url list.
	 */
	private void buildGrid() {
		// An empty or null list adds no grid view, so gridView stays unset if no grid was built
		// before.
		if (urls == null || urls.size() == 0) {
			return;
		}
		ViewGroup.LayoutParams params = null;
		gridView = new GridView(context);
		gridView.setFocusable(false);

		int count = urls.size();
		// Only the layout is capped; the adapter still gets the full list, e.g. 12 URLs use the
		// nine-image case (3 columns, 237x237, 75-pixel cells) while all 12 are passed on.
		if (count >= 9) {
			count = 9;
		}

		switch (count) {
		case 1:
			// One image gets a single large cell; two images use large cells in two columns; three
			// to six use medium cells; seven to nine use small cells.
			params = new ViewGroup.LayoutParams(LARGE_IMAGE_WIDTH, LARGE_IMAGE_HEIGHT);
			gridView.setNumColumns(1);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, LARGE_IMAGE_WIDTH, LARGE_IMAGE_HEIGHT, encrypted);
			break;
		case 2:
			params = new ViewGroup.LayoutParams(392, 172);
			gridView.setNumColumns(2);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, LARGE_IMAGE_WIDTH, LARGE_IMAGE_HEIGHT, encrypted);
			break;
		case 3:
			params = new ViewGroup.LayoutParams(312, 112);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, MEDIUM_IMAGE_SIZE, MEDIUM_IMAGE_SIZE_ALT, encrypted);
			break;
		case 4:
			params = new ViewGroup.LayoutParams(212, 212);
			gridView.setNumColumns(2);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, MEDIUM_IMAGE_SIZE, MEDIUM_IMAGE_SIZE_ALT, encrypted);
			break;
		case 5:
			params = new ViewGroup.LayoutParams(312, 212);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, MEDIUM_IMAGE_SIZE, MEDIUM_IMAGE_SIZE_ALT, encrypted);
			break;
		case 6:
			params = new ViewGroup.LayoutParams(312, 212);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, MEDIUM_IMAGE_SIZE, MEDIUM_IMAGE_SIZE_ALT, encrypted);
			break;
		case 7:
			params = new ViewGroup.LayoutParams(237, 237);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, SMALL_IMAGE_SIZE_ALT, SMALL_IMAGE_SIZE_ALT, encrypted);
			break;
		case 8:
			params = new ViewGroup.LayoutParams(237, 237);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, SMALL_IMAGE_SIZE, SMALL_IMAGE_SIZE, encrypted);
			break;
		case 9:
			params = new ViewGroup.LayoutParams(237, 237);
			gridView.setNumColumns(3);
			gridAdapter = new ImageGridAdapter(context, urls, imageOptions, SMALL_IMAGE_SIZE, SMALL_IMAGE_SIZE, encrypted);
			break;
		default:
			break;
		}

		// GRID_SPACING is used both as inner padding and as the gap between cells in each
		// direction.
		gridView.setPadding(GRID_SPACING, GRID_SPACING, GRID_SPACING,
				GRID_SPACING);
		gridView.setHorizontalSpacing(GRID_SPACING);
		gridView.setVerticalSpacing(GRID_SPACING);
		gridView.setLayoutParams(params);
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));

		gridView.setAdapter(gridAdapter);
		this.addView(gridView);
	}

	/**
	 * Requires buildGrid to have built a grid from a non-empty list, since gridView is only
	 * created there.
	 */
	public void clearItemClickListener(){
		gridView.setOnItemClickListener(null);
	}
	
	/**
	 * Unencrypted URLs were already rewritten by decryptUrls and are used as they are, while
	 * encrypted ones go through getAutoImageUrl.
	 */
	final ArrayList<ChatItem> toChatItems() {
		ArrayList<ChatItem> items = new ArrayList<ChatItem>();
		for (int i = 0; i < urls.size(); i++) {
			ChatItem item = new ChatItem();
			item.mtype = 1;
			if (encrypted)
				item.msg = ImageUrls.getAutoImageUrl(urls.get(i));
			else
				item.msg = urls.get(i);
			items.add(item);
		}
		return items;
	}
}
