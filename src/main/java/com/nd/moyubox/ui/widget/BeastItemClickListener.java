/*
 * Item clicks on a beast grid land here and are ignored. The image and the join button in each
 * cell carry their own listeners, set by the grid adapter.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class BeastItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    }

    BeastItemClickListener(final BeastPagerView owner) {
        this.owner = owner;
    }

    final BeastPagerView owner;
}
