/*
 * Click handler that closes the search page by finishing its activity.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {
    final BBSsearchPage page;

    SearchFinishClickListener(BBSsearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.finish();
    }
}
