/*
 * Receives the config reply for MagicBeastActivity. On success it caches the raw JSON and parses
 * it into activity.config; on error it installs an empty config. Either way, a progress dialog
 * that is showing gets dismissed.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MagicBeastConfig;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

class ConfigLoadCallback extends ResponseCallback2 {

    final MagicBeastActivity activity;

    ConfigLoadCallback(MagicBeastActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // After a failed load, config is still non-null, with attr, path and type as empty lists
        // rather than null.
        activity.config = new MagicBeastConfig();
        activity.config.attr = new ArrayList<>();
        activity.config.path = new ArrayList<>();
        activity.config.type = new ArrayList<>();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null response or null datasets leaves config unchanged but still dismisses the dialog
        // below.
        if (response != null && response.datasets != null) {
            // The raw datasets string is cached under the user's ukey and the "MODULE_MG_CONFIG"
            // key before it is parsed.
            activity.cacheDao.saveOrUpdate(activity, CommonApplication.getInstance().getPersonalMsg(activity).ukey, "MODULE_MG_CONFIG", response.datasets);
            activity.config = (MagicBeastConfig) JsonUtils.fromJson(response.datasets, MagicBeastConfig.class);
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
