/*
 * Moves the highlighted dot in a beast section's indicator row when the pager settles on a new
 * page. Child i of the row is the dot for page i.
 */
package com.nd.moyubox.ui.widget;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.moyubox.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    Button selectedButton;
    private final LinearLayout indicatorLayout;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.beasts_listpage_normal);
        }
        // Dot 0 is reset every time, because createBeastPage shows it selected without recording
        // it as selectedButton.
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.beasts_listpage_normal);
        Button currentButton = (Button) indicatorLayout.getChildAt(i);
        currentButton.setBackgroundResource(R.drawable.beasts_listpage_select);
        selectedButton = currentButton;
        // From page index 7 on, the eighth dot, the last visible one, switches to the "more"
        // artwork. On page index 9 the selected dot 9 is hidden, so only the eighth dot shows the
        // position.
        if (i >= 7) {
            ((Button) indicatorLayout.getChildAt(7))
                    .setBackgroundResource(R.drawable.beasts_listpage_more_select);
        }
    }

    PageIndicatorListener(final BeastPagerView owner, LinearLayout lLLayout) {
        this.owner = owner;
        indicatorLayout = lLLayout;
    }

    final BeastPagerView owner;
}
