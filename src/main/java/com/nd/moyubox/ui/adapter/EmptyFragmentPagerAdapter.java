package com.nd.moyubox.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.y;

/**
 * Pager adapter with no pages: count is zero and no fragment is ever built.
 */
public class EmptyFragmentPagerAdapter extends y {

    public EmptyFragmentPagerAdapter(q fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return null;
    }

    @Override
    public int b() {
        return 0;
    }

}
