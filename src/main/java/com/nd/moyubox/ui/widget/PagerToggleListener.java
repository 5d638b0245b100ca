/*
 * Collapses or expands one beast section when its title is tapped. It shows or hides the pager,
 * its dot row and the divider image together, and swaps the title's right-hand arrow between the
 * down and up drawables.
 */
package com.nd.moyubox.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;

class PagerToggleListener implements View.OnClickListener {

    private final ViewPager pager;
    private final LinearLayout indicatorLayout;
    private final ImageView arrowImage;
    private final TextView titleView;

    @Override
    public void onClick(View view) {
        // Only the pager's visibility decides the direction. The dots and divider follow it
        // because createBeastPage starts all three with the same type value.
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            // GONE rather than INVISIBLE frees the layout space, so a collapsed section shrinks to
            // just its title.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.beasts_list_top_down, 0);
        } else {
            pager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.beasts_list_top_up, 0);
        }
    }

    PagerToggleListener(final BeastPagerView owner, ViewPager pager, LinearLayout lLLayout,
            ImageView imageView, TextView titleView) {
        this.owner = owner;
        this.pager = pager;
        this.indicatorLayout = lLLayout;
        this.arrowImage = imageView;
        this.titleView = titleView;
    }

    final BeastPagerView owner;
}
