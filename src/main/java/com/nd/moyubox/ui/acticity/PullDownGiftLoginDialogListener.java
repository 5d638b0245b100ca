/*
 * Login-button handler for the account dialog. It checks the account field and then the password
 * field, toasting for the first one that is blank, and calls endPageStatistics only when both are
 * filled.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.DialogInterface;

import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class PullDownGiftLoginDialogListener implements Dialog.OnClickListener {
    final ToolPullDownGiftActivity activity;

    PullDownGiftLoginDialogListener(ToolPullDownGiftActivity a)
    {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (StringUtils.isBlank(activity.accountEdit.getText().toString())) {

            ToastUtils2.showToast(activity, "请输入账号");
        } else if (StringUtils.isBlank(activity.pwdEdit.getText().toString())) {

            ToastUtils2.showToast(activity, "请输入密码");
        } else {
            activity.endPageStatistics();
        }
    }
}
