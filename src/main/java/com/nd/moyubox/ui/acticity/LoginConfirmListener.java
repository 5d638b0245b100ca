/*
 * Confirm button of SettingActivity's login dialog. If the account or password field is blank it
 * shows a fixed toast; otherwise it calls endPageStatistics.
 */
package com.nd.moyubox.ui.acticity;

import android.content.DialogInterface;

import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class LoginConfirmListener implements android.content.DialogInterface.OnClickListener {

    final SettingActivity activity;

    LoginConfirmListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // One blank field is enough to stop, and neither field is cleared.
        if (StringUtils.isBlank(activity.accountEdit.getText().toString()) || StringUtils.isBlank(activity.passwordEdit.getText().toString())) {
            ToastUtils2.showToast(activity, "\u767B\u5F55\u5BC6\u7801\u4E0D\u6B63\u786E");
        } else {
            activity.endPageStatistics();
        }
    }
}
