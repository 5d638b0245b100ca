/*
 * Retry handler for the search page: it hides the retry button, shows the progress bar, then asks
 * the page to check its socket connection again.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class SearchResetClickListener implements View.OnClickListener {
    final BBSsearchPage page;

    SearchResetClickListener(BBSsearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.retryButton.setVisibility(View.GONE);
        page.progressBar.setVisibility(View.VISIBLE);
        page.checkSocketConnection();
    }
}
