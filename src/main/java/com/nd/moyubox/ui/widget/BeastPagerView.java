/*
 * Builds, for one beast category, a collapsible section: a title that toggles a ViewPager of grids
 * holding six beasts per page, with a row of dot buttons as page indicator. createBeastPage splits
 * the list into sublists and gives each page its own BeastGridAdapter. It wires
 * PagerToggleListener to the title and PageIndicatorListener to the pager. The grid adapter binds
 * image, name and join button, and hangs per-cell listeners that reach back through owner to this
 * view's context.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.BeastsBean;

import java.util.ArrayList;
import java.util.List;

public class BeastPagerView extends View {

	Context context;

	public BeastPagerView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * type is a View visibility constant applied to the pager, the dot row and the divider image.
	 * VISIBLE starts the section expanded with the up arrow; any other value starts it collapsed
	 * with the down arrow. A null or empty title hides the title view, but the toggle listener is
	 * still attached to it.
	 */
	public View createBeastPage(String strTitle, List<BeastsBean> beastList,
			int type) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.part_mb_home_viewpager, null);
		TextView titleView = (TextView) layout
				.findViewById(R.id.beasts_type_tv);
		ViewPager pager = (ViewPager) layout.findViewById(R.id.beasts_vp);
		LinearLayout lLLayout = (LinearLayout) layout
				.findViewById(R.id.beasts_pagenum_ll);
		ImageView iView = (ImageView) layout.findViewById(R.id.beasts_line_iv);
		if (strTitle != null && !strTitle.equals("")) {
			titleView.setText(strTitle);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (type == View.VISIBLE) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.beasts_list_top_up, 0);
		} else {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.beasts_list_top_down, 0);
		}
		lLLayout.setVisibility(type);
		iView.setVisibility(type);
		pager.setVisibility(type);
		pager.setCurrentItem(0);
		titleView.setOnClickListener(new PagerToggleListener(this, pager,
				lLLayout, iView, titleView));
		// 初始化pageview
		List<View> pageViewList = new ArrayList<View>();

		// pageCount is the ceiling of size over six, and pageFlag is the remainder. 14 beasts give
		// three pages with remainder 2, 12 give two pages with remainder 0, and an empty list
		// gives no pages and no dots.
		int pageCount = 0;
		int beastSize = beastList.size();
		int pageFlag = 0;
		if (beastSize % 6 > 0) {
			pageCount = beastSize / 6 + 1;
			pageFlag = beastSize % 6;
		} else {
			pageCount = beastSize / 6;
			pageFlag = 0;
		}

		/* 设置标示圆点 */
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.beasts_listpage_normal);
		// Each dot is sized to the normal indicator bitmap, so the dots match their artwork at any
		// density.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		param.setMargins(5, 0, 5, 0);
		// i counts pages from 1. The first dot starts selected to match setCurrentItem(0).
		for (int i = 1; i <= pageCount; i++) {
			Button btn = new Button(context);
			if (i == 1)
				btn.setBackgroundResource(R.drawable.beasts_listpage_select);
			else {
				btn.setBackgroundResource(R.drawable.beasts_listpage_normal);
			}
			lLLayout.addView(btn, param);
			// Only the first eight dots are shown. Pages from the ninth on still get a hidden
			// button, so child index and page index stay equal for PageIndicatorListener.
			if (i > 8) {
				btn.setVisibility(View.GONE);
			} else {
				btn.setVisibility(View.VISIBLE);
			}

			// Sublists are views onto beastList, so each page adapter works on the same bean
			// objects that the join and unjoin listeners flag. With 14 beasts, page 3 is
			// subList(12, 14).
			List<BeastsBean> pageData = null;
			if (pageFlag == 0) {// 总数可以整除6，即全部都是6的倍数
				pageData = beastList.subList(6 * (i - 1), 6 * i);
			} else if (i == pageCount) {
				pageData = beastList.subList(6 * (i - 1), beastSize);// 最后一页不足6个
			} else {
				pageData = beastList.subList(6 * (i - 1), 6 * i);
			}
			LinearLayout gllayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.part_mb_home_gridview, null);
			SpanedGridView gridView = (SpanedGridView) gllayout
					.findViewById(R.id.gridview);
			BeastGridAdapter adapter = new BeastGridAdapter(context, pageData);
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new BeastItemClickListener(this));
			pageViewList.add(gllayout);
		}
		BeastPageAdapter beastPageAdapter = new BeastPageAdapter(pageViewList);
		pager.setAdapter(beastPageAdapter);
		// Attached after the loop has added one dot per page, since the indicator listener looks
		// dots up by page index.
		pager.setOnPageChangeListener(new PageIndicatorListener(this, lLLayout));
		return layout;
	}

	/**
	 * Serves the prebuilt page views as they are. Each view is also its own key object, so
	 * isViewFromObject is an identity check.
	 */
	public class BeastPageAdapter extends PagerAdapter {
		List<View> pageViewList;

		public BeastPageAdapter(List<View> list) {
			pageViewList = list;
		}

		@Override
		public int getCount() {
			return pageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Removes the page view that instantiateItem added for the same position, so each page is
		 * attached at most once.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViewList.get(position));
		}

		/**
		 * Adds the page at child index 0 of the pager. The page shown still follows position,
		 * because it is looked up from the list.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViewList.get(position), 0);
			return pageViewList.get(position);
		}

	}

	/**
	 * Binds one page's beasts to grid cells, reusing convert views through a holder kept in the
	 * view tag.
	 */
	public class BeastGridAdapter extends BaseAdapter {

		private class BeastViewHolder {
			ImageView image;
			TextView name;
			Button joinButton;
		}

		// the enclosing view, reached by the item listeners
		final BeastPagerView owner = BeastPagerView.this;
		List<BeastsBean> beasts;
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;

		public BeastGridAdapter(Context context, List<BeastsBean> beasts) {
			this.inflater = LayoutInflater.from(context);
			this.beasts = beasts;
			this.displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_default)
					.showImageOnFail(R.drawable.pic_break)
					.showImageForEmptyUri(R.drawable.pic_break)
					.cacheInMemory().cacheOnDisk(true).build();
		}

		@Override
		public int getCount() {
			return beasts.size();
		}

		/**
		 * Returns the position itself rather than the bean; listeners read beasts directly
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BeastViewHolder mViewHolder = null;
			if (convertView == null) {
				mViewHolder = new BeastViewHolder();
				convertView = inflater.inflate(
						R.layout.part_mb_home_gridview_item, null);
				mViewHolder.image = (ImageView) convertView
						.findViewById(R.id.iv0);
				mViewHolder.name = (TextView) convertView
						.findViewById(R.id.tv0);
				mViewHolder.joinButton = (Button) convertView
						.findViewById(R.id.btn0);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (BeastViewHolder) convertView.getTag();
			}

			try {
				// The image URL is the app's static base URL followed by the bean's avatar path.
				// If building it throws, the exception is swallowed and no image load is requested
				// for that cell.
				String icon = CommonApplication.getInstance().getAppLoading().staticurl
						+ beasts.get(position).avtar.toString();
				ImageLoader.getInstance().displayImage(icon, mViewHolder.image,
						displayOptions);
			} catch (Exception e) {
				e.getStackTrace();
			}
			// Listeners are rebuilt on every bind because a reused cell may now show a different
			// position.
			mViewHolder.image.setOnClickListener(new BeastDetailClickListener(this, position));
			mViewHolder.name.setText(beasts.get(position).name.toString());
			mViewHolder.joinButton.setTextColor(Color.WHITE);
			// isjoin chooses both the button's background and text and its action: joined cells
			// get the unjoin listener, the others get the join listener.
			if (beasts.get(position).isjoin) {
				mViewHolder.joinButton
						.setBackgroundResource(R.drawable.beasts_contrast_joined);
				mViewHolder.joinButton.setText(context
						.getString(R.string.beasts_join));
				mViewHolder.joinButton.setOnClickListener(new BeastUnjoinListener(this, position));
			} else {
				mViewHolder.joinButton
						.setBackgroundResource(R.drawable.beasts_contrast_unjoin);
				mViewHolder.joinButton.setText(context
						.getString(R.string.beasts_unjoin));
				mViewHolder.joinButton.setOnClickListener(new BeastJoinListener(this, position));
			}
			return convertView;
		}

	}

}
