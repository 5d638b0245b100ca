/*
 * Retry click handler for SearchResultActivity that hides the progress bar, shows the retry
 * button, then calls onDestroyAction.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchRetryClickListener(SearchResultActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onClick(View view1) {
        activity.progressBar.setVisibility(View.GONE);
        activity.retryButton.setVisibility(View.VISIBLE);
        activity.onDestroyAction();
    }
}
