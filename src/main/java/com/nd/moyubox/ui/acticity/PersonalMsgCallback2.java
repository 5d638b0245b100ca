/*
 * Fills the recharge screen's account field from a personal info request. Both paths dismiss the
 * progress dialog first. On success with parsed data the account is shown, and on failure the
 * field is cleared.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.JsonUtils;

/**
 * 获取个人信息的回调
 */
class PersonalMsgCallback2 extends ResponseCallback2 {
    final RechargeActivity activity;

    PersonalMsgCallback2(RechargeActivity activity,
                                Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        try {
            PersonalMsg result = (PersonalMsg) JsonUtils.fromJson(response.datasets, PersonalMsg.class);
            // If parsing yields null, the field keeps the text it already had.
            if (result != null) {
                activity.realAccountInput.setText(result.account);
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
        // The field is cleared before the base failure handling runs.
        activity.realAccountInput.setText("");
        super.onFailure(e);
    }
}
