/*
 * FragmentStatePagerAdapter that also records each fragment it instantiates, keyed by position, so
 * callers can fetch the live fragment through getFragment.
 */
package com.nd.moyubox.ui.acticity;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentCachePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
  /**
   * Holds only positions that are currently instantiated, because destroyItem removes entries.
   */
  private SparseArray<Fragment> fragments = new SparseArray<>();

  public FragmentCachePagerAdapter(android.support.v4.app.FragmentManager fragmentManager)
  {
    super(fragmentManager);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    Fragment fragment = (Fragment)super.instantiateItem(container, position);
    this.fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    this.fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  /**
   * Returns null for a position that is not currently instantiated, such as one the pager has
   * destroyed.
   */
  public Fragment getFragment(int position)
  {
    return this.fragments.get(position);
  }
}
