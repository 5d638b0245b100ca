/*
 * Shows the outcome of a report request made for WeiboFunctionBar as a toast, with one fixed text
 * on success and another on failure. On failure, ResponseCallback2's own handling still runs
 * afterwards.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.ToastUtils2;

class WeiboReportTask extends ResponseCallback2 {

    final WeiboFunctionBar functionBar;

    WeiboReportTask(WeiboFunctionBar weiboFunctionBar, Context context) {
        super(context);
        functionBar = weiboFunctionBar;
    }

    @Override
    public void onFailure(Exception exception) {
        ToastUtils2.showToast(functionBar.context, "\u4e3e\u62a5\u5931\u8d25!");
        super.onFailure(exception);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        ToastUtils2.showToast(functionBar.context, "\u4e3e\u62a5\u6210\u529f!");
    }
}
