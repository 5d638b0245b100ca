/*
 * Pages through a fixed list of fragments built by the caller, with the page count taken from the
 * list size. getItem returns the existing instance at that index instead of creating one.
 * FragmentPagerAdapter calls it only when the fragment manager holds no fragment for that page
 * yet.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.moyubox.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    private Context context;

    public FragmentListPagerAdapter(final FragmentManager fm, final FragmentActivity context,
            final ArrayList<BaseFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

}
