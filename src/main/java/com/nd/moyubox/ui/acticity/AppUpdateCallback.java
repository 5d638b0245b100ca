/*
 * Handles the update-check response for SettingActivity. A non-blank payload is parsed as
 * UpdateRsp and the version row is marked with its version code. Unless the check is silent, an
 * UpdateManager is built from the response fields with an UpdateDialogListener attached, which can
 * start the download.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.app.UpdateManager;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.UpdateRsp;
import com.nd.moyubox.model.VersionInfo;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

class AppUpdateCallback extends ResponseCallback2 {

    final SettingActivity activity;
    /**
     * When true, only the version label changes and no update prompt is set up.
     */
    private final boolean silent;

    AppUpdateCallback(SettingActivity p_activity, Context context, boolean flag) {
        super(context);
        activity = p_activity;
        silent = flag;
    }

    @Override
    public void onSuccess(ApiResponse apiresponse) {
        // A blank payload leaves the version row untouched.
        if (!StringUtils.isBlank(apiresponse.datasets)) {
            UpdateRsp updatersp = (UpdateRsp) JsonUtils.fromJson(apiresponse.datasets, UpdateRsp.class);
            activity.versionAdapter.updateVersion(true, (new StringBuilder()).append("\u7248\u672C\u66F4\u65B0:").append(updatersp.vercode).toString());
            if (!silent) {
                // Copies the response fields into the VersionInfo shape that UpdateManager takes.
                VersionInfo versioninfo = new VersionInfo();
                versioninfo.DownLoadUrl = updatersp.download;
                versioninfo.IsUpdate = updatersp.isupdate;
                versioninfo.Remark = updatersp.remark;
                versioninfo.VerCode = updatersp.vercode;
                UpdateManager updatemanager = new UpdateManager(activity, activity.getMainLooper(), versioninfo);
                updatemanager.setListener(new UpdateDialogListener(this, updatemanager));
            }
        }
    }

    /**
     * Empty override: a failed check shows nothing and does not call ResponseCallback2's onError.
     */
    @Override
    public void onError(Exception exception) {
    }
}
