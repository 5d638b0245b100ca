/*
 * Pages through ranking tabs, one per TabInfo. Each tab's fragment is created from its
 * fragmentClass and args on the first request and cached in the TabInfo, so later getItem calls
 * return the same instance. Page titles come from each TabInfo's title.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

import java.util.ArrayList;

public class RankingPagerAdapter extends FragmentPagerAdapter {
	private final Context context;
	private ArrayList<MoyuRankingListActivity.TabInfo> rankings;

	public RankingPagerAdapter(FragmentManager fm, FragmentActivity context, ArrayList<MoyuRankingListActivity.TabInfo> rankings) {
		super(fm);
		this.context = context;
		this.rankings = rankings;
	}

	@Override
	public Fragment getItem(int position) {
		MoyuRankingListActivity.TabInfo info = rankings.get(position);
		if (info.fragment == null) {
			// Fragment.instantiate needs the class to have a public no-argument constructor.
			info.fragment = Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
		}
		return info.fragment;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return rankings.get(position).title;
	}
}
