/*
 * Shows the empty-state text while the selected-conditions adapter reports no data and hides it
 * once data is present; onConfirm registers this listener.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;

import com.nd.moyubox.ui.adapter.QueryArgsAdapter;

class QueryArgsEmptyListener implements QueryArgsAdapter.HasDataListener {
    final MagicBeastQueryFragment fragment;

    QueryArgsEmptyListener(MagicBeastQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHasDataChanged(boolean hasData) {
        if (hasData) {
            fragment.emptyText.setVisibility(View.GONE);
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
