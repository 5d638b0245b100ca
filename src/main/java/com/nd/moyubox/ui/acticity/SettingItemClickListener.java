/*
 * Settings menu click handler. The clicked position is highlighted in menuAdapter and used
 * directly as the contentFlipper child index, so menu rows and flipper pages must share one order;
 * then the slider is reset.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.menuAdapter.setSelectedPosition(i);
        activity.menuAdapter.notifyDataSetChanged();
        activity.contentFlipper.setDisplayedChild(i);
        activity.slider.reset();
    }
}
