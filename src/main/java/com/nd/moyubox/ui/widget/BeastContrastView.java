/*
 * Shows a paged beast comparison panel: a ViewPager fed with ready-made views, and a row of page
 * dots that follows the page being shown. setPages builds one dot per page, a pager adapter that
 * adds and removes the given views, and a listener that redraws the dots when the page changes.
 * ContrastAdapter fills a grid of beasts for a BeastListPanel owner. It loads each avatar from the
 * app's static url plus the beast's avtar path, marks selected beasts, and shows a release button
 * when the owner allows it.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 幻兽对比面板的分页视图（R.layout.part_mb_contrast_viewpager 的根）：ViewPager 加一排页码圆点。
 */
public class BeastContrastView extends LinearLayout {

	private ViewPager pager;
	private LinearLayout dotsLayout;

	public BeastContrastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The children are looked up only after inflation is complete, so setPages must not be
		// called before this point.
		super.onFinishInflate();
		pager = (ViewPager) findViewById(R.id.beasts_vp);
		dotsLayout = (LinearLayout) findViewById(R.id.beasts_pagenum_ll);
	}

	/**
	 * Shows the pages with one dot each; the dot of the shown page is highlighted.
	 */
	void setPages(final List<View> pages) {
		dotsLayout.removeAllViews();
		// The dot size is 8dp converted to pixels. For example, at density 2.0 a dot is 16px with
		// 8px of margin on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(getContext());
			// The first dot starts highlighted, because a new adapter opens at page 0.
			dot.setImageResource(i == 0 ? R.drawable.beasts_listpage_select : R.drawable.beasts_listpage_normal);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dotsLayout.addView(dot, params);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so the page key and the view are
				// the same object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each view in pages is its own page and is added to the container as it is. A
				// view can have only one parent, so the same view must not appear twice in pages.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only the container drops the view; pages still holds it, so it can be added
				// again when the user scrolls back.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dots are matched to pages by index, which relies on setPages having built
				// exactly one dot per page.
				for (int i = 0; i < dotsLayout.getChildCount(); i++) {
					((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.beasts_listpage_select
							: R.drawable.beasts_listpage_normal);
				}
			}
		});
	}

	/**
	 * Grid of beasts: a tap on a beast or its picture puts it into a free comparison slot of the
	 * owner or takes it out again; the release button deletes it from the collection.
	 */
	public static class ContrastAdapter extends BaseAdapter {
		final BeastListPanel owner;
		final List<BeastsBean> items;
		private final LayoutInflater inflater;
		private final DisplayImageOptions imageOptions;

		ContrastAdapter(BeastListPanel owner, List<BeastsBean> items) {
			this.owner = owner;
			this.items = items;
			this.inflater = LayoutInflater.from(owner.context);
			// A placeholder is shown while an image loads, and pic_break is shown for an empty url
			// or a failed load. Loaded images are cached both in memory and on disk.
			this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
					.showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.part_mb_contrast_gridview_item, null);
			}
			BeastsBean beast = items.get(position);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.iv0);
			// The image url is staticurl and avtar joined directly, with no separator added.
			ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + beast.avtar,
					imageView, imageOptions);
			((TextView) convertView.findViewById(R.id.tv0)).setText(beast.name);
			// INVISIBLE rather than GONE keeps the mark's space, so cells stay the same size
			// whether or not a beast is selected.
			convertView.findViewById(R.id.iv1).setVisibility(beast.isSelect ? View.VISIBLE : View.INVISIBLE);
			// Listeners are set on every bind, because a recycled cell shows another position.
			convertView.setOnClickListener(new ContrastSelectListener(this, position));
			imageView.setOnClickListener(new ContrastSelectAltListener(this, position));
			Button releaseButton = (Button) convertView.findViewById(R.id.btn0);
			// releasable is read on every bind, so a change on the owner takes effect once the
			// grid redraws.
			if (owner.releasable) {
				releaseButton.setVisibility(View.VISIBLE);
				releaseButton.setOnClickListener(new BeastReleaseListener(this, position));
			} else {
				releaseButton.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
