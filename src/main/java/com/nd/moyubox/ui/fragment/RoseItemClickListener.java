/*
 * Counts taps on the rose list: a tap more than 500 ms after the last counted one only records its
 * time, while a quicker second tap on a row past position 0 marks the host activity's page as
 * ready.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class RoseItemClickListener implements AdapterView.OnItemClickListener {
    final RoseFragment fragment;

    RoseItemClickListener(RoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500) {
            fragment.lastClickTime = System.currentTimeMillis();
        } else {
            if (position > 0) {
                ((MoyuRankingListActivity) fragment.activity).setPageReady(true);
            }
        }
    }
}
