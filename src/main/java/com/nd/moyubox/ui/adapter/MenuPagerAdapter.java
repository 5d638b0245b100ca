package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.moyubox.model.MenuEntity;

import java.util.ArrayList;

/**
 * Pager of menu fragments, one page per entry, in list order.
 */
public class MenuPagerAdapter extends FragmentPagerAdapter{

	private final Context context;
	private ArrayList<MenuEntity> menuItems;

	public MenuPagerAdapter(FragmentManager fm, FragmentActivity context, ArrayList<MenuEntity> items) {
		super(fm);
		this.context = context;
		this.menuItems = items;

	}

	@Override
	public Fragment getItem(int position) {
		MenuEntity menuEntity = menuItems.get(position);
		// A new fragment is created from the entry's class name and bundle; FragmentPagerAdapter
		// calls this only when no fragment for the position is kept yet.
		return Fragment.instantiate(context, menuEntity.mClass.getName(), menuEntity.bundle);
	}

	/**
	 * A tab, once made, stays attached. Detached, a tab's views would be rebuilt and their state
	 * restored inside the fragment manager's transaction, and the news tab's own fragment pager
	 * would then enter the manager's transactions again (support-v4 r7 has no child managers).
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		// The item list must not be null; unlike the list adapters, there is no null check here.
		return menuItems.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return menuItems.get(position).functionName;
	}

}
