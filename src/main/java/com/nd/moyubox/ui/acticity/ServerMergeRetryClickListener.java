package com.nd.moyubox.ui.acticity;

import android.view.View;

import com.nd.moyubox.utils.exception2.ApiException;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * Click listener set on the search button after a load error.
 * Shows the error message toast if the search keyword is blank.
 */
class ServerMergeRetryClickListener implements View.OnClickListener {

    final ServerMergeLoadCallback callback;
    private final ApiException serverError;

    ServerMergeRetryClickListener(ServerMergeLoadCallback callback, ApiException serverError) {
        this.callback = callback;
        this.serverError = serverError;
    }

    @Override
    public void onClick(View v) {
        String key = callback.activity.searchEdit.getText().toString().trim();
        // The error is shown again only for an empty keyword; other clicks do nothing.
        if (key == null || key.equals("")) {
            ToastUtils2.showToast(callback.activity, serverError.getDescription());
        }
    }
}
