/*
 * Forwards a click on a tab bar view to the bar's callback when one is set; otherwise the click is
 * dropped.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

class TabBarClickListener implements View.OnClickListener {
    final MainTabHostBar tabBar;
    TabBarClickListener(MainTabHostBar tabBar) {
        this.tabBar = tabBar;
    }
    @Override
    public void onClick(View v) {
        if (tabBar.callback != null) {
            tabBar.callback.onViewClick(v);
        }
    }
}
