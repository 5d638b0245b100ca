package com.nd.moyubox.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.moyubox.ui.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pager over a caller-supplied list of BaseFragment subtypes, shown in list order.
 */
public class GenericFragmentPagerAdapter<T extends BaseFragment> extends FragmentPagerAdapter {

    private ArrayList<T> items;

    public GenericFragmentPagerAdapter(final FragmentManager fm, final ArrayList<T> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Returns the stored instance; the list must not hold null entries.
        return items.get(position);
    }

    /**
     * A page, once made, stays attached: the pages share the activity's fragment manager
     * (support-v4 r7 has no child managers), and a re-attached page that holds its own fragment
     * pager (StrategyFragment, AnnouncementFragment) would enter the manager's transactions again.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
    }

}
