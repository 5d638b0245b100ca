/*
 * Shows a three-page image guide in a ViewPager, with a RadioGroup indicator kept in step with the
 * selected page. The adapter builds one ImageView per drawable up front and reuses those views.
 * The goto button is handled by GestureCheckClickListener.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 引导页
 *
 */
public class NativeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Needs one id per entry in pageImages. onPageSelected indexes this array by page position, so
	 * an extra image without an id throws ArrayIndexOutOfBoundsException.
	 */
	private int[]	indicatorIds	= new int[] { R.id.rb01, R.id.rb02, R.id.rb03 };
	private int[]	pageImages		= new int[] {
			R.drawable.bg_native_first,
			R.drawable.bg_native_second, R.drawable.bg_native_third };

	private ViewPager			viewPager;
	private TextView			gotoButton;
	private RadioGroup			indicatorGroup;

	private GuidePagerAdapter	pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_native);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPauseAction() {

		viewPager = (ViewPager) findViewById(R.id.vp);
		gotoButton = (TextView) findViewById(R.id.iv_goto);

		pagerAdapter = new GuidePagerAdapter(this, pageImages);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		gotoButton.setOnClickListener(new GestureCheckClickListener(this));

		indicatorGroup = (RadioGroup) findViewById(R.id.rgp);
		// The first page is shown initially, so its indicator is checked here; onPageSelected
		// handles later changes.
		indicatorGroup.check(R.id.rb01);

		super.onPauseAction();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// For example, selecting position 2 checks rb03.
		indicatorGroup.check(indicatorIds[arg0]);
	}

	
	/**
	 * Each page view is created once in the constructor and kept. instantiateItem and destroyItem
	 * therefore only attach and detach it, and the view itself serves as the page key.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		private List<View>	pageViews;
		private Context		context;

		public GuidePagerAdapter(Context context, int[] pageResources) {

			this.context = context;
			pageViews = new ArrayList<View>();

			/** 指南页数量 */
			for (int count = 0; count < pageResources.length; count++) {
				ImageView view = new ImageView(context);
				view.setImageResource(pageResources[count]);
				// CENTER_INSIDE shrinks large images to fit without cropping and never enlarges
				// small ones.
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				pageViews.add(view);
			}
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(pageViews.get(position));

			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key.
			return arg0 == arg1;
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
}
