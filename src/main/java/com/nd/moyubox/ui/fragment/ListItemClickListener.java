/*
 * Turns a second tap on a row within 500 ms of the last counted tap into setPageReady(true) on the
 * hosting activity, ignoring position 0; the first tap only records its time.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.ui.acticity.MoyuRankingListActivity;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final AchieveRankingFragment fragment;

    ListItemClickListener(AchieveRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Example: a tap at 1000 ms stores 1000. A tap at 1300 ms on position 2 calls
        // setPageReady(true) without updating the time, while a later tap at 1600 ms only stores
        // 1600.
        if (System.currentTimeMillis() - this.fragment.lastClickTime > 500) {
            this.fragment.lastClickTime = System.currentTimeMillis();
        } else {
            if (position > 0) {
                MoyuRankingListActivity act = (MoyuRankingListActivity) this.fragment.activity;
                act.setPageReady(true);
            }
        }
    }

}
