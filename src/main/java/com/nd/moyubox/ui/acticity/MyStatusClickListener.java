/*
 * Retry tap on the status screen: it hides the retry image, shows the progress bar and calls
 * startPageStatistics on the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

class MyStatusClickListener implements Button.OnClickListener {
    final ToolMyStatusActivity activity;

    MyStatusClickListener(ToolMyStatusActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.retryImage.setVisibility(Button.GONE);
        activity.progressBar.setVisibility(ProgressBar.VISIBLE);
        activity.startPageStatistics();

    }
}
