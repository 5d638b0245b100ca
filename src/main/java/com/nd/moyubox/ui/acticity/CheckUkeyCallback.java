/*
 * Handles the reply to a ukey lookup for the recharge screen. It dismisses the progress dialog,
 * stores the returned ukey in the activity, and can go on to page statistics. A non-zero response
 * code or a failed request clears the ukey and shows the area-missing message in the description
 * text.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.RechargeCheckUkeyModel;
import com.nd.moyubox.utils.JsonUtils;

class CheckUkeyCallback extends ResponseCallback2 {
    final RechargeActivity activity;
    /**
     * When true, a successful lookup with a parsed model also calls startPageStatistics on the
     * activity.
     */
    private final boolean proceedOnSuccess;

    CheckUkeyCallback(RechargeActivity activity, Context context,
                             boolean proceedOnSuccess) {
        super(context);
        this.activity = activity;
        this.proceedOnSuccess = proceedOnSuccess;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        try {
            if (response.code == 0) {
                RechargeCheckUkeyModel model = (RechargeCheckUkeyModel) JsonUtils.fromJson(response.datasets,
                        RechargeCheckUkeyModel.class);
                // A null model leaves the activity's earlier ukey in place rather than clearing
                // it.
                if (model != null) {
                    activity.ukey = model.getUkey();
                    if (proceedOnSuccess) {
                        activity.startPageStatistics();
                    }
                }
            } else {
                activity.ukey = "";
                activity.tv_des
                        .setText(activity.getString(R.string.recharge_toast_areanoexites));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        // The failure path leaves the same state as a non-zero code: an empty ukey and the
        // area-missing message.
        activity.ukey = "";
        activity.tv_des
                .setText(activity.getString(R.string.recharge_toast_areanoexites));
        super.onFailure(e);
    }
}
