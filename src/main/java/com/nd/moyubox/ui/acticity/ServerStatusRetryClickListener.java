package com.nd.moyubox.ui.acticity;

import android.view.View;

/**
 * Retry button click listener. Hides error layout, shows progress,
 * and re-triggers data loading.
 */
class ServerStatusRetryClickListener implements View.OnClickListener {

    final ToolServerStatusActivity activity;

    ServerStatusRetryClickListener(ToolServerStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The error layout is hidden and the spinner shown before the reload, so a quick reply is
        // not hidden again.
        activity.retryImage.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.startPageStatistics();
    }
}
