/*
 * Removes a chosen query condition when its cell in the conditions grid is tapped; the fragment's
 * removeQueryArg also unchecks the option that produced it.
 */
package com.nd.moyubox.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.QueryArgs;

class ArgRemoveListener implements AdapterView.OnItemClickListener {
    final MagicBeastQueryFragment fragment;

    ArgRemoveListener(MagicBeastQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position indexes selectedArgs directly, because the grid's adapter was built over that
        // same list.
        QueryArgs args = fragment.selectedArgs.get(position);
        fragment.removeQueryArg(args);
    }
}
