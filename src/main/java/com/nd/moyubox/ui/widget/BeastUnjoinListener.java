/*
 * Reverses a join for one grid beast. It deletes the beast's row by id, clears isjoin and reports
 * the new stored count to MagicBeastActivity, then redraws so the cell shows the join button
 * again.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.ui.acticity.MagicBeastActivity;
import com.nd.moyubox.utils.db.BeastsDao;

class BeastUnjoinListener implements View.OnClickListener {

    private final int position;

    @Override
    public void onClick(View view) {
        BeastsDao beastsDao = new BeastsDao();
        // Deleting before counting makes the count sent to setCount already exclude this beast.
        // The cast requires the view's context to be a MagicBeastActivity.
        beastsDao.deleteById(adapter.owner.context, adapter.beasts.get(position).id);
        adapter.beasts.get(position).isjoin = false;
        int countNum = beastsDao.count(adapter.owner.context);
        ((MagicBeastActivity) adapter.owner.context).setCount(countNum);
        adapter.notifyDataSetChanged();
    }

    BeastUnjoinListener(BeastPagerView.BeastGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final BeastPagerView.BeastGridAdapter adapter;
}
