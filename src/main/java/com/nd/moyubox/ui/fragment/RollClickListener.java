/*
 * Handles taps and swipes on NewsMainFragment's roll pager. A tap first calls
 * PageRouter.openDrawer with a label, then opens the roll. isjump "1" sends its action as a URL to
 * WebDisplayActivity, with an empty title if none is set; any other value sends action as the news
 * id to NewsDetails.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;

import com.nd.moyubox.model.NewRoll;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.NewsDetails;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.widget.HorizontalPagerDisplayer;
import com.nd.moyubox.utils.PageRouter;

class RollClickListener implements HorizontalPagerDisplayer.PagerListener {
	final NewsMainFragment fragment;

	RollClickListener(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (fragment.activity instanceof BaseActivity) {
				PageRouter.getInstance().openDrawer(
						(BaseActivity) fragment.activity, "轮播点击");
			}
		} catch (Exception e) {

		}

		// Each step has its own catch, so a routing failure does not stop the roll from opening,
		// and a position outside rolls.list only skips the open.
		try {
			NewRoll roll = fragment.rolls.list.get(position);
			if ("1".equals(roll.isjump)) {
				Intent intent = new Intent(fragment.activity,
						WebDisplayActivity.class);
				intent.putExtra("NEWS_URL", roll.action);
				intent.putExtra("NEWS_TITLE", roll.title != null ? roll.title
						: "");
				fragment.startActivityWithTransition(intent);
			} else {
				Intent intent = new Intent(fragment.activity,
						NewsDetails.class);
				intent.putExtra("NEWS_ID", roll.action);
				// A roll carries no type; NewsDetails closes without one, so it opens as 其他 (0).
				intent.putExtra("NEWS_SIGNID", 0);
				fragment.startActivityWithTransition(intent);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageScrolling() {
		// Swipes only call openNews1 with a scroll label.
		try {
			if (fragment.activity instanceof BaseActivity) {
				PageRouter.getInstance().openNews1(
						(BaseActivity) fragment.activity, "轮播滑动");
			}
		} catch (Exception e) {
		}
	}
}
