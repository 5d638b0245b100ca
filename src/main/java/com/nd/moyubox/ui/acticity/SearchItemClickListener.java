/*
 * Opens the detail screen for a tapped search result, passing that item's url and dtbpos as
 * extras.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.model.BBSsearch;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final BBSsearchPage page;

    SearchItemClickListener(BBSsearchPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent(page, BBSDetialActivity.class);
        Bundle bundle = new Bundle();
        // position 0 is the list header
        if (pos >= 1) {
            // List positions are one ahead of page.items, so tapping position 3 reads
            // items.get(2).
            bundle.putString("url", ((BBSsearch.SearchItem)page.items.get(pos - 1)).url);
            bundle.putString("dtbpos", ((BBSsearch.SearchItem)page.items.get(pos - 1)).dtbpos);
            intent.putExtras(bundle);
        }
        // A tap on position 0 still starts the detail activity, but with no extras.
        page.startActivity(intent);
    }
}
