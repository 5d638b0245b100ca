/*
 * Receives the result of publishing a post from WeiBoAddActivity. On failure it runs the base
 * handling, hides the progress bar and re-enables input so the user can retry. On success it shows
 * a confirmation, re-enables input, sets the application's state to 1 and closes the activity.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class PublishCallback2 extends ResponseCallback2 {
    final WeiBoAddActivity activity;

    PublishCallback2(WeiBoAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        activity.findViewById(R.id.process_bar).setVisibility(View.GONE);
        activity.setInputEnabled(true);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ToastUtils2.showToastRes(activity, R.string.send_success);
        activity.setInputEnabled(true);
        CommonApplication.getInstance().state = 1;
        activity.finish();

    }

}
