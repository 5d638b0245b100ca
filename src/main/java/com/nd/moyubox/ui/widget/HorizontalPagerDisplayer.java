/*
 * A LinearLayout that inflates a layout holding a HorizontalPager and a LinePageIndicator, then
 * shows one full-size image page per NewRoll. Images load through Universal Image Loader with
 * stub, empty and failure drawables and memory and disc caching. init wires the adapter, a
 * single-tap listener and a page-change listener, each built around this view. setRolls swaps in a
 * new list and makes every page rebuild; this view and the adapter share the same list object.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.moyubox.R;
import com.nd.moyubox.model.NewRoll;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HorizontalPagerDisplayer extends LinearLayout {

	private Context context;

	private LayoutInflater inflater;

	private RadioGroup indicatorGroup;
	private HorizontalPager viewPager;

	private DisplayImageOptions imageOptions;
	/**
	 * Starts empty so the adapter created in init never gets a null list before setRolls is
	 * called.
	 */
	private ArrayList<NewRoll> rolls = new ArrayList<NewRoll>();

	private ImagePagerAdapter pagerAdapter;

	public HorizontalPagerDisplayer(Context context) {
		super(context);
		init(context);
	}

	public HorizontalPagerDisplayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi") 
	public HorizontalPagerDisplayer(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every constructor calls this, and it must run before any other method because viewPager and
	 * pagerAdapter are created here.
	 */
	public void init(Context context) {
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_break)
				.showImageOnFail(R.drawable.pic_break)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		inflater = LayoutInflater.from(this.context);
		// attachToRoot is true, so the inflated children join this layout and this.findViewById
		// below also reaches the indicator.
		View container = inflater.inflate(R.layout.part_horizontal_pager_displayer, this, true);
		viewPager = (HorizontalPager) container.findViewById(R.id.vp_image);
		pagerAdapter = new ImagePagerAdapter(rolls);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnSingleTouchListener(new HorizontalPagerPageListener(this));
		
		LinePageIndicator indicator = (LinePageIndicator) this.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// The indicator holds the pager's page listener and passes page changes on to this one.
		indicator.setOnPageChangeListener(new HorizontalPagerChangeListener(this));
	}
	
	
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}
	
	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}
	
	public int getItemSize() {
		return rolls.size();
	}

	/**
	 * A null argument is ignored and the previous rolls stay; otherwise the given list object
	 * itself is stored and handed to the adapter.
	 */
	public void setRolls(ArrayList<NewRoll> rolls) {
		if (rolls != null) {
			this.rolls = rolls;
			pagerAdapter.setRolls(this.rolls);
		}
	}

	PagerListener itemClickListener;

	public void setOnItemClickListener(PagerListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Counts the pager's attached child views, which is not the same as getItemSize, the number of
	 * rolls.
	 */
	public int getCount() {
		return viewPager.getChildCount();
	}

	public int getCurrentPosition() {
		return viewPager.getCurrentItem();
	}

	public interface PagerListener {
		public void onPageScrolling();
		public void onPageSelected(int currentPos);
	}

	// PAGER ADAPTER
	class ImagePagerAdapter extends PagerAdapter {
		ArrayList<NewRoll> rolls;

		public ImagePagerAdapter(ArrayList<NewRoll> rolls) {
			this.rolls = rolls;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			if (rolls != null)
				return rolls.size();
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == ((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// Each page is a new ImageView stretched with FIT_XY to fill the pager; a roll whose
			// src is null is given to the loader as an empty string, so the empty-URI drawable
			// from init is shown.
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			((ViewPager) container).addView(imageView, 0);
			ImageLoader.getInstance().displayImage((rolls.get(position).src != null ? rolls.get(position).src : ""), imageView, imageOptions);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting no stable position for any page is what makes notifyDataSetChanged in
			// setRolls discard old pages instead of keeping stale images.
			return POSITION_NONE;
		}

		public void setRolls(ArrayList<NewRoll> rolls) {
			this.rolls = rolls;
			// Pages that already exist are dropped and instantiated again with the new rolls.
			notifyDataSetChanged();
		}

	}
}
