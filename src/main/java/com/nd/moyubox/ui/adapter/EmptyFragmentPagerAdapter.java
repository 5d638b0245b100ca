/*
 * A FragmentPagerAdapter with zero pages; because getCount returns 0, a ViewPager using it never
 * requests a page, so getItem's null is not reached.
 */
package com.nd.moyubox.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class EmptyFragmentPagerAdapter extends FragmentPagerAdapter {

    public EmptyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

}
